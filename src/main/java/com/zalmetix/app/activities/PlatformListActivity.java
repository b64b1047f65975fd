/*
 * Lists locations from the platform-list API and lets the user switch the current one. doRequest
 * appends the response to mDatas, which the adapter displays. Tapping a row whose name differs
 * from the cached location points the CMS site at that row's site code, caches the row, refreshes
 * the common HTTP headers and posts BaseEvent(1), and the screen closes in every case.
 * loginIPLocation applies the same cache, header and event steps to an IP-based location.
 * getPermissions requests both location permissions and shows a toast for each one denied.
 */
package com.zalmetix.app.activities;

import android.Manifest;
import android.os.Handler;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.adapters.PlatformListAdapter;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.model.LocationResponse;
import com.zalmetix.app.model.PlatformListResponse;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.TLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PlatformListActivity extends BaseListActivity<PlatformListAdapter, LocationBean> {
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
        }
    };

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }


    @Override
    protected void initData() {
        // The title bar's back button reports to this activity, and its onNoDoubleClick closes the
        // screen.
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("城市列表");
    }
    private void getPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // requestEach emits one result per permission, so denying both shows the toast twice.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    // This flag lives as long as the subscriber and is cleared for each result.
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        isDeniy = false;
                        // Both kinds of denial, with or without never-ask-again, set the flag;
                        // only a grant avoids the toast.
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }

                        if (isDeniy) {
                            ToastUtil.showTextToast("获取对位权限失败，暂时无法定位！");
                        }

                    }
                });
    }
    private void loginIPLocation() {
        AppContext.getApi().loginIPLocation(mContext, new JsonCallback<LocationResponse>(LocationResponse.class){
            @Override
            public void onSuccess(LocationResponse data, Call call, Response response) {
                if (data.getData() !=null){
                    LocationBean locationBean = new LocationBean();
                    locationBean.setId(data.getData().getPlatformId());
                    locationBean.setName(data.getData().getPlatformName());
                    LocationBean currentLocation = UserCacheUtil.getCurrentLocation();
                    // The check is by name: a location named the same as the cached one changes
                    // nothing and sends no event.
                    if (currentLocation == null || !currentLocation.getName().equals(locationBean.getName())){
                        UserCacheUtil.setCurrentLocation(locationBean);     //存储用户比选择的城市
                        AppContext.addOkHttpCommonHeader();
                        EventBus.getDefault().post(new BaseEvent(1));
                    }
                }
            }
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoadingView();
            }

            @Override
            public void onAfter(LocationResponse data, Exception e) {
                super.onAfter(data, e);
                hideLoadingView();
                // The close is delayed 400 ms past onAfter, after the loading view is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAnimationActivity();
                    }
                }, 400);
            }
        });
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected PlatformListAdapter getAdapter() {
        // The adapter shares mDatas, so new rows appear by appending to that list and notifying.
        return new PlatformListAdapter(mContext,mDatas);
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getPlatformList(mContext, new JsonCallback<PlatformListResponse>(PlatformListResponse.class) {
            @Override
            public void onSuccess(PlatformListResponse data, Call call, Response response) {
                // A null response or null payload reports 0 to the load-more check and leaves the
                // list unchanged.
                if (data!=null&&data.getData()!=null){
                    checkAdapterLoadMoreStatus(mPage+1, 0);
                    // Appended to mDatas, which the base emptied for this first page.
                    mDatas.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                }else {
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(PlatformListResponse data, Exception e) {
                super.onAfter(data, e);
                // The refresh indicator is stopped in onAfter, which receives both the data and
                // the exception, not only in onSuccess.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LocationBean currentLocation = UserCacheUtil.getCurrentLocation();
        // Only a different name starts the switch; picking the current location again just closes
        // the screen.
        if (currentLocation == null || !currentLocation.getName().equals(mDatas.get(position).getName())){
            // The site is switched first and the location cached next; only after that are the
            // common headers rebuilt and the event posted to subscribers.
            setSelectCmsSite(mDatas.get(position).getCmsSiteCode());        //设置当前定位对应的站点code
            UserCacheUtil.setCurrentLocation(mDatas.get(position));     //存储用户比选择的城市
            AppContext.addOkHttpCommonHeader();
            EventBus.getDefault().post(new BaseEvent(1));
        }
        finishAnimationActivity();
    }

    /**
     *设置选中的CMS SITE
     * @param siteCode
     */
    private void setSelectCmsSite(int siteCode) {
        // Searches in order for the first site whose code matches. With no config, no site list or
        // no match, the current site stays as it is.
        ConfigInfo info = AppDataUtil.getConfig();
        if (info == null || info.getSiteList()== null){
            return;
        }
        List<SiteList> siteLists = info.getSiteList();
        for (int i = 0; i < siteLists.size(); i++) {
            if (siteCode == siteLists.get(i).getSiteCode()){
                DataUtil.setSite(siteLists.get(i), UserBindUtil.getBindRequestBuilder(mContext));
                TLog.d("CMS 切换站点：" + siteLists.get(i).getSiteName());
                return;
            }
        }
    }
}
