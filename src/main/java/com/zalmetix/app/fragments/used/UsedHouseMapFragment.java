/*
 * Shows second-hand or rental listings on a map, redraws the marker overlays each time the map
 * settles, and opens a bottom panel listing the homes of a tapped community marker. onCreateView
 * picks one of two filter bars by page type and registers the fragment for map callbacks.
 * onMapLoaded and onMapStatusChangeFinish write the visible bounds and zoom into the shared
 * mRequest and call requestData. Each response replaces the configuration and filter groups and
 * clears overlays; drawOverlay then picks a binder by model type, and every binder adds markers
 * through addOverlay so mOverlays tracks them. A metro line chosen in the filter is kept in
 * mMetroInfoMap, which lets its station markers survive clearing and drives the transit route
 * drawing.
 */
package com.zalmetix.app.fragments.used;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.fragments.BaseHouseMapFragment;
import com.zalmetix.app.model.Filter;
import com.zalmetix.app.model.FilterGroup;
import com.zalmetix.app.model.map.Bounds;
import com.zalmetix.app.model.map.CityInfo;
import com.zalmetix.app.model.map.MapLatLng;
import com.zalmetix.app.model.used.MetroStationInfo;
import com.zalmetix.app.model.used.UsedAreaInfo;
import com.zalmetix.app.model.used.UsedHouseListRequest;
import com.zalmetix.app.model.used.UsedHouseMapData;
import com.zalmetix.app.model.used.UsedHouseMapEntity;
import com.zalmetix.app.model.used.UsedMapConfiguration;
import com.zalmetix.app.model.used.XQInfo;
import com.zalmetix.app.views.MetroRouteOverlay;
import com.zalmetix.app.views.UsedFilterViews;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName UsedHouseMapFragment
 * @Description 二手房房源地图找房Fragment描述
 */

public class UsedHouseMapFragment extends BaseHouseMapFragment implements BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * Page types read from PARAM_PAGE_TYPE in the arguments; every check compares against
     * PAGE_TYPE_USED_HOUSE, so any other value behaves as the rental page.
     */
    public static final int PAGE_TYPE_USED_HOUSE = 1;
    public static final int PAGE_TYPE_RENT_HOUSE = 2;
    public static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";

    /**
     * Keys of the extra-info Bundle on each marker: the model type routes onMarkerClick, the
     * select flag and community record drive highlighting, the area record gives a zoom target,
     * and the metro name marks station markers that clearOverlay keeps.
     */
    private static final String PARAM_MODEL_TYPE = "PARAM_MODEL_TYPE";
    private static final String PARAM_IS_SELECT = "PARAM_IS_SELECT";
    private static final String PARAM_PROJECTION = "PARAM_PROJECTION";
    private static final String PARAM_AREA_INFO = "PARAM_AREA_INFO";
    private static final String PARAM_METRO_NAME = "PARAM_METRO_NAME";

    @InjectView(R.id.uhm_map)
    MapView mMapView;

    @InjectView(R.id.uhm_filter_layout)
    View mFilterLayout;

    @InjectView(R.id.uhm_used_filter)
    UsedFilterViews mUsedFilter;

    @InjectView(R.id.uhm_rent_filter)
    UsedFilterViews mRentFilter;

    /**
     * Points at whichever of mUsedFilter and mRentFilter matches the page type; the other is
     * hidden, and all later filter binding and the height maths in scrollUp use this one.
     */
    UsedFilterViews mFilterView;

    @InjectView(R.id.uhm_pop_container)
    View mPopView;

    @InjectView(R.id.uhm_pop_top)
    View mPopTop;

    @InjectView(R.id.uhm_pop_fragment_layout)
    FrameLayout mPopFragmentLayout;

    @InjectView(R.id.uhm_house_count)
    TextView mHouseCountTv;

    @InjectView(R.id.uhm_house_name)
    TextView mHouseNameTv;

    @InjectView(R.id.uhm_house_address)
    TextView mHouseAddressTv;

    @InjectView(R.id.uhm_house_price)
    TextView mHousePriceTv;

    /**
     * Panel list height, two fifths of the screen height; a 1920 px screen gives 3840 / 5 = 768
     * px. It is computed when the fragment is constructed, so ScreenUtil.sScreenHeight must
     * already hold the screen height by then.
     */
    private int mPopHeight = ScreenUtil.sScreenHeight * 2 / 5;

    private int mPageType = PAGE_TYPE_USED_HOUSE;

    /**
     * Zoom levels from the server; null until a response carries a configuration, and left
     * unchanged when a later response carries none.
     */
    private UsedMapConfiguration mConf;

    /**
     * Every overlay added through addOverlay, so clearOverlay can remove them; the route drawn by
     * MetroRouteOverlay is not in this list and is removed separately.
     */
    private List<Overlay> mOverlays = new ArrayList<>();

    /**
     * One request object is reused for all calls, so bounds, zoom, filters, keyword and the nearby
     * flag set on one path carry over into every later request.
     */
    private UsedHouseListRequest mRequest;

    /**
     * The highlighted community marker whose listings fill the panel; scrollDown resets it to null
     * whenever the panel closes.
     */
    private Marker mSelectedMarker;

    private List<FilterGroup> mFilterGroups;

    private MetroRouteOverlay mRouteOverlay;

    /**
     * Holds at most one entry, because each filter selection clears it before putting a single
     * line: the line name mapped to its station filters. Only the first entry is ever read.
     */
    private Map<String, List<Filter>> mMetroInfoMap = new HashMap<>();

    @OnClick(R.id.uhm_house_pop_close)
    void onCloseClick(){
        closePop();
    }

    @OnClick(R.id.location_text_view)
    void onLocationClick(){
        // The listener stops location updates on the first fix, so one click centres the map once
        // instead of following the user.
        startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                stopLocation();
                showLocation(location);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_used_house_map, container, false);
        ButterKnife.inject(this, v);

        final Bundle arg = getArguments();
        // Without arguments the page stays on the used-house default.
        if(arg != null){
            mPageType = arg.getInt(PARAM_PAGE_TYPE, PAGE_TYPE_USED_HOUSE);
        }

        if(mPageType == PAGE_TYPE_USED_HOUSE){
            mFilterView = mUsedFilter;
            mRentFilter.setVisibility(View.GONE);
        }else{
            mFilterView = mRentFilter;
            mUsedFilter.setVisibility(View.GONE);
        }

        initMap(mMapView);
        initAnimation(getActivity(), 400, mPopView);
        // The request exists before the map callbacks are registered, since onMapLoaded and
        // onMapStatusChangeFinish write into mRequest.
        mRequest = new UsedHouseListRequest();

        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        return v;
    }


    /**
     * Dispatches on the response's model type. 0 draws one city bubble, 1 and 2 draw area markers
     * of two levels, and 3, 4 and 5 all end in bindXQData's community labels. Any other type draws
     * nothing, which leaves the map empty after the clear in requestData.
     */
    private void drawOverlay(UsedHouseMapData data){

        int modelType = data.getModelType();
        switch (modelType){
            case 1:
                bindArea1Data(data);
                break;
            case 2:
                bindArea2Data(data);
                break;
            case 3:
                bindXQData(data);
                break;
            case 4:
            case 5:
                bindMetroAndXQ(data);
                break;
            case 0:
                bindCityData(data);
                break;
            default:

        }

    }

    /**
     * Removes overlays from the map and from mOverlays, and returns false if any were kept. With
     * no metro line chosen, every overlay goes. With a line chosen, overlays whose
     * PARAM_METRO_NAME equals the line name (case ignored) stay. The route overlay is dropped only
     * when nothing was kept, so a true result tells requestData that the line must be searched and
     * drawn again.
     */
    private boolean clearOverlay(){

        boolean isCleared = true;

        if(mMetroInfoMap == null || mMetroInfoMap.size() <= 0){
            // The iterator's own remove lets the list shrink while it is being walked.
            for(Iterator<Overlay> itr = mOverlays.iterator(); itr.hasNext();){
                Overlay overlay = itr.next();
                overlay.remove();
                itr.remove();
            }

        }else{

            for(Iterator<Overlay> itr = mOverlays.iterator(); itr.hasNext();){
                Overlay overlay = itr.next();

                Bundle bundle = overlay.getExtraInfo();
                if(bundle != null){
                    String param = bundle.getString(PARAM_METRO_NAME);
                    String metroName = mMetroInfoMap.entrySet().iterator().next().getKey();

                    if(param != null && metroName != null && param.equalsIgnoreCase(metroName)){
                        isCleared = false;
                    }else{
                        overlay.remove();
                        itr.remove();
                    }
                }else{
                    overlay.remove();
                    itr.remove();
                }

            }

        }


        if(isCleared && mRouteOverlay != null){
            mRouteOverlay.removeFromMap();
            mRouteOverlay = null;
        }


        return isCleared;
    }



    /**
     * Does nothing for a null fix or after onDestroy has nulled mMapView; zooms to the community
     * zoom from mConf, or to 16 before any configuration has arrived.
     */
    public void showLocation(BDLocation location){

        if(location == null || mMapView == null){
            return;
        }

        setCurrentLocation(location, mConf != null ? mConf.getXQInfoZoomLevel() : 16);

    }

    /**
     * Renders the text into the round bubble layout and anchors the bitmap at its centre; z-index
     * 12 draws it above metro markers (10 and 11) and below rectangular labels (13).
     */
    private MarkerOptions createRoundOverlay(String text, LatLng point, Bundle bundle){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final TextView textView = (TextView) inflater.inflate(R.layout.view_overlay_area, mMapView, false);
        textView.setText(text);
        BitmapDescriptor bitmapDescriptor
                = BitmapDescriptorFactory.fromView(textView);

        return new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .perspective(false)
                .anchor(0.5f, 0.5f)
                .zIndex(12)
                .extraInfo(bundle);

    }

    /**
     * Anchored at bottom centre so the label sits above the station point, while the icon from
     * createMetroOverlay is anchored at top centre and hangs below the same point.
     */
    private MarkerOptions createMetroLabelOverlay(String text, LatLng point, Bundle bundle){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.view_overlay_metro_label, mMapView, false);

        TextView textView = (TextView) view.findViewById(R.id.metro_label_text_view);
        textView.setText(text);

        BitmapDescriptor bitmapDescriptor
                = BitmapDescriptorFactory.fromView(view);

        return new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .perspective(false)
                .anchor(0.5f, 1.0f)
                .zIndex(11)
                .extraInfo(bundle);

    }

    /**
     * Rectangular label used for level-2 areas and communities; isSelected picks the highlighted
     * background.
     */
    private MarkerOptions createRectOverlay(String text, LatLng point, Bundle bundle, boolean isSelected){

        BitmapDescriptor bitmapDescriptor
                = getRectDescriptor(text, isSelected);

        return new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .perspective(false)
                .zIndex(13)
                .extraInfo(bundle);

    }

    private MarkerOptions createMetroOverlay(LatLng point, Bundle bundle){
        BitmapDescriptor bitmapDescriptor
                = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_nav_rail);

        return new MarkerOptions()
                .position(point)
                .icon(bitmapDescriptor)
                .perspective(false)
                .anchor(0.5f, 0.0f)
                .zIndex(10)
                .extraInfo(bundle);

    }



    /**
     * Builds the rectangular label bitmap with the price line hidden and the selected or
     * unselected background. It is used when markers are created and when an existing marker's
     * icon is swapped on selection changes.
     */
    private BitmapDescriptor getRectDescriptor(String text, boolean isSelected){

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.view_overlay_building, mMapView, false);

        TextView tvBuildingName = (TextView) view.findViewById(R.id.tv_buildingname);
        TextView tvBuildingPrice = (TextView) view.findViewById(R.id.tv_buildingprice);
        tvBuildingPrice.setVisibility(View.GONE);

        tvBuildingName.setText(text);

        if(isSelected){
            view.setBackgroundResource(R.drawable.overlay_building_yes);
        }else{
            view.setBackgroundResource(R.drawable.overlay_building_no);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        BitmapDescriptor bitmapDescriptor
                = BitmapDescriptorFactory.fromView(view);


        return bitmapDescriptor;
    }


    /**
     * Draws a single bubble with the city name and count; its bundle holds only model type 0,
     * which onMarkerClick turns into a zoom to the level-1 area zoom.
     */
    private void bindCityData(UsedHouseMapData data){

        if(data.getCityInfo() == null){
            return;
        }

        CityInfo cityInfo = data.getCityInfo();
        Bundle bundle;

        String text = getString(R.string.uhm_city_text, cityInfo.getCityName(), cityInfo.getCount());
        LatLng point = new LatLng(cityInfo.getLatitude(), cityInfo.getLongitude());

        bundle = new Bundle();
        bundle.putInt(PARAM_MODEL_TYPE, 0);

        addOverlay(createRoundOverlay(text, point, bundle));

    }


    /**
     * One round bubble per level-1 area, tagged 1 so a tap zooms to the level-2 area zoom; a null
     * list draws nothing.
     */
    private void bindArea1Data(UsedHouseMapData data){

        List<UsedAreaInfo> areas = data.getLevel1AreaInfo();
        if(areas != null){
            for(UsedAreaInfo area:areas){

                String text = getString(R.string.uhm_city_text, area.getTradingName(), area.getHouseCount());
                LatLng point = new LatLng(area.getLatitude(), area.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putInt(PARAM_MODEL_TYPE, 1);

                addOverlay(createRoundOverlay(text, point, bundle));

            }
        }

    }

    /**
     * Level-2 areas use rectangular labels and carry their area record, so a tap can centre on the
     * area's nearest house instead of the label position.
     */
    private void bindArea2Data(UsedHouseMapData data){

        List<UsedAreaInfo> areas = data.getLevel2AreaInfo();
        if(areas != null){
            for(UsedAreaInfo area:areas){

                String text = getString(R.string.uhm_area_text, area.getTradingName(), area.getHouseCount());
                LatLng point = new LatLng(area.getLatitude(), area.getLongitude());
                Bundle bundle = new Bundle();
                bundle.putInt(PARAM_MODEL_TYPE, 2);
                bundle.putSerializable(PARAM_AREA_INFO, area);

                addOverlay(createRectOverlay(text, point, bundle, false));

            }
        }

    }

    /**
     * Draws community labels and keeps the selection across a redraw. When a community's project
     * id equals the one stored on mSelectedMarker, the new marker is drawn highlighted and takes
     * over mSelectedMarker. The previous marker was already removed by clearOverlay before
     * drawOverlay ran.
     */
    private void bindXQData(UsedHouseMapData data){

        List<XQInfo> xqInfos = data.getXQList();
        if(xqInfos == null){
            return;
        }

        for(XQInfo xq:xqInfos){

            boolean isSelected = false;

            if(mSelectedMarker != null){
                Bundle bundle = mSelectedMarker.getExtraInfo();
                XQInfo info = (XQInfo) bundle.getSerializable(PARAM_PROJECTION);

                if(info != null && xq.getProjectID() == info.getProjectID()){
                    isSelected = true;
                }
            }

            String text = getXQLabel(xq);
            LatLng point = new LatLng(xq.getLatitude(), xq.getLongitude());

            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_MODEL_TYPE, 3);
            bundle.putBoolean(PARAM_IS_SELECT, isSelected);
            bundle.putSerializable(PARAM_PROJECTION, xq);

            Marker marker = (Marker) addOverlay(createRectOverlay(text, point, bundle, isSelected));

            if(isSelected){
                this.mSelectedMarker  = marker;
            }

        }

    }

    /**
     * The first request fixes zoom 12 whatever the map shows and asks for filter groups; nothing
     * resets setNeedFilters, so later requests also carry true.
     */
    @Override
    public void onMapLoaded() {

        // 在地图加载完成后发送请求获取数据
        mRequest.setBounds(getBounds());
        mRequest.setMapZoomLevel(12);
        mRequest.setNeedFilters(true);

        requestData(mRequest);

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    /**
     * Runs after every pan, zoom or animation, including those this fragment starts, so each
     * animateMapStatus ends in a request for the new bounds. The zoom is truncated: 15.7 is sent
     * as 15.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {

        Bounds bounds = new Bounds();
        bounds.setNorthEast(status.bound.northeast);
        bounds.setSouthWest(status.bound.southwest);

        mRequest.setBounds(bounds);
        mRequest.setMapZoomLevel((int)status.zoom);

        requestData(mRequest);

    }

    /**
     * Routes by the model type in the marker's bundle; a marker without a bundle or with an
     * unknown type (default -1) does nothing. Every path returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Bundle bundle = marker.getExtraInfo();
        if(bundle == null){
            return false;
        }

        int modelType = bundle.getInt(PARAM_MODEL_TYPE, -1);

        switch (modelType){

            case 0:
            case 1:

                // City bubbles (0) zoom to the level-1 area zoom and level-1 bubbles (1) to the
                // level-2 zoom; this relies on mConf having been set by an earlier response.
                MapStatusUpdate update = MapStatusUpdateFactory
                        .newLatLngZoom(marker.getPosition(),
                                modelType == 0 ?
                                        mConf.getLevel1AreaZoomLevel() : mConf.getLevel2AreaZoomLevel());

                mBaiduMap.animateMapStatus(update);

                break;

            case 2:

                // Falls back to the marker's own position when the area record or its nearest
                // house is missing.
                LatLng latLng = marker.getPosition();
                UsedAreaInfo areaInfo;
                if(bundle.getSerializable(PARAM_AREA_INFO) != null){
                    areaInfo =  (UsedAreaInfo) bundle.getSerializable(PARAM_AREA_INFO);
                    if(areaInfo != null){
                        MapLatLng tempPoint = areaInfo.getNearestHouse();
                        if(tempPoint != null){
                            latLng = new LatLng(tempPoint.getLatitude(), tempPoint.getLongitude());
                        }
                    }
                }

                update = MapStatusUpdateFactory
                        .newLatLngZoom(latLng,
                                mConf.getXQInfoZoomLevel());

                mBaiduMap.animateMapStatus(update);

                break;

            case 3:
            case 5:

                // The previous selection is redrawn unhighlighted first. A second tap on the same
                // community stops there and closes the panel through scrollDown, so tapping
                // toggles the selection off.
                XQInfo xq = (XQInfo) bundle.getSerializable(PARAM_PROJECTION);

                if(mSelectedMarker != null){
                    Bundle tempBundle = mSelectedMarker.getExtraInfo();
                    XQInfo info = (XQInfo) tempBundle.getSerializable(PARAM_PROJECTION);

                    String text = "";
                    if(info != null && info.getProjectName() != null){
                        text = getXQLabel(info);
                    }

                    tempBundle.putBoolean(PARAM_IS_SELECT, false);

                    mSelectedMarker.setExtraInfo(tempBundle);
                    mSelectedMarker.setIcon(getRectDescriptor(text, false));


                    if(xq != null && info != null && xq.getProjectID() == info.getProjectID()){

                        scrollDown();
                        return false;

                    }

                }

                // For a fresh tap the stored flag is false, so the marker is redrawn highlighted
                // and becomes mSelectedMarker. Its listings then fill the panel, and scrollUp
                // moves it into view above the panel.
                boolean isSelected = bundle.getBoolean(PARAM_IS_SELECT);

                String text = "";
                if(xq != null && xq.getProjectName() != null){
                    text = getXQLabel(xq);
                }

                bundle.putBoolean(PARAM_IS_SELECT, !isSelected);
                marker.setExtraInfo(bundle);
                marker.setIcon(getRectDescriptor(text, !isSelected));

                mSelectedMarker = marker;

                bindPop(xq);

                scrollUp();

                break;
            case 4:
                // Metro station bubbles zoom to the metro-and-community zoom at their own
                // position.
                update = MapStatusUpdateFactory
                        .newLatLngZoom(marker.getPosition(),
                                mConf.getMetroAndXQinfoZoomLevel());

                mBaiduMap.animateMapStatus(update);
                return false;

            default:

        }

        return false;

    }

    @Override
    public void onMapPoiClick(MapPoi poi) {

    }

    /**
     * Pairs the community name with the sale count on the used-house page and the rent count
     * otherwise, so labels and the panel follow the page type.
     */
    private String getXQLabel(XQInfo xqInfo){

        String label;
        String xqName = xqInfo.getProjectName();
        if(mPageType == PAGE_TYPE_USED_HOUSE){
            label = getString(R.string.uhm_area_text, xqName, xqInfo.getHouseSaleCount());
        }else{
            label = getString(R.string.uhm_area_text, xqName, xqInfo.getHouseRentCount());
        }

        return label;
    }

    /**
     * Fills the bottom panel for one community and swaps in a list fragment filtered by its
     * project id; a null community leaves the panel unchanged. Name and address keep their
     * previous text when the new value is empty. Tapping the panel top opens the full list
     * activity with show type 3, while the embedded list uses show type 2.
     */
    private void bindPop(final XQInfo xqInfo){

        if(xqInfo == null){
            return;
        }

        mPopTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPageType == PAGE_TYPE_USED_HOUSE){ // 进入二手房房源列表页面
                    Intent intent = new Intent(UsedHouseMapFragment.this.getActivity(), UsedHouseListActivity.class);
                    intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                    intent.putExtra("PARAM_PROJECT_ID", xqInfo.getProjectID());

                    startActivity(intent);
                }else{ // 进入租房房源列表页面
                    Intent intent = new Intent(UsedHouseMapFragment.this.getActivity(), ZfListActivity.class);
                    intent.putExtra("PARAM_USED_HOUSE_SHOW_TYPE", 3);
                    intent.putExtra("PARAM_PROJECT_ID", xqInfo.getProjectID());

                    startActivity(intent);
                }
            }
        });

        if(!StringUtil.isEmpty(xqInfo.getProjectName())){
            mHouseNameTv.setText(xqInfo.getProjectName());
        }

        if(!StringUtil.isEmpty(xqInfo.getProjectAddress())){
            mHouseAddressTv.setText(xqInfo.getProjectAddress());
        }

        if(mPageType == PAGE_TYPE_USED_HOUSE){
            mHouseCountTv.setText(getString(R.string.uhm_house_count, xqInfo.getHouseSaleCount()));
            // The average price line appears only for a used-house community with a positive
            // price; for example, 0 hides it.
            mHousePriceTv.setVisibility(xqInfo.getAveragePrice() > 0 ? View.VISIBLE : View.GONE);
            if(xqInfo.getAveragePrice() > 0){
                mHousePriceTv.setText(getString(R.string.uhm_house_average_price, xqInfo.getAveragePrice()));
            }
        }else{
            mHouseCountTv.setText(getString(R.string.uhm_house_count, xqInfo.getHouseRentCount()));
            mHousePriceTv.setVisibility(View.GONE);

        }

        // The list area gets its fixed height before the child fragment is attached; scrollUp
        // subtracts the same mPopHeight when placing the marker.
        mPopFragmentLayout.getLayoutParams().height = mPopHeight;
        mPopFragmentLayout.requestLayout();

        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();

        BaseFragment fragment;
        Bundle bundle = new Bundle();
        if(mPageType == PAGE_TYPE_USED_HOUSE){// 显示二手房弹出列表
            fragment = new UsedHouseListFragment();
            bundle.putInt("PARAM_USED_HOUSE_SHOW_TYPE", 2);
            bundle.putInt("PARAM_PROJECT_ID", xqInfo.getProjectID());
        }else{// 显示租房弹出列表
            fragment = new ZfListFragment();
            bundle.putInt("ZF_SHOW_TYPE", 2);
            bundle.putInt("PARAM_PROJECT_ID", xqInfo.getProjectID());
        }

        fragment.setArguments(bundle);
        fragmentManager.replace(R.id.uhm_pop_fragment_layout, fragment);
        // commit schedules the replace rather than running it at once, so the new list appears
        // after the transaction runs.
        fragmentManager.commit();

    }

    private void requestData(UsedHouseListRequest request){

        requestData(request, false, false);
    }

    /**
     * Posts mRequest to the used or rent map-search URL and handles the result in the listener.
     * isSearch centres on the first community of the result. isMetro centres on the chosen line,
     * but only when clearOverlay removed everything; if the line's markers were kept, the route
     * and stations are not drawn again. A null response or null data changes nothing.
     */
    private void requestData(UsedHouseListRequest request, final boolean isSearch, final boolean isMetro){

        String url = mPageType == PAGE_TYPE_USED_HOUSE ? HttpConfig.USED_HOUSE_SEARCH_BY_MAP : HttpConfig.RENT_HOUSE_SEARCH_BY_MAP;

        new WrappedRequest.Builder<>(getActivity(),
                new TypeReference<BaseModel<UsedHouseMapEntity>>(){}, url)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<UsedHouseMapEntity>() {
                    @Override
                    public void onResponse(BaseModel<UsedHouseMapEntity> response) {

                        if (response != null && response.getData() != null) {

                            UsedHouseMapEntity entity = response.getData();

                            UsedMapConfiguration conf = entity.getConfiguration();

                            if (conf != null) {
                                mConf = conf;
                            }

                            // Filter groups are rebound on every response, not only the first; a
                            // null or empty list leaves the filter bar as it was.
                            mFilterGroups = entity.getFilterGroups();

                            bindFilter(mFilterGroups);

                            UsedHouseMapData data = entity.getMapData();

                            // Clearing runs before drawing and even when the response has no map
                            // data, which then empties the map except for kept metro markers.
                            boolean clearFlag = clearOverlay();

                            if (data != null) {

                                if(isSearch){
                                    // Centring before drawing starts an animation whose end
                                    // reaches onMapStatusChangeFinish, which sends one more
                                    // request for the new bounds.
                                    centerSearch(data);
                                }

                                drawOverlay(data);
                            }


                            if(clearFlag && mMetroInfoMap != null && mMetroInfoMap.size() > 0){

                                if(isMetro){
                                    centerMetro();
                                }

                                searchAndDrawMetro(mMetroInfoMap);
                            }

                        }
                    }
                }).execute("UsedHouseMapFragment");

    }


    /**
     * Centres on the middle station of the chosen line at index size / 2: 7 stations centre on
     * index 3, and 6 stations also on index 3.
     */
    private void centerMetro(){
        List<Filter> filters = mMetroInfoMap.entrySet().iterator().next().getValue();

        if(filters != null && filters.size() > 0){

            Filter filter = filters.get(filters.size() / 2);
            if(filter != null){

                MapStatusUpdate update = MapStatusUpdateFactory
                        .newLatLngZoom(new LatLng(filter.getLatitude(), filter.getLongitude()),
                                mConf.getMetroAndXQinfoZoomLevel());

                mBaiduMap.animateMapStatus(update);

            }

        }

    }


    /**
     * Centres on the first community of a search result. It zooms to the metro-and-community level
     * when a line is chosen and to the community level otherwise. An empty list or a null first
     * entry leaves the map where it is.
     */
    private void centerSearch(UsedHouseMapData data){
        List<XQInfo> xqInfos = data.getXQList();

        if(xqInfos == null || xqInfos.size() <= 0 || xqInfos.get(0) == null){
            return;
        }

        LatLng latLng = new LatLng(xqInfos.get(0).getLatitude(), xqInfos.get(0).getLongitude());
        int level = (mMetroInfoMap != null && mMetroInfoMap.size() > 0)
                ? mConf.getMetroAndXQinfoZoomLevel() : mConf.getXQInfoZoomLevel();
        MapStatusUpdate update = MapStatusUpdateFactory
                .newLatLngZoom(latLng, level);
        mBaiduMap.animateMapStatus(update);

    }

    /**
     * Shows the filter bar and attaches listeners only when groups arrive; each item selection is
     * turned into a new request with the chosen filters.
     */
    private void bindFilter(List<FilterGroup> list){

        if(list != null && list.size() > 0){
            mFilterLayout.setVisibility(View.VISIBLE);
            mFilterView.setData(list, getActivity());
            mFilterView.setPopListener(new UsedFilterViews.OnPopListener() {
                @Override
                public void onOpened(MenuPopover pop) {

                }

                @Override
                public void onDismissed(MenuPopover pop) {

                }
            });
            mFilterView.setOnItemClick(new UsedFilterViews.OnListener() {
                @Override
                public void onItemListener(Map<String, List<Integer>> map, String trafficName, List<Filter> list1, boolean isOnlyNearBy) {

                    // Cleared first, so a selection without a line drops any earlier line and the
                    // next clearOverlay removes every overlay, the route included.
                    mMetroInfoMap.clear();
                    if(list1 != null && !StringUtil.isEmpty(trafficName)){

                        // The first entry of the station list is dropped before storing, so a list
                        // of 10 keeps entries 2 to 10; the list handed in by the filter view is
                        // changed in place.
                        if(list1.size() > 0){
                            list1.remove(0);
                        }

                        mMetroInfoMap.put(trafficName, list1);

                    }

                    mRequest.setFilters(map);

                    mRequest.setOnlyNearBy(isOnlyNearBy);

                    // A chosen line sets isMetro so the response centres on it; otherwise the
                    // plain request is sent.
                    if(mMetroInfoMap.size() > 0){

                        requestData(mRequest, false, true);
                    }else{
                        requestData(mRequest);
                    }


                }
            });

        }

    }

    /**
     * Plans a transit route from the first to the last stored station. Both stations are found by
     * title within the site city name from DataUtil, and the route is drawn when the search
     * succeeds. An empty station list, a null end station or a missing site name stops before any
     * search.
     */
    private void searchAndDrawMetro(Map<String, List<Filter>> tempMap){


        if(tempMap != null && tempMap.size() > 0){

            Map.Entry<String, List<Filter>> entry = tempMap.entrySet().iterator().next();

            final String metroName = entry.getKey();
            final List<Filter> filters = entry.getValue();

            if(filters == null || filters.isEmpty()){
                return;
            }

            Filter start = filters.get(0);
            Filter end = filters.get(filters.size() - 1);

            SiteList siteList = DataUtil.getSite();

            if(start == null || end == null || siteList == null || StringUtil.isEmpty(siteList.getSiteName())){
                return;
            }


            RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                    if(transitRouteResult == null ||
                            transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR){
                        return;
                    }

                    if(transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
                        //起终点或途经点地址有岐义
                        return;
                    }
                    if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

                        // Any earlier route is removed so only one route overlay stays on the map;
                        // the new one is drawn from the first route line of the result.
                        if(mRouteOverlay != null){
                            mRouteOverlay.removeFromMap();
                        }

                        mRouteOverlay = new MetroRouteOverlay(mBaiduMap);
                        mRouteOverlay.setData(transitRouteResult.getRouteLines().get(0));
                        mRouteOverlay.addToMap();


                        // Each station gets a label and an icon that share one bundle tagged with
                        // the line name, so clearOverlay keeps both while that line stays chosen.
                        for(Filter filter:filters){

                            LatLng point = new LatLng(filter.getLatitude(), filter.getLongitude());
                            Bundle bundle = new Bundle();
                            if(!StringUtil.isEmpty(metroName)){
                                bundle.putString(PARAM_METRO_NAME, metroName);
                            }

                            addOverlay(createMetroLabelOverlay(filter.getTitle(), point, bundle));
                            addOverlay(createMetroOverlay(point, bundle));

                        }
                    }
                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            });
            PlanNode stNode = PlanNode.withCityNameAndPlaceName(siteList.getSiteName(), start.getTitle());
            PlanNode enNode = PlanNode.withCityNameAndPlaceName(siteList.getSiteName(), end.getTitle());

            // The search is asynchronous; the route and station markers are added only when
            // onGetTransitRouteResult fires.
            mSearch.transitSearch((new TransitRoutePlanOption())
                    .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST)
                    .city(siteList.getSiteName())
                    .from(stNode)
                    .to(enNode));

        }

    }

    /**
     * After the panel opens, scrolls the map so the selected marker sits in the middle of the
     * strip between the filter bar and the panel. topHeight subtracts action bar, status bar,
     * panel list, an 80 dp allowance, filter bar and bottom navigation from the screen height.
     * With 1920, 168, 72, 768, 240, 120 and 0 px, topHeight is 552 and the target y is 168 + 72 +
     * 120 + 276 = 636.
     */
    @Override
    protected void scrollUp() {

        super.scrollUp();

        if(mSelectedMarker != null){

            final int topHeight = (ScreenUtil.sScreenHeight
                    - ScreenUtil.sActionBarSize
                    - ScreenUtil.getStatusBarHeight(getActivity())
                    - mPopHeight
                    - ScreenUtil.getPxByDp(80, getActivity())
                    - mFilterView.getHeight()
                    - ScreenUtil.getScreenBottomNaviHeight(getActivity()));

            Point markerCenter = new Point();
            markerCenter.x = ScreenUtil.sScreenWidth / 2;
            markerCenter.y = (ScreenUtil.sActionBarSize
                    + ScreenUtil.getStatusBarHeight(getActivity())
                    + mFilterView.getHeight() + topHeight / 2);

            Point screen = mBaiduMap.getProjection().toScreenLocation(mSelectedMarker.getPosition());

            // The pixel offset between the marker's screen point and that target is what scrollBy
            // receives.
            int offsetL = screen.x - markerCenter.x;
            int offsetT = screen.y - markerCenter.y;

            MapStatusUpdate update = MapStatusUpdateFactory.scrollBy(offsetL, offsetT);
            mBaiduMap.animateMapStatus(update);
        }

    }

    /**
     * Dropping the selection here means every way of closing the panel ends highlight tracking, so
     * later redraws in bindXQData no longer re-highlight that community.
     */
    @Override
    public void scrollDown(){
        super.scrollDown();
        mSelectedMarker = null;

    }

    private void bindMetro(UsedHouseMapData data){

        List<MetroStationInfo> temp = data.getMetroStationInfo();
        if(temp == null || temp.size() <= 0){
            return;
        }


        for(MetroStationInfo info:temp){

            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            Bundle bundle = new Bundle();
            bundle.putInt(PARAM_MODEL_TYPE, 4);

            addOverlay(createRoundOverlay(info.getTrackTrafficName(), latLng, bundle));

        }

    }

    /**
     * Every marker goes through here so mOverlays stays the full list that clearOverlay works
     * from; the returned overlay is the Marker the map created from the options.
     */
    private Overlay addOverlay(MarkerOptions options){
        Overlay overlay = mBaiduMap.addOverlay(options);
        mOverlays.add(overlay);

        return overlay;
    }

    private void bindMetroAndXQ(UsedHouseMapData data){

        // 绑定小区数据
        bindXQData(data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the fragment.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * mMapView is nulled after its destroy call, so showLocation ignores fixes that arrive
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * Redraws the selected marker unhighlighted with its plain label, then closes the panel
     * through scrollDown, which also clears mSelectedMarker.
     */
    @Override
    public void closePop() {

        if(mSelectedMarker != null){
            Bundle bundle = mSelectedMarker.getExtraInfo();
            XQInfo info = (XQInfo) bundle.getSerializable(PARAM_PROJECTION);

            String text = "";
            if(info != null && info.getProjectName() != null){
                text = getXQLabel(info);
            }

            bundle.putBoolean(PARAM_IS_SELECT, false);

            mSelectedMarker.setExtraInfo(bundle);
            mSelectedMarker.setIcon(getRectDescriptor(text, false));

        }

        scrollDown();
    }

    @Override
    public boolean isPopShow() {
        return mPopView.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores a one-space keyword that the next request carries; no request is sent here.
     */
    @Override
    public void resetSearchKey() {
        if(mRequest != null){
            mRequest.setQ(" ");
        }
    }

    /**
     * Sends the keyword with no bounds and, when mConf is known, the community zoom. A non-empty
     * key also centres the map on the first community found, while an empty key sends a plain
     * request.
     */
    @Override
    public void search(String key) {
        if(mRequest != null){

            if(mConf != null){
                mRequest.setMapZoomLevel(mConf.getXQInfoZoomLevel());
            }
            mRequest.setBounds(null);
            mRequest.setQ(key);
            if(!StringUtil.isEmpty(key)){
                requestData(mRequest, true, false);
            }else{
                requestData(mRequest);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping location here also drops a fix still pending from onLocationClick.
        stopLocation();

    }

    /**
     * A tap on the map while the panel is open closes it and unhighlights the selection.
     */
    @Override
    public void onMapClick(LatLng latLng) {

        if(isPopShow()){
            closePop();
        }

    }
}
