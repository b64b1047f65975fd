/*
 * Shows estates on a map, fetches what to draw for the visible area, and pages through estate
 * photos in a sliding panel. Each settled camera move writes zoom and bounds into the shared
 * MapSearch, which requestData posts. The response's model type selects city, area, district or
 * estate price markers; for estates it refills mEstateList, whose order matches the marker index
 * extras and the pager pages. Marker taps, page swipes and closePop keep one highlighted marker,
 * mMarkerOld, in step with the panel. Filters and keyword searches go through initQuery, which
 * either requests at once or moves the map so that the move sends the request.
 */
package com.zalmetix.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.matter.BaseHouseMapActivity;
import com.zalmetix.app.adapters.ImageViewPagerAdapter;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.map.AreaInfo;
import com.zalmetix.app.model.map.Bounds;
import com.zalmetix.app.model.map.CityInfo;
import com.zalmetix.app.model.map.Configuration;
import com.zalmetix.app.model.map.Estate;
import com.zalmetix.app.model.map.MapBuilding;
import com.zalmetix.app.model.map.MapLatLng;
import com.zalmetix.app.model.map.MapModel;
import com.zalmetix.app.model.map.MapSearch;
import com.zalmetix.app.views.FilterViews;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//楼盘页地图模式类
public class HouseMapFragment extends BaseHouseMapFragment {

    /**
     * Intent extra read in onCreateView as the search type; when it is absent the search type is
     * 0.
     */
    public static final String SEARCH_TYPE_KEY = "search_type_key";
    /**
     * Hosting activity, captured in onCreateView and used to build requests and format marker
     * prices.
     */
    private Context mContext;
    //筛选后地图改变两次设置筛选图的问好
    private int mChangeCountAfterFilter;

    //地图类
    com.baidu.mapapi.map.MapView mMapView;

    TextView mLocationTextView;//我的位置

    //地图筛选类
    FilterViews mFilterView;
    //左右滑动
    RelativeLayout mEstateViewPagerContainer;
    /**
     * Its adapter is replaced on every estate response, and page positions can exceed the estate
     * count; onPageSelected reduces them modulo the list size.
     */
    PhotoViewPager mViewPager;
    ImageView mEstateLeftImageView;
    ImageView mEstateRightImageView;
    TextView mEstateTitleTv;
    TextView mEstateAddress;

    //当前楼盘索引者
    private int mCurrentIndex = 0;

    /**
     * Shared query that camera moves, filters and searches all mutate, and that requestData sends
     * as it stands. A keyword of a single space means no keyword.
     */
    private MapSearch mFilter;
    /**
     * Map payload from the latest successful response.
     */
    private MapBuilding mMapBuilding;
    /**
     * Estates of the latest price-level response, in server order; marker index extras,
     * mCurrentIndex and pager positions all refer into this list.
     */
    private List<Estate> mEstateList;
    /**
     * Starts as an empty instance and is replaced by each response, so the zoom levels used for
     * drilling down and for searches come from the server.
     */
    private Configuration mConfiguration;
    private TextWatcher mWatcher;
    /**
     * Markers checked by estate name in updateMapViewMarker; refilled with plain price markers on
     * each estate response and appended to on taps and highlight swaps.
     */
    private List<Marker> mListMarker;
    /**
     * Highlighted marker of the estate shown in the panel, or null; swapping the highlight removes
     * it and puts a plain marker in its place.
     */
    private Marker mMarkerOld;
    /**
     * Estate behind mMarkerOld, looked up from its index extra when it is un-highlighted.
     */
    private Estate mEstateOld;

    /**
     * Set to true before filter-driven queries so that initQuery requests at once instead of
     * moving the map; the response and error handlers both reset it.
     */
    private boolean mSearchGetData = false;//判断执行搜索还是框回访更新数据

    /**
     * Keys of the extras attached to estate markers; the marker tap handler reads the same keys
     * through their literal strings.
     */
    public static final String DETAIL_ESTATE_ID = "estate_id";
    public static final String DETAIL_ESTATE_NAME = "estate_name";
    public static final String DETAIL_PROPERTY_TYPE_ID = "property_type_id";
    public static final String DETAIL_MAP_TYPE = "map_type";
    public static final String DETAIL_ESTATE_INDEX = "index";

    /**
     * Views are bound first because initData and setListener use the bound fields. The query
     * starts at page 1 with up to 100 results, property type 1 and the single-space keyword that
     * stands for no search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_map, container, false);
        ButterKnife.inject(this, view);
        mContext = getActivity();
        mFilter = new MapSearch();
        mConfiguration = new Configuration();
        mFilter.setPage(1);
        mFilter.setPageSize(100);
        // The search type comes from the hosting activity's intent, so it stays fixed unless
        // setFilter swaps in another query.
        Intent intent = getActivity().getIntent();
        int searchKey = intent.getIntExtra(SEARCH_TYPE_KEY, 0);
        mFilter.setSearchType(searchKey);
        mFilter.setPropertyTypeID(1);
        mFilter.setQ(" ");
        mEstateList = new ArrayList<Estate>();
        mListMarker = new ArrayList<>();
        initData();
        setListener();
        return view;
    }

    public MapSearch getFilter() {
        return mFilter;
    }

    /**
     * Replaces the shared query object; later camera moves, filters and searches write into the
     * new one.
     */
    public void setFilter(MapSearch filter) {
        mFilter = filter;
    }

    private void initData() {
        initMap(mMapView);
        // The 220 here matches the 220dp height that setPager gives the panel images.
        initAnimation(mContext, 220, mEstateViewPagerContainer);
    }

    private void setListener() {
        mLocationTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //缩放 地图操作时触发，正在缩放地图
            }

            // Runs after every settled camera move, including those started by zoomOrCenter and by
            // marker taps. It records zoom and bounds and refreshes the markers unless the panel
            // is open.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //缩放操作结束后触发，为缩放结束事件
                int level = (int) mapStatus.zoom;
                // Zoom is truncated and then capped at 19: 18.7 is sent as 18 and 20.3 as 19.
                if (level > 19) {
                    mFilter.setMapZoomLevel(19);
                } else {
                    mFilter.setMapZoomLevel(level);
                }
                Bounds bounds = new Bounds();
                bounds.setNorthEast(mapStatus.bound.northeast);
                bounds.setSouthWest(mapStatus.bound.southwest);
                mFilter.setBounds(bounds);
                // While the panel is open the markers stay as they are, so centring on a selected
                // estate does not reload them.
                if (!isPopShow()) {
                    requestData();
                }
                // An area pick, a keyword search and emptyFilter reset this counter to 0. The move
                // that an area pick starts counts as 1, and the next settled move reaches 2 and
                // clears the keyword and area, so the filter is dropped once the user pans or
                // zooms away.
                mChangeCountAfterFilter++;
                if (mChangeCountAfterFilter == 2) {
                    emptyFilter();
                }
                // A settled zoom from 3 to 16 closes the panel, for example after zooming out to
                // 15. Page swipes centre at zoom 17, which is outside this range, so they leave
                // the panel open.
                if (3 <= level && level < 17) {
                    closePop();
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                //地图操作的时候触发
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // A tap on empty map hides the panel and un-highlights the current marker.
                closePop();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi poi) {

            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // City, area and district markers carry only map_type, so index reads as 0 for
                // them.
                Bundle bundle = marker.getExtraInfo();
                int mapType = bundle.getInt("map_type");
                int index = bundle.getInt("index");
                // Every tapped marker is tracked, whatever its type.
                mListMarker.add(marker);
                mCurrentIndex = index;
                switch (mapType) {
                    // Estate price marker: opening the panel, or switching to another estate,
                    // swaps the plain marker for a highlighted one at the same spot.
                    case 4:
                        Estate estate = mEstateList.get(index);
                        // Panel closed: highlight the marker, show the matching page and text,
                        // then slide the panel up.
                        if (!isPopShow()) {
                            mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, index, true));
                            mViewPager.setCurrentItem(index);
                            mEstateTitleTv.setText(mEstateList.get(index).getEstateName());
                            mEstateAddress.setText(mEstateList.get(index).getEstateAddress());
                            scrollUp();
                            marker.remove();
                        } else {
                            // Panel open and a different estate tapped: the previous highlight is
                            // turned back into a plain marker first. Tapping the estate already
                            // shown changes nothing.
                            if (!mEstateTitleTv.getText().equals(bundle.get("estate_name"))) {
                                if (null != mMarkerOld) {
                                    Bundle oldBundle = mMarkerOld.getExtraInfo();
                                    int oldIndex = oldBundle.getInt("index");
                                    // An index past the end of the current list leaves mEstateOld
                                    // null, and then no plain marker is redrawn.
                                    mEstateOld = oldIndex < mEstateList.size() ? mEstateList.get(oldIndex) : null;
                                    if (null != mEstateOld) {
                                        mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld, oldIndex, false)));
                                    }
                                    mMarkerOld.remove();
                                }
                                mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, index, true));
                                mViewPager.setCurrentItem(index);
                                mEstateTitleTv.setText(mEstateList.get(index).getEstateName());
                                mEstateAddress.setText(mEstateList.get(index).getEstateAddress());
                                marker.remove();
                            }
                        }
                        break;
                    // City, level-1 area and level-2 area markers zoom into the tapped point at
                    // the next configured level, and the settled move then calls requestData for
                    // the finer model. For example, a city marker animates to the level-1 area
                    // zoom.
                    case 0:
                        MapStatusUpdate msu_city = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConfiguration.getLevel1AreaZoomLevel());
                        mBaiduMap.animateMapStatus(msu_city);
                        break;
                    case 1:
                        MapStatusUpdate msu_area1 = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConfiguration.getLevel2AreaZoomLevel());
                        mBaiduMap.animateMapStatus(msu_area1);
                        break;
                    case 2:
                        MapStatusUpdate msu_area2 = MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), mConfiguration.getPriceInfoZoomLevel());
                        mBaiduMap.animateMapStatus(msu_area2);
                        break;
                    // Markers with map_type 5 from createBuildingOverlay, and any other value, end
                    // here and do nothing.
                    default:
                        break;
                }
                return false;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // The first load requests at zoom 12 with the bounds from getBounds, before any
                // camera move has happened.
                mFilter.setMapZoomLevel(12);
                mFilter.setBounds(getBounds());
                requestData();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions run past the list when paging is unbounded: with 5 estates, position
                // 12 maps to estate 2. An empty list yields 0 and returns below.
                int index = mEstateList.size() > 0 ? position % mEstateList.size() : 0;
                // Only position 0 hides the left arrow, because there is no earlier page.
                if (position == 0) {
                    mEstateLeftImageView.setVisibility(View.INVISIBLE);
                } else {
                    mEstateLeftImageView.setVisibility(View.VISIBLE);
                }
                if (mEstateList.size() <= 0) {
                    return;
                }
                //防止下标越界
                if (index < mEstateList.size()) {
                    mEstateTitleTv.setText(mEstateList.get(index).getEstateName());
                    mEstateAddress.setText(mEstateList.get(index).getEstateAddress());
                    mCurrentIndex = index;
                    // Centring at zoom 17 keeps the panel open, because the settled move falls
                    // outside the 3 to 16 close range.
                    zoomOrCenter(mEstateList.get(index).getLatitude(), mEstateList.get(index).getLongitude(), 17);
                    // The raw position, not the index, is passed on so the pager stays on the page
                    // it is showing.
                    updateMapViewMarker(mEstateList.get(index), index, position);
                }
            }

        });
    }


    /**
     * One-shot fix: location updates stop on the first result.
     */
    public void requestLocation() {
        startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                stopLocation();
                showLocation(location);

            }
        });
    }

    /**
     * mMapView is null after onDestroy, so a late fix is ignored. Only the camera and the zoom and
     * bounds in mFilter change here; this method sends no request.
     */
    public void showLocation(BDLocation location) {
        if (null != location && mMapView != null) {
            //定位我的位置设置地图缩放级别
            setCurrentLocation(location, mConfiguration.getPriceInfoZoomLevel());
            mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());
            mFilter.setBounds(getBounds());
        }
    }

    /**
     * 市区域覆盖物
     */
    private MarkerOptions createCityOverlay(CityInfo cityInfo) {
        // Each marker icon is rendered from a freshly inflated view; map_type 0 makes a tap zoom
        // to the level-1 area zoom.
        TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_overlay_area, null);
        String text = cityInfo.getCityName() + "\n" + cityInfo.getCount() + "个楼盘";
        view.setText(text);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        LatLng point = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());
        Bundle bundle = new Bundle();
        bundle.putInt("map_type", 0);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).anchor(0.5f, 0.5f).zIndex(10).extraInfo(bundle);
        return markerOptions;
    }

    /**
     * 区域覆盖物
     */
    private MarkerOptions createAreaOverlay(AreaInfo areaInfo) {
        // Same shape as the city marker but with map_type 1 and zIndex 9, so city markers draw
        // above area markers.
        TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_overlay_area, null);
        String text = areaInfo.getEstateAreaName() + "\n" + areaInfo.getEstateCount() + "个楼盘";
        view.setText(text);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        Bundle bundle = new Bundle();
        bundle.putInt("map_type", 1);
        LatLng point = new LatLng(areaInfo.getLatitude(), areaInfo.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).anchor(0.5f, 0.5f).zIndex(9).extraInfo(bundle);
        return markerOptions;
    }

    /**
     * 商圈覆盖物
     */
    private MarkerOptions createBusinessOverlay(AreaInfo areaInfo) {
        // Shows the name and estate count on one line with the price view hidden; map_type 2 makes
        // a tap drill down to the price-info zoom.
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, null);
        TextView tvBuildingName = (TextView) view.findViewById(R.id.tv_buildingname);
        TextView tvBuildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
        tvBuildingPrice.setVisibility(View.GONE);
        tvBuildingName.setText(areaInfo.getEstateAreaName() + "(" + areaInfo.getEstateCount() + ")");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        LatLng point = null;
        // Placed on the nearest estate when the server gives one, otherwise on the area's own
        // coordinate.
        if (null != areaInfo.getNearestEstate()) {
            point = new LatLng(areaInfo.getNearestEstate().getLatitude(), areaInfo.getNearestEstate().getLongitude());
        } else {
            point = new LatLng(areaInfo.getLatitude(), areaInfo.getLongitude());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("map_type", 2);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).zIndex(7).extraInfo(bundle);
        return markerOptions;
    }

    /**
     * 楼盘价格覆盖物
     */
    private MarkerOptions createHousePriceOverlay(Estate estate, int index) {
        View view = null;
        // Estates with an activity use the tag layout; this marker is the plain, unhighlighted
        // form.
        if (estate.getHasActivity()) {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building_tag, null);
        } else {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, null);
        }
        TextView tvBuildingName = (TextView) view.findViewById(R.id.tv_buildingname);
        TextView tvBuildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
        tvBuildingPrice.setVisibility(View.GONE);
        // The name view carries the formatted price, and the separate price view stays hidden.
        String estatename = estate.getPriceInfo().getPriceComplete(mContext);
        tvBuildingName.setText(estatename);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        LatLng point = new LatLng(estate.getLatitude(), estate.getLongitude());
        Bundle bundle = new Bundle();
        bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
        bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
        bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
        // index is the estate's position in the response list, which is also its position in
        // mEstateList because both are filled in the same order.
        bundle.putInt(DETAIL_ESTATE_INDEX, index);
        bundle.putInt(DETAIL_MAP_TYPE, 4);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).zIndex(7).extraInfo(bundle);
        return markerOptions;
    }


    /**
     * 楼盘价格覆盖物带背景
     */
    private MarkerOptions createHousePriceBGDOverlay(Estate estate, int index, boolean state) {
        // Same content and extras as createHousePriceOverlay, plus a background chosen from two
        // flags.
        View view = null;
        if (estate.getHasActivity()) {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building_tag, null);
        } else {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, null);
        }
        LinearLayout lyView = (LinearLayout) view.findViewById(R.id.lly_view_orderlay);
        TextView tvBuildingName = (TextView) view.findViewById(R.id.tv_buildingname);
        TextView tvBuildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
        tvBuildingPrice.setVisibility(View.GONE);
        String estatename = estate.getPriceInfo().getPriceComplete(mContext);
        tvBuildingName.setText(estatename);
        // Four backgrounds result from two choices: activity or not, and highlighted (state true)
        // or plain.
        if (estate.getHasActivity()) {//是活动判断背景
            if (state) {
                lyView.setBackgroundResource(R.drawable.overlay_building_tag_yes_yy);
            } else {
                lyView.setBackgroundResource(R.drawable.overlay_building_tag_yes);
            }
        } else {
            if (state) {
                lyView.setBackgroundResource(R.drawable.overlay_building_yes);
            } else {
                lyView.setBackgroundResource(R.drawable.overlay_building_no);
            }
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        LatLng point = new LatLng(estate.getLatitude(), estate.getLongitude());
        Bundle bundle = new Bundle();
        bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
        bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
        bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
        bundle.putInt(DETAIL_ESTATE_INDEX, index);
        // The highlight state is also stored as 1 or 0 in the extras.
        if (state) {
            bundle.putInt("state", 1);
        } else {
            bundle.putInt("state", 0);
        }
        bundle.putInt(DETAIL_MAP_TYPE, 4);
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).zIndex(7).extraInfo(bundle);
        return markerOptions;
    }

    /**
     * 楼栋覆盖物
     */
    private MarkerOptions createBuildingOverlay(Estate estate, int index) {
        // Shows both name and price; its map_type 5 has no case in the marker tap handler.
        View view = null;
        if (estate.getHasActivity()) {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building_tag, null);
        } else {
            view = getActivity().getLayoutInflater().inflate(R.layout.view_overlay_building, null);
        }
        TextView tvBuildingName = (TextView) view.findViewById(R.id.tv_buildingname);
        TextView tvBuildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
        tvBuildingName.setText(estate.getEstateName());
        tvBuildingPrice.setText(estate.getPriceInfo().getPriceComplete(mContext));
        Bundle bundle = new Bundle();
        bundle.putInt(DETAIL_ESTATE_ID, estate.getEstateID());
        bundle.putString(DETAIL_ESTATE_NAME, estate.getEstateName());
        bundle.putInt(DETAIL_PROPERTY_TYPE_ID, estate.getPropertyTypeID());
        bundle.putInt(DETAIL_ESTATE_INDEX, index);
        bundle.putInt(DETAIL_MAP_TYPE, 5);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        LatLng point = new LatLng(estate.getLatitude(), estate.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap).
                perspective(false).zIndex(7).extraInfo(bundle);
        return markerOptions;
    }


    private void setPager(List<String> list) {
        if (null == list) {
            return;
        }
        // The count stays 0 for a single image. With more than one image, Integer.MAX_VALUE pages
        // let the pager keep moving forward, and onPageSelected folds positions back with modulo.
        int counts = 0;
        if (list.size() > 1) {
            counts = Integer.MAX_VALUE;
        }

        //宽度为屏幕宽度，高度固定为220dp
        ImageViewPagerAdapter imageViewPagesAdapter = new ImageViewPagerAdapter(getChildFragmentManager(),
                list, ScreenUtil.sScreenWidth, ScreenUtil.getPxByDp(220, mContext), counts,
                new ImageViewPagerAdapter.OnImageClickListener() {

                    @Override
                    public void onClick(int position) {
                        // Opens the estate last selected through mCurrentIndex, not the clicked
                        // image position; the size check skips an index that a smaller reload left
                        // out of range.
                        if (mEstateList.size() > mCurrentIndex) {
                            Intent intent = new Intent(mContext, HousesDetailActivity.class);
                            intent.putExtra("PARAM_ESTATE_ID", mEstateList.get(mCurrentIndex).getEstateID());
                            intent.putExtra("PARAM_PROPERTY_TYPE_ID", mEstateList.get(mCurrentIndex).getPropertyTypeID());
                            startActivity(intent);
                        }
                    }
                });
        mViewPager.setAdapter(imageViewPagesAdapter);
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * 筛选设置
     */
    private void initFilterView(final List<FilterGroup> listData) {
        // Called on each response, so the data and listeners are set again every time.
        if (null == listData) {
            return;
        }
        mFilterView.setData(listData, mContext);
        mFilterView.setPopListener(new FilterViews.OnPopListener() {

            @Override
            public void onOpened(MenuPopover pop) {

            }

            @Override
            public void onDismissed(MenuPopover pop) {

            }
        });
        mFilterView.setOnItemClick(new FilterViews.OnListener() {
            @Override
            public void onItemListener(Filter filter, String type) {
                // Price changes set mSearchGetData so that initQuery requests at once with the
                // current viewport.
                if (type.equals("price")) {
                    mFilter.setPrice(filter.getId());
                    mSearchGetData = true;
                    initQuery(null);
                } else if (type.equals("area")) {
                    // Area picks leave mSearchGetData as it is, so initQuery normally moves the
                    // map to the area and the settled move sends the request. The counter reset
                    // makes that move count as the first.
                    mFilter.setArea(filter.getId());
                    mChangeCountAfterFilter = 0;
                    if (null != filter.getNearestEstate()) {
                        initQuery(filter.getNearestEstate());
                    } else {
                        MapLatLng mapLatLng = new MapLatLng();
                        mapLatLng.setLongitude(filter.getLongitude());
                        mapLatLng.setLatitude(filter.getLatitude());
                        initQuery(mapLatLng);
                    }
                }
            }

            @Override
            public void onMoreListener(Map<String, Integer> map, int value) {
                //如果选中设置key与对应的值没选中将value重新设为0
                if (null != map && value == 1) {
                    mFilter.setBrt(0);
                    mFilter.setRingroad(0);
                    mFilter.setRoomtype(0);
                    mFilter.setType(0);
                    mFilter.setTag(0);
                    mFilter.setTraffic(0);
                    mFilter.setOther(0);
                    for (String key : map.keySet()) {
                        if (key.equals("brt")) {
                            mFilter.setBrt(map.get(key));
                        } else if (key.equals("ringroad")) {
                            mFilter.setRingroad(map.get(key));
                        } else if (key.equals("roomtype")) {
                            mFilter.setRoomtype(map.get(key));
                        } else if (key.equals("type")) {
                            mFilter.setType(map.get(key));
                        } else if (key.equals("tag")) {
                            mFilter.setTag(map.get(key));
                        } else if (key.equals("traffic")) {
                            mFilter.setTraffic(map.get(key));
                        } else {
                            mFilter.setOther(map.get(key));
                        }
                        System.out.println("key= " + key + " and value= " + map.get(key));
                    }
                } else {
                    mFilter.setBrt(0);
                    mFilter.setRingroad(0);
                    mFilter.setRoomtype(0);
                    mFilter.setType(0);
                    mFilter.setTag(0);
                    mFilter.setTraffic(0);
                    mFilter.setOther(0);
                }
                // Both paths then request at once.
                mSearchGetData = true;
                initQuery(null);
            }

            @Override
            public void onIsChecked(int value) {
                // Toggling the activity flag also requests at once.
                mSearchGetData = true;
                mFilter.setActivity(value);
                initQuery(null);
            }
        });
    }

    /**
     * 条件查询
     */
    public void initQuery(MapLatLng mapLatLng) {
        // Any keyword other than the single-space marker searches by keyword: the zoom goes to the
        // price-info level, the bounds are dropped, and the request is sent unless the panel is
        // open.
        if (!mFilter.getQ().equals(" ")) {
            mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());
            mFilter.setQ(mFilter.getQ().trim());
            mFilter.setBounds(null);
            if (!isPopShow()) {
                requestData();
            }
        } else {
            // No keyword and no area: filter-driven calls request at once; otherwise the map flies
            // to the site centre at level-1 area zoom, and the settled move sends the request.
            if (mFilter.getArea() == 0) {
                if (mSearchGetData) {
                    requestData();
                } else {
                    mFilter.setMapZoomLevel(mConfiguration.getLevel1AreaZoomLevel());
                    zoomOrCenter(DataUtil.getSite().getLatitude(), DataUtil.getSite().getLongitude(), mConfiguration.getLevel1AreaZoomLevel());
                }
            } else {
                // With an area and a point the same choice applies, but the map centres on the
                // point at price-info zoom.
                if (null != mapLatLng) {
                    if (mSearchGetData) {
                        requestData();
                    } else {
                        mFilter.setMapZoomLevel(mConfiguration.getPriceInfoZoomLevel());
                        zoomOrCenter(mapLatLng.getLatitude(), mapLatLng.getLongitude(), mConfiguration.getPriceInfoZoomLevel());
                    }
                }
            }
        }
    }

    /**
     * 获取地图楼盘数据
     */
    private void requestData() {
        // Posts the current mFilter; both success and failure reset mSearchGetData.
        WrappedRequest.Builder<MapModel> register_wrapper = new WrappedRequest.Builder<MapModel>(
                mContext, new TypeReference<BaseModel<MapModel>>() {
        }, HttpConfig.SOTAO_MAP)
                .setRequestInfo(mFilter).setListener(
                        new WrappedRequest.Listener<MapModel>() {

                            @Override
                            public void onResponse(
                                    BaseModel<MapModel> response) {
                                mSearchGetData = false;
                                // All overlays are cleared before the payload is checked, so a
                                // response with no data leaves an empty map. mMarkerOld still
                                // points at its removed marker afterwards.
                                mBaiduMap.clear();
                                if (null == response.getData()) {
                                    return;
                                }
                                initFilterView(response.getData().getFilterGroups());
                                mMapBuilding = response.getData().getMapData();
                                // Later drill-down and search zooms use the levels from this
                                // response.
                                mConfiguration = response.getData().getConfiguration();
                                // The model type picks what to draw: 0 draws one city marker, 1
                                // level-1 areas, 2 level-2 areas and 4 estate price markers; any
                                // other value draws nothing.
                                int modelType = mMapBuilding.getModelType();
                                switch (modelType) {
                                    case 0:
                                        if (null != mMapBuilding.getCityInfo()) {
                                            mBaiduMap.addOverlay(createCityOverlay(mMapBuilding.getCityInfo()));
                                        }
                                        break;
                                    case 1:
                                        for (int i = 0; i < mMapBuilding.getLevel1AreaInfo().size(); i++) {
                                            mBaiduMap.addOverlay(createAreaOverlay(mMapBuilding.getLevel1AreaInfo().get(i)));
                                        }
                                        break;
                                    case 2:
                                        for (int i = 0; i < mMapBuilding.getLevel2AreaInfo().size(); i++) {
                                            mBaiduMap.addOverlay(createBusinessOverlay(mMapBuilding.getLevel2AreaInfo().get(i)));
                                        }
                                        break;
                                    case 4:
                                        // Plain markers are built with index i, and the estate
                                        // list is refilled from the same list, so marker index,
                                        // list position and pager page agree.
                                        mListMarker.clear();
                                        for (int i = 0; i < mMapBuilding.getPriceInfo().size(); i++) {
                                            mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceOverlay(mMapBuilding.getPriceInfo().get(i), i)));
                                        }
                                        mEstateList.clear();
                                        mEstateList.addAll(mMapBuilding.getPriceInfo());
                                        // An empty estate list skips this block, so the pager and
                                        // arrows keep their earlier state.
                                        if (mEstateList.size() > 0) {
                                            // A keyword result centres on the first estate so the
                                            // search lands on its matches.
                                            if (!mFilter.getQ().equals(" ")) {
                                                zoomOrCenter(mEstateList.get(0).getLatitude(), mEstateList.get(0).getLongitude(), mConfiguration.getPriceInfoZoomLevel());
                                            }
                                            List<String> listImageURL = new ArrayList<String>();
                                            for (int i = 0; i < mEstateList.size(); i++) {
                                                listImageURL.add(mEstateList.get(i).getDefaultImageUrl());
                                            }
                                            // The left arrow starts hidden because paging begins
                                            // at position 0. With one estate the right arrow is
                                            // hidden too, and the title and address are filled in
                                            // here.
                                            mEstateLeftImageView.setVisibility(View.INVISIBLE);
                                            if (mEstateList.size() == 1) {
                                                mEstateRightImageView.setVisibility(View.INVISIBLE);
                                                mEstateTitleTv.setText(mEstateList.get(0).getEstateName());
                                                mEstateAddress.setText(mEstateList.get(0).getEstateAddress());
                                            } else {
                                                mEstateRightImageView.setVisibility(View.VISIBLE);
                                            }
                                            setPager(listImageURL);
                                            setArrowClick();
                                        }
                                        break;
                                }
                            }

                        }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        mSearchGetData = false;
                    }
                });
        register_wrapper.execute("HouseMapFragment");
    }


    /**
     * 设置箭头点击
     */
    public void setArrowClick() {
        // Each arrow steps the pager by one page; at position 0 the left arrow is hidden.
        mEstateLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        mEstateRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * 缩放到固定zoom或者定位到固定区域
     *
     * @param lat   纬度
     * @param lon   经度
     * @param level 缩放级别
     */
    public void zoomOrCenter(double lat, double lon, int level) {
        // A zero latitude or longitude leaves the centre unchanged, and a zero level leaves the
        // zoom unchanged; for example, zoomOrCenter(0, 0, 12) only zooms to 12.
        MapStatus.Builder builder = new MapStatus.Builder();
        //定位到目标经纬度
        if (lat != 0 && lon != 0) {
            LatLng point = new LatLng(lat, lon);
            builder.target(point);
        }
        //设置目标缩放级别
        if (level != 0) {
            builder.zoom(level);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        // The change is animated, so the status-change listener runs when it settles and may
        // request data.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Moves the highlight to estate. The old highlight becomes a plain marker, a highlighted
     * marker is added for estate, and tracked markers with the same estate name are removed so the
     * estate is not drawn twice.
     */
    public void updateMapViewMarker(Estate estate, int index, int position) {
        if (null != mMarkerOld) {
            Bundle oldBundle = mMarkerOld.getExtraInfo();
            int oldIndex = oldBundle.getInt("index");
            if (oldIndex < mEstateList.size()) {
                mEstateOld = mEstateList.get(oldIndex);
            }
            if (null != mEstateOld) {
                mListMarker.add((Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld, oldIndex, false)));
            }
            mMarkerOld.remove();
        }
        mMarkerOld = (Marker) mBaiduMap.addOverlay(createHousePriceBGDOverlay(estate, index, true));
        // The raw position, not index, keeps the pager on the page the user reached.
        mViewPager.setCurrentItem(position);
        mEstateTitleTv.setText(estate.getEstateName());
        mEstateAddress.setText(estate.getEstateAddress());
        for (int i = 0; i < mListMarker.size(); i++) {
            if (mListMarker.get(i).getExtraInfo().getString("estate_name").equals(estate.getEstateName())) {
                mListMarker.get(i).remove();
            }
        }
    }


    /**
     * 清空筛选数据
     */
    public void emptyFilter() {
        // Resets the area title, the keyword marker, the counter and the area. The activity's
        // search box is cleared only while the fragment is attached to a BaseHouseMapActivity and
        // isFragmentActive returns true.
        mFilterView.setAreaTitle();
        mFilter.setQ(" ");
        mChangeCountAfterFilter = 0;
        mFilter.setArea(0);
        if (getActivity() != null && isFragmentActive() && getActivity() instanceof BaseHouseMapActivity) {
            ((BaseHouseMapActivity) getActivity()).clearSearchEditText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's resume and pause.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * MapView生命周期最后一个调用，销毁资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMapView is nulled after it is destroyed, and showLocation checks for that null.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void closePop() {
        // Does nothing when the panel is hidden. The plain marker restored here is not added to
        // mListMarker, unlike in the other swap paths.
        if (isPopShow()) {
            scrollDown();
            if (null != mMarkerOld) {
                Bundle oldBundle = mMarkerOld.getExtraInfo();
                int oldIndex = oldBundle.getInt("index");
                if (oldIndex < mEstateList.size()) {
                    mEstateOld = mEstateList.get(oldIndex);
                    if (null != mEstateOld) {
                        mBaiduMap.addOverlay(createHousePriceBGDOverlay(mEstateOld, oldIndex, false));
                    }
                }
                mMarkerOld.remove();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any pending location request when the fragment stops.
        stopLocation();
    }

    @Override
    public boolean isPopShow() {
        // Only VISIBLE counts as open; INVISIBLE and GONE both read as closed.
        if (mEstateViewPagerContainer.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void resetSearchKey() {
        // Restores the single-space keyword so that initQuery treats the query as having no
        // keyword.
        if (null != mFilter) {
            mFilter.setQ(" ");
        }
    }

    @Override
    public void search(String key) {
        if (null != mFilter) {
            // Resetting the counter lets the search survive the first camera move it causes;
            // initQuery then takes the keyword path.
            mFilter.setQ(key);
            mChangeCountAfterFilter = 0;
            initQuery(null);
        }
    }
}
