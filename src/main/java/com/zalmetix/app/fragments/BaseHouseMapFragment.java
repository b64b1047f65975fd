/*
 * Provides shared map, location and pop-up animation plumbing for house map fragments built on the
 * Baidu map and location SDKs, and leaves pop and search handling abstract for subclasses.
 * Subclasses call initMap first, because mBaiduMap is only set there and both getBounds and
 * setCurrentLocation use it. The location client is built in onActivityCreated, started on demand
 * through startLocation, and stopped with its listener unregistered in onDestroy. initAnimation
 * must run before scrollUp or scrollDown, which only start the animator sets it builds.
 */
package com.zalmetix.app.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.map.Bounds;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * @description 地图 base
 */
public abstract class BaseHouseMapFragment extends BaseFragment {

    /**
     * Zoom level that initMap applies after centering; setCurrentLocation takes its own level
     * instead.
     */
    protected static final int DEFAULT_INIT_LEVEL = 12;
    private AnimatorSet mUpAnimatorSet;
    private AnimatorSet mDownAnimatorSet;
    /**
     * Assigned only in initMap and null until then.
     */
    protected BaiduMap mBaiduMap;
    /**
     * Kept so stopLocation can unregister the same listener that startLocation registered.
     */
    private BDLocationListener mLocationListener;
    private LocationClient mLocationClient;

    protected void initMap(MapView mapView) {
        LatLng initPoint = null;
        // The site's coordinates are used when DataUtil has a site; otherwise the fixed fallback
        // point below is used.
        if (DataUtil.getSite() != null) {
            initPoint = new LatLng(DataUtil.getSite().getLatitude(), DataUtil.getSite().getLongitude());
        } else {
            initPoint = new LatLng(30.663457, 104.072309);//成都
        }
        mapView.showZoomControls(true);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);        //开启定位图层
        // Center and zoom go in as two separate status updates: first the center, then the zoom to
        // DEFAULT_INIT_LEVEL.
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(initPoint);
        mBaiduMap.setMapStatus(u1);
        MapStatusUpdate u2 = MapStatusUpdateFactory.zoomTo(DEFAULT_INIT_LEVEL);//设置缩放等级
        mBaiduMap.setMapStatus(u2);
    }

    /**
     * Showing and closing the pop and handling the search key are left to each subclass.
     */
    public abstract boolean isPopShow();

    public abstract void closePop();

    public abstract void resetSearchKey();

    public abstract void search(String key);

    /**
     * 获取当前屏幕对应的地图范围
     */
    protected Bounds getBounds() {
        // Takes the screen dimensions from ScreenUtil as the map area; e.g. on a 1080 by 1920
        // screen the converted corners are (1080, 0) at the top right and (0, 1920) at the bottom
        // left.
        int mapWidth = ScreenUtil.sScreenWidth;
        int mapHeight = ScreenUtil.sScreenHeight;

        android.graphics.Point mPointRB = new Point();
        android.graphics.Point mPointLB = new Point();

        mPointRB.x = mapWidth;
        mPointRB.y = 0;
        mPointLB.x = 0;
        mPointLB.y = mapHeight;
        LatLng RBng = mBaiduMap.getProjection().fromScreenLocation(mPointRB);
        LatLng LBng = mBaiduMap.getProjection().fromScreenLocation(mPointLB);

        Bounds bounds = new Bounds();
        // The top right screen corner becomes north-east and the bottom left becomes south-west,
        // so the two points span the visible rectangle; the projection calls need initMap to have
        // run.
        bounds.setNorthEast(RBng);
        bounds.setSouthWest(LBng);

        return bounds;
    }


    /**
     * 列表弹出/收起动画
     *
     * @param top 弹出时距离顶部位置
     */
    protected void initAnimation(final Context context, final int top, final View pop) {
        // 向上
        final int offPx = ScreenUtil.getPxByDp(top, context);
        // Slides pop from offPx below its top back up to its top, making it visible when the slide
        // starts. The translation is relative to pop's laid-out position.
        mUpAnimatorSet = new AnimatorSet();

        mUpAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(pop, "translationY", (float) offPx, 0f));
        mUpAnimatorSet.setDuration(300);
        mUpAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                pop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 向下
        mDownAnimatorSet = new AnimatorSet();

        // Mirror of the up set: slides pop from its laid-out position down by offPx over the same
        // 300 ms, and hides it with GONE only when the slide ends, so it stays visible while
        // moving.
        mDownAnimatorSet.playTogether(ObjectAnimator.ofFloat(pop, "translationY", 0f, (float) offPx));
        mDownAnimatorSet.setDuration(300);
        mDownAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    protected void scrollDown() {
        // A call is ignored while this set is running, and the guard checks only this set, not the
        // opposite one; both sets are created in initAnimation, which must run first.
        if (!mDownAnimatorSet.isRunning()) {
            mDownAnimatorSet.start();
        }
    }

    protected void scrollUp() {
        if (!mUpAnimatorSet.isRunning()) {
            mUpAnimatorSet.start();
        }
    }


    /**
     * Pushes the fix to the my-location layer with accuracy 0, draws it with the
     * icon_around_nearby marker in NORMAL mode, then animates the camera to centre on the fix at
     * the given zoom level; needs initMap first.
     */
    protected void setCurrentLocation(BDLocation location, int level) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(locData);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_around_nearby);
        // The boolean argument turns on direction display in the SDK's location configuration.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
        mBaiduMap.setMyLocationConfigeration(configuration);

        LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(level).build());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Builds the client with bd09ll coordinates and address lookup turned on but does not start
     * it; onActivityCreated calls this with the host activity.
     */
    protected void initLocation(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(-1);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Does nothing if initLocation has not yet built the client; otherwise registers the listener
     * and starts locating.
     */
    protected void startLocation(BDLocationListener listener) {
        if (mLocationClient != null) {
            mLocationListener = listener;
            mLocationClient.registerLocationListener(listener); // 注册监听函数
            mLocationClient.start();
        }
    }

    /**
     * Unregisters only the most recently stored listener before stopping, and does nothing when
     * the client was never built.
     */
    protected void stopLocation() {
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.stop();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLocation(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends location updates together with the fragment.
        stopLocation();
    }
}
