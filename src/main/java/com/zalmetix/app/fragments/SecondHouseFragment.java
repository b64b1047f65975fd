/*
 * Loads keeper info from the server and renders it as a broker message entry plus a list of
 * service cells. requestData fetches a KeeperInfoModel and stores it in mKeeperModel and the
 * static info list, and setLayout then rebuilds the badge and the cells. Cell and message clicks
 * build an Intent in the shared mIntent field. When a login is required and no user is stored,
 * isLogin opens the login screen instead. On a successful login, onActivityResult starts that
 * pending Intent and broadcasts update_view, which the registered receiver turns into another
 * requestData.
 */
package com.zalmetix.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.BrokerMsgModel;
import com.zalmetix.app.model.GroupedESFServiceModules;
import com.zalmetix.app.model.HomeModuleInfo;
import com.zalmetix.app.model.KeeperInfoModel;
import com.zalmetix.app.model.used.LinkUrlsModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;

import java.util.List;

/**
 * The View.OnClickListener implementation handles only the two tab texts; cell and message clicks
 * use their own anonymous listeners.
 */
public class SecondHouseFragment extends HouseKeeperBaseFragment implements View.OnClickListener {

    @InjectView(R.id.scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.second_modules_layout)
    LinearLayout mSecondHouseListContainer;
    @InjectView(R.id.secondhouse_layout_view)
    RelativeLayout mSecondHouseMessageLay;
    @InjectView(R.id.second_housekeeper_newMessageCount)
    TextView mSecondHouseMessageCount;
    @InjectView(R.id.new_house_tab)
    TextView mNewhoueText;
    @InjectView(R.id.second_house_tab)
    TextView mSecondText;

    /**
     * Static, so the module groups from the latest successful response are shared by every
     * instance of this class; setLayout iterates this list.
     */
    public static List<GroupedESFServiceModules> info;
    /**
     * Intent waiting to be launched; each click path assigns it before the login check, so
     * onActivityResult can start it once login returns RESULT_OK.
     */
    private Intent mIntent = null;
    /**
     * Request code used by isLogin and matched in onActivityResult to tell a login result apart
     * from any other result.
     */
    private static final int SECOND_HOUSE_REQUEST_CODE = 1000;


    /**
     * Set only on a response with a non-empty module list, so setLayout and the message click
     * listener read broker counts from the same response that filled info.
     */
    public KeeperInfoModel mKeeperModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_secondhouse_keeper, container, false);
        // mActivity must be set before the receiver is registered and the request built, since
        // both go through it.
        mActivity = (MainActivity) getActivity();
        // Injection must run before the listeners are attached, because it is what fills the tab
        // fields.
        ButterKnife.inject(this, view);
        mNewhoueText.setOnClickListener(this);
        mSecondText.setOnClickListener(this);
        registerBoradcastReceiver();
        // The first load starts here; onResume calls requestData as well, so each resume refreshes
        // the data too.
        requestData();
        return view;
    }

    public void requestData() {
        // The TypeReference keeps the generic BaseModel<KeeperInfoModel> type for parsing, and the
        // request is tagged with the activity's simple class name plus a fixed suffix.
        new WrappedRequest.Builder<>(mActivity, new TypeReference<BaseModel<KeeperInfoModel>>() {}, HttpConfig.getFormatUrl(HttpConfig.STATISTICS_INFO))
            .setListener(new WrappedRequest.Listener<KeeperInfoModel>() {
                @Override
                public void onResponse(BaseModel<KeeperInfoModel> baseModel) {
                    // Content shows only for non-null data with at least one module group; a null
                    // or empty group list falls to the empty state even when broker counts are
                    // present.
                    if (baseModel.getData() != null && baseModel.getData().getGroupedESFServiceModules() != null && baseModel.getData().getGroupedESFServiceModules().size() != 0) {
                        mKeeperModel = baseModel.getData();
                        info = baseModel.getData().getGroupedESFServiceModules();
                        showContent(mScrollView);
                        setLayout();
                    } else {
                        showEmpty(mScrollView, getString(R.string.empty_keeper));
                    }
                }
            })
            .setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (volleyError != null) {
                        // A null error leaves whatever state is already on screen.
                        showError(mScrollView, volleyError.getMessage());
                    }
                }
            }).execute(mActivity.getClass().getSimpleName() + "_HouseKeeperFragment");

    }

    /**
     * Precondition: mKeeperModel must hold the same response that filled info, because the broker
     * checks read it directly.
     */
    public void setLayout() {
        if (info != null && info.size() > 0) {
            // Any nonzero broker count shows the message entry; for example, 3 brokers with 0 new
            // messages show the entry but hide the badge.
            if (mKeeperModel.getBrokerCount() != 0) {
                mSecondHouseMessageLay.setVisibility(View.VISIBLE);
                if (mKeeperModel.getBrokerNewMessageCount() > 0) {
                    mSecondHouseMessageCount.setVisibility(View.VISIBLE);
                    mSecondHouseMessageCount.setText("" + mKeeperModel.getBrokerNewMessageCount());
                } else {
                    mSecondHouseMessageCount.setVisibility(View.GONE);
                }
                if (mActivity != null) {
                    // The host activity gets the same new-message count, or 0 when there are no
                    // brokers, so its indicator matches this screen.
                    mActivity.updateUsedHouseKeeperMsgCount(mKeeperModel.getBrokerNewMessageCount());
                }
                mSecondHouseMessageLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one broker opens that broker's chat directly, with the broker
                        // put in as an extra when present; any other nonzero count opens the
                        // consultant list with show type 1.
                        if (mKeeperModel.getBrokerCount() == 1) {
                            mIntent = new Intent(mActivity, BrokerChatActivity.class);
                            BrokerMsgModel brokerMsgModel = mKeeperModel.getBroker();
                            if (brokerMsgModel != null) mIntent.putExtra("PARAM_BROKER", brokerMsgModel.getBroker());
                        } else {
                            mIntent = new Intent(mActivity, ConsultantChatListActivity.class);
                            mIntent.putExtra("PARAM_SHOW_TYPE", 1);
                        }
                        startActivity(mIntent);
                    }
                });
            } else {
                mSecondHouseMessageLay.setVisibility(View.GONE);
                if (mActivity != null) {
                    mActivity.updateUsedHouseKeeperMsgCount(0);
                }
            }
            // Clearing first keeps repeated loads from resume, retry or update_view from stacking
            // duplicate cells.
            mSecondHouseListContainer.removeAllViews();
            // Groups are flattened, so every non-null item of every group becomes one cell in
            // order; groups of 3 and 2 items give 5 cells.
            for (int i = 0; i < info.size(); i++) {
                List<HomeModuleInfo> mList = info.get(i).getItems();
                for (int j = 0; j < mList.size(); j++) {
                    final HomeModuleInfo homeModuleInfo = mList.get(j);
                    if (homeModuleInfo != null) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_secondhouse_cell, mSecondHouseListContainer, false);
                        ImageView secondKeeperImage = (ImageView)view.findViewById(R.id.second_housekeeper_img);
                        TextView secondKeeperText = (TextView)view.findViewById(R.id.second_housekeeper_text);
                        View layoutView = view.findViewById(R.id.secondhouse_layout_view);
                        // A null or empty image URL falls back to the local drawable id from
                        // getImage; otherwise the image is loaded from the URL.
                        if (TextUtils.isEmpty(homeModuleInfo.getImageUrl())){
                            secondKeeperImage.setImageResource(homeModuleInfo.getImage());
                        }else {
                            ImageLoaderUtil.load(mActivity, homeModuleInfo.getImageUrl(), 50, 0, secondKeeperImage, 0, false);
                        }
                        // Concatenating with an empty string turns the title into text for
                        // setText.
                        secondKeeperText.setText("" + homeModuleInfo.getTitle());
                        layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cells titled with the literal "消息" open broker chat. This branch
                                // assigns mIntent before the login check, so onActivityResult
                                // starts it after login.
                                if ("消息".equals(homeModuleInfo.getTitle())) {
                                    mIntent = new Intent(mActivity, BrokerChatActivity.class);
                                    if (homeModuleInfo.isNeedLogin()){
                                        if (!isLogin()){
                                            return;
                                        }
                                    }
                                    startActivity(mIntent);
                                } else {
                                    //友盟统计
                                    if(homeModuleInfo.getServiceType() == 19){
                                        // Only this service type is routed to setEctruest, which
                                        // chooses a target by link count; every other type logs an
                                        // analytics event and opens its link in NewsDetailActivity
                                        // with sharing turned off.
                                        setEctruest(homeModuleInfo);
                                    }else {
                                        setUmengStatistics(homeModuleInfo.getServiceType());
                                        mIntent = new Intent(mActivity, NewsDetailActivity.class);
                                        mIntent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
                                        mIntent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
                                        mIntent.putExtra("PARAM_NO_SHARE", true);
                                        // The login check comes after mIntent is built, so a
                                        // required login defers this Intent to onActivityResult.
                                        if (homeModuleInfo.isNeedLogin()){
                                            if (!isLogin()){
                                                return;
                                            }
                                        }
                                        mActivity.startActivity(mIntent);
                                    }
                                }
                            }
                        });
                        mSecondHouseListContainer.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Only service types 8 to 11 map to an event name; any other value logs nothing.
     */
    public void setUmengStatistics(int serviceType){
        switch (serviceType) {
            case 8:
                UmengUtils.event(mActivity, "used_house_keeper_looking_for");
                break;
            case 9:
                UmengUtils.event(mActivity, "used_house_keeper_reserve_agenda");
                break;
            case 10:
                UmengUtils.event(mActivity, "used_house_keeper_house_to_sell");
                break;
            case 11:
                UmengUtils.event(mActivity, "used_house_keeper_house_to_rent");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // second_house_tab moves the host activity's pager to index 4, and new_house_tab moves it
        // to index 3.
        switch (v.getId()) {
            case R.id.second_house_tab:
                mActivity.setCurrentItem(4);
                break;
            case R.id.new_house_tab:
                mActivity.setCurrentItem(3);
                break;
        }
    }

    /**
     * Any update_view broadcast, including the one this fragment sends after a login, triggers a
     * reload.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_view")) {
                requestData();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        // The receiver is registered on the host activity, so onDestroy unregisters it through the
        // same activity.
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onResume() {
        requestData();
        super.onResume();
    }

    @Override
    protected void onRetry() {
        // The loading state replaces the error view over mScrollView before the new request is
        // sent.
        showLoading(mScrollView);
        requestData();
        super.onRetry();
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful login resumes the click that led to it by starting mIntent, then broadcasts
        // update_view so the data reloads for the signed-in user. Any other result, including a
        // cancelled login, only reloads.
        if (requestCode == SECOND_HOUSE_REQUEST_CODE && resultCode == mActivity.RESULT_OK) {
            if (null != mIntent) {
                startActivity(mIntent);
            }
            mActivity.sendBroadcast(new Intent("update_view"));
        } else {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true when a user is stored; otherwise it launches LoginActivity for a result and
     * returns false, so callers stop and leave mIntent for onActivityResult.
     */
    private boolean isLogin() {
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, SECOND_HOUSE_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * The target depends on the link count. One link opens NewsDetailActivity with that link's
     * title and URL. Two links open HouseEntrustActivity, with the first URL as PARAM_NEWHOUSE_URL
     * and the second as PARAM_SECONDHOUSE_URL. A null list or any other count does nothing.
     */
    private void setEctruest(HomeModuleInfo homeModuleInfo){
        if(homeModuleInfo.getLinkUrls() != null){
            if(homeModuleInfo.getLinkUrls().size() == 1){
                mIntent = new Intent(mActivity, NewsDetailActivity.class);
                mIntent.putExtra("PARAM_NO_SHARE", true);
                mIntent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getLinkUrls().get(0).getTitle());
                mIntent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrls().get(0).getUrl());
                if (homeModuleInfo.isNeedLogin()){
                    if (!isLogin()){
                        return;
                    }
                }
                mActivity.startActivity(mIntent);
            }else if(homeModuleInfo.getLinkUrls().size() == 2){
                mIntent = new Intent(mActivity, HouseEntrustActivity.class);
                mIntent.putExtra("PARAM_NEWHOUSE_URL", homeModuleInfo.getLinkUrls().get(0).getUrl());
                mIntent.putExtra("PARAM_SECONDHOUSE_URL", homeModuleInfo.getLinkUrls().get(1).getUrl());
                if (homeModuleInfo.isNeedLogin()){
                    if (!isLogin()){
                        return;
                    }
                }
                startActivity(mIntent);
            }
        }
    }
}
