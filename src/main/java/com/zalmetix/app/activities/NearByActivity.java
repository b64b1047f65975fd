/*
 * Shows a Baidu map centred on a coordinate passed in the launching intent, and lists points of
 * interest found within 2000 m of it. onCreate reads the extras, centres the map and starts a
 * nearby search with the default keyword. It also starts locating the device. Each radio button
 * starts a new search with a category keyword, and every result arrives in onGetPoiResult, which
 * redraws the markers and fills the text list. The first device fix is stored for the navigation
 * button. In broker mode the list and tag bar are hidden and only the centre marker is drawn.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.lib.util.ToastUtil;

import java.util.List;

public class NearByActivity extends BaseActivity implements
		OnGetPoiSearchResultListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * 楼盘经纬度
	 */
	public static final String PARAM_LAT = "PARAM_LAT";
	public static final String PARAM_LON = "PARAM_LON";
	/**
	 * Passed to the navigation chooser dialog as its label.
	 */
	public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";
	/**
	 * When true, the list and tag bar are hidden and POI markers are skipped.
	 */
	public static final String PARAM_IS_BROKER = "PARAM_IS_BROKER";
	@InjectView(R.id.mapView)
	MapView mMapView;

	@InjectView(R.id.nearbyList)
	TextView mNearbyList;

	@InjectView(R.id.rgNearby)
	RadioGroup mRgNearby;
	@InjectView(R.id.hsv_nearby)
	HorizontalScrollView mHsvNearby;
	@InjectView(R.id.naviBtn)
	Button mNavBtn;

	private PoiSearch mPoiSearch; // 搜索模块
	private BaiduMap mBaiduMap = null;

	/**
	 * Used only for the first search; radio selections pass string resources and do not update
	 * this field.
	 */
	private String mKeyword = "公交";// 默认搜索

	/**
	 * Every search, initial or from the radio group, uses this radius in metres.
	 */
	private static final int radius = 2000;// 设置半径，单位米
	/**
	 * Set once in onCreate; the map centre, centre marker, all searches and navigation intents
	 * read it.
	 */
	private LatLng latLng;
	private boolean isBroker = false;// 经纪人模式
	
	private String mEstateName;//楼盘名称
	
	/**
	 * Null until the first non-null fix; the navigation button checks it before building a Baidu
	 * route.
	 */
	private BDLocation mLocation;

	/**
	 * Stops locating after the first non-null fix, so mLocation holds a single fix; null callbacks
	 * are ignored and locating continues.
	 */
	private BDLocationListener mLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLocation = location;
				stopLocate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby, true, true);
		// Must follow setContentView so the views exist before initMap and the listeners below use
		// them.
		ButterKnife.inject(this);

                mEstateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);

		isBroker = getIntent().getBooleanExtra(PARAM_IS_BROKER, false);
		// Missing extras default to 0, so the map would centre at latitude 0, longitude 0.
		double lat = getIntent().getDoubleExtra(PARAM_LAT, 0f);
		double lon = getIntent().getDoubleExtra(PARAM_LON, 0f);
		latLng = new LatLng(lat, lon);
		initMap(latLng);

		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		// Registered before the first search so its result reaches onGetPoiResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption()
				.location(latLng).radius(radius).keyword(mKeyword);
		// Asynchronous; markers and list text appear only when the callback runs.
		mPoiSearch.searchNearby(nearbyOption);

		mRgNearby.setOnCheckedChangeListener(this);
		
		setNaviBtn();
		
		startLocate(mLocationListener);
		// 经纪人模式：去掉Tag
		if (isBroker) {
			mNearbyList.setVisibility(View.GONE);
			mHsvNearby.setVisibility(View.GONE);
			setTitle(getString(R.string.bc_location));
		}

	}
	
	/**
	 * 设置高德，百度 导航按钮
	 */
	private void setNaviBtn(){
		mNavBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With both intents and a fix, a chooser dialog is shown. Otherwise the Gaode
				// intent is preferred. A Baidu intent alone needs a fix, or a "locating" toast is
				// shown. For example, Gaode null, Baidu non-null and mLocation null gives the
				// locating toast. With neither intent, a no-navigation-app toast is shown.
				Intent gaodeIntent = getGaoDeIntent(latLng.latitude,latLng.longitude);
				Intent baidu = getBaiduIntent(latLng.latitude, latLng.longitude,mLocation);
				if(gaodeIntent != null && baidu != null && mLocation != null){
					DialogHelper.showNaviAppDialog(NearByActivity.this, mEstateName, getBaiduIntent(latLng.latitude, latLng.longitude,mLocation), gaodeIntent);
				}else if(gaodeIntent != null){
					startActivity(gaodeIntent);
				}else if(baidu != null){
					if(mLocation != null){
						Intent intent = getBaiduIntent(latLng.latitude, latLng.longitude,mLocation);
						startActivity(intent);
					}else{
						ToastUtil.show(NearByActivity.this, getString(R.string.hd_locating));
					}
				}else{
					ToastUtil.show(NearByActivity.this, getString(R.string.hd_no_navi_app));
				}
			}
		});
	}

	/**
	 * 地图初始化
	 * @param latLng
	 */
	private void initMap(LatLng latLng) {
		mBaiduMap = mMapView.getMap();
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 当前经纬度
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 15);
		mBaiduMap.setMapStatus(u);
		// 隐藏缩放控件
		hideZoomControl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards lifecycle calls so the map view pauses, resumes and is destroyed together with
		// the activity.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Releases the search instance created in onCreate.
		mPoiSearch.destroy();
	}

	/**
	 * 搜索周边事件回调
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// Null or not-found results return early and leave the previous markers and list text as
		// they were. Other error codes also change nothing, because only NO_ERROR is handled
		// below.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing removes every overlay, including the centre marker, which is re-added after
			// the loop.
			mBaiduMap.clear();
			String transactionNames = "";
			List<PoiInfo> poiInfos = result.getAllPoi();
			for (PoiInfo poiInfo : poiInfos) {
				// Names are joined with a trailing separator; two results A and B give "A、B、".
				transactionNames += poiInfo.name + "、";
				if (!isBroker) {
					mBaiduMap.addOverlay(createSearchResult(poiInfo));
				}
			}

			// The centre marker is added after the POI markers and uses the same zIndex of 7.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_location);
			MarkerOptions option = new MarkerOptions().position(latLng)
					.icon(bitmap).perspective(false).zIndex(7);
			mBaiduMap.addOverlay(option);

			mNearbyList.setText(transactionNames);
		}
	}

	/**
	 * Builds a marker at the POI's location, titled with its name.
	 */
	private MarkerOptions createSearchResult(PoiInfo poiInfo) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.overlay_building_point);

		return new MarkerOptions().position(poiInfo.location).icon(bitmap)
				.perspective(false).zIndex(7).title(poiInfo.name);
	}

	/**
	 * The detail and indoor callbacks are required by the listener interface and ignore their
	 * results.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult result) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case searches the same centre and radius with its category string; the result
		// replaces the map contents through onGetPoiResult. An unmatched id starts no search.
		switch (checkedId) {
		case R.id.rbTraffic:
			PoiNearbySearchOption option = new PoiNearbySearchOption()
					.location(latLng).radius(radius)
					.keyword(getString(R.string.map_nearby_traffic));
			mPoiSearch.searchNearby(option);
			break;

		case R.id.rbBank:
			option = new PoiNearbySearchOption().location(latLng)
					.radius(radius).keyword(getString(R.string.map_nearby_bank));
			mPoiSearch.searchNearby(option);
			break;
		case R.id.rbPark:

			option = new PoiNearbySearchOption()
					.location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_park));
			mPoiSearch.searchNearby(option);
			break;
		case R.id.rbSchool:

			option = new PoiNearbySearchOption().location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_school));
			mPoiSearch.searchNearby(option);
			break;
		case R.id.rbEntertainment:

			option = new PoiNearbySearchOption()
					.location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_entertainment));
			mPoiSearch.searchNearby(option);

			break;
		case R.id.rbHospital:

			option = new PoiNearbySearchOption()
					.location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_hospital));
			mPoiSearch.searchNearby(option);

			break;
		case R.id.rbSupermarket:

			option = new PoiNearbySearchOption()
					.location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_supermarket));
			mPoiSearch.searchNearby(option);

			break;
		case R.id.rbCatering:

			option = new PoiNearbySearchOption()
					.location(latLng)
					.radius(radius)
					.keyword(getString(R.string.map_nearby_catering));
			mPoiSearch.searchNearby(option);

			break;

		}
	}

	/**
	 * 隐藏缩放控件
	 */
	private void hideZoomControl() {
		// Scans the map view's direct children and hides the first ZoomControls found; if none is
		// found, nothing changes.
		if (mMapView != null) {
			View zoom = null;

			int childCount = mMapView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = mMapView.getChildAt(i);
				if (child instanceof ZoomControls) {
					zoom = child;
					break;
				}
			}

			if (zoom != null) {
				zoom.setVisibility(View.GONE);
			}
		}
	}

}
