package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.ConsultantChatActivity;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.FocusEstateListActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.SeekEstateListActivity;
import com.zalmetix.app.activities.SeekEstateSubActivity;
import com.zalmetix.app.activities.WebCarAppointmentActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.ConsultantModel;
import com.zalmetix.app.model.GroupedServiceModule;
import com.zalmetix.app.model.HomeModuleInfo;
import com.zalmetix.app.model.KeeperInfoModel;
import com.zalmetix.app.model.used.LinkUrlsModel;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.CircleImageView;

import java.util.List;

public class NewHouseFragment extends HouseKeeperBaseFragment implements View.OnClickListener{

	private static final int REQUEST_CODE = 2000;
	TextView titleView;
	TextView estateAnalyser;
	RelativeLayout keeperAnalystLayout;
	RelativeLayout keeperInitAnalystLayout;
	CircleImageView keeperAnalystIcon;
	TextView keeperAnalyst;
	TextView messageCountSeek;

	TextView estateInitAnalyser;
	LinearLayout mKeeperModulesLayout;
	ScrollView mScrollView;
	Toolbar mToolbar;
	RelativeLayout mToolbarkeeper;
	TextView mNewhoueText;
	TextView mSecondText;
	View mConsultantLayout;
	CircleImageView mConsultantIcon;
	TextView mConsultantCount;
	TextView mConsultantName;


	private int mMessageCount;
	private MainActivity mActivity;
	private boolean mIsVisibleToUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View layout = inflater.inflate(R.layout.fragment_house_keeper, container, false);
		mActivity= (MainActivity)getActivity();

		ButterKnife.inject(this,layout);
		if (MainActivity.isSecondHouseOpen){
			mToolbar.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		}else {
			mToolbarkeeper.setVisibility(View.GONE);
			titleView.setText(R.string.page_title_house_keeper);
			mToolbar.setNavigationIcon(null);
		}
		requestData();
		registerBoradcastReceiver();

		return layout;
	}

	
	public void requestData() {
		mMessageCount = 0;
		new WrappedRequest.Builder<>(
				mActivity,
				new TypeReference<BaseModel<KeeperInfoModel>>() {
				},
				HttpConfig.getFormatUrl(HttpConfig.STATISTICS_INFO))
				.setListener(new WrappedRequest.Listener<KeeperInfoModel>() {
					@Override
					public void onResponse(BaseModel<KeeperInfoModel> response) {
						if (response.getData() != null && response.getData().getGroupedServiceModules()!= null && response.getData().getGroupedServiceModules().size() != 0) {
							mMessageCount = 0;
							info = response.getData();
							showContent(mScrollView);
							FileCache.getsInstance().put("CACHE_KEY_STATISTICS_INFO", info);
							bindData();
						}else{
							showEmpty(mScrollView,getString(R.string.empty_keeper));
						}
					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							showError(mScrollView,error.getMessage());
						}
					}
				}).execute(mActivity.getClass().getSimpleName() + "_HouseKeeperFragment");
	}
	
	
	
	public KeeperInfoModel info;
	public Intent mIntent = null;

    public void bindData() {
    	if (info.getAnalyser() != null) {
			keeperInitAnalystLayout.setVisibility(View.VISIBLE);
			estateAnalyser.setVisibility(info.getAnalyserNewMessageCount()>0?View.VISIBLE:View.GONE);
			estateAnalyser.setText(""+info.getAnalyserNewMessageCount());

			mMessageCount += info.getAnalyserNewMessageCount();

		} else {
			keeperInitAnalystLayout.setVisibility(View.GONE);
		}

    	if (info.getGroupedServiceModules() != null && !info.getGroupedServiceModules().get(0).getItems().isEmpty()){
			HomeModuleInfo homeModuleInfo = info.getGroupedServiceModules().get(0).getItems().get(0);
			estateInitAnalyser.setText(TextUtils.isEmpty(homeModuleInfo.getDescription())?"":homeModuleInfo.getDescription());
		}

    	if(info.getAnalyser() == null&&info.getConsultant() ==null){
			keeperAnalystLayout.setVisibility(View.VISIBLE);

		}else{
			keeperAnalystLayout.setVisibility(View.GONE);

		}

		if (info.getConsultant() != null) {
			mConsultantLayout.setVisibility(View.VISIBLE);
			ConsultantModel consultantModel =info.getConsultant();
			if (consultantModel != null){
				mConsultantCount.setVisibility(consultantModel.getNewMessageCount() == 0?View.GONE:View.VISIBLE);
				if(consultantModel .getNewMessageCount() > 0) {
					String count = (consultantModel.getNewMessageCount() == 0) ? "" : "" + consultantModel.getNewMessageCount();
					this.mMessageCount += consultantModel.getNewMessageCount();
					mConsultantCount.setText(count);
				}
			}


		} else {
			mConsultantLayout.setVisibility(View.GONE);
		}



		
		List<GroupedServiceModule> groupedServiceModules = info.getGroupedServiceModules();
    	if (groupedServiceModules != null && groupedServiceModules.size() >0){
			mKeeperModulesLayout.removeAllViews();
			for (int j = 0; j < groupedServiceModules.size(); j++) {
				List<HomeModuleInfo> items = groupedServiceModules.get(j).getItems();
				for (int i = 0; i < items.size(); i++) {
					final HomeModuleInfo homeModuleInfo = items.get(i);
					if (homeModuleInfo == null){
						continue;
					}
					// Without analyser and consultant, the first module is shown in the header instead of as a cell
					if (info.getConsultant() == null && info.getAnalyser() == null && i == 0 && j == 0){
						if(homeModuleInfo.getNewMessageCount() != null && !homeModuleInfo.getNewMessageCount().equals("0")){
							messageCountSeek.setVisibility(View.VISIBLE);
							messageCountSeek.setText(homeModuleInfo.getNewMessageCount());
							mMessageCount += Integer.valueOf(homeModuleInfo.getNewMessageCount());
						}else {
							messageCountSeek.setVisibility(View.GONE);

						}

						continue;
					}

					View keeperModuleCell = LayoutInflater.from(mActivity).inflate(R.layout.view_keeper_info_cell, mKeeperModulesLayout,false);
					TextView title = (TextView) keeperModuleCell.findViewById(R.id.title);
					TextView number = (TextView) keeperModuleCell.findViewById(R.id.newMessageCount);
					TextView content = (TextView) keeperModuleCell.findViewById(R.id.description);
					ImageView keeperMoudleIcon = (ImageView) keeperModuleCell.findViewById(R.id.module_icon);
					View lineView = keeperModuleCell.findViewById(R.id.module_line);
					View layoutView =  keeperModuleCell.findViewById(R.id.layout_view);
					View driverLayout = keeperModuleCell.findViewById(R.id.driver_layout);
					View driverLayoutBottom = keeperModuleCell.findViewById(R.id.driver_layout_bottom);

					title.setText(homeModuleInfo.getTitle());
					number.setText(""+homeModuleInfo.getNewMessageCount());
					number.setVisibility("0".equals(homeModuleInfo.getNewMessageCount())?View.GONE:View.VISIBLE);
					mMessageCount += (homeModuleInfo.getNewMessageCount() == null ? 0 : Integer.valueOf(homeModuleInfo.getNewMessageCount()));
					content.setText(homeModuleInfo.getDescription());

					//最后一个item分割线隐藏
					if (i+1==items.size()){
						lineView.setVisibility(View.GONE);
						driverLayout.setVisibility(View.VISIBLE);
					}
					//最后一个分组分割线隐藏
					if (j+1==groupedServiceModules.size()){
						driverLayoutBottom.setVisibility(View.GONE);
					}

					layoutView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

								if (StringUtil.isEmpty(homeModuleInfo.getLinkUrl())){
									if (homeModuleInfo.getClassByType() == null){
										return;
									}
									Class<?> classByType = (Class<?>) homeModuleInfo.getClassByType();
									if (classByType == WebCarAppointmentActivity.class){
										ConfigInfo configInfo = AppDataUtil.getConfig();
										if (configInfo != null && configInfo.getDirectcar() != null && !StringUtil.isEmpty(configInfo.getDirectcar().getListPageUrl())){
											Intent intent = new Intent(mActivity, WebCarAppointmentActivity.class);
											intent.putExtra("PARAM_NEWS_URL", configInfo.getDirectcar().getListPageUrl());
											intent.putExtra("PARAM_SHOW_PLAN", false);
											startActivity(intent);
										}
									}else if (classByType == FocusEstateInfoListActivity.class){
										Intent intent = new Intent(mActivity, FocusEstateListActivity.class);
										if (! MainActivity.isSecondHouseOpen) {
											intent.putExtra("FOCUSESTATE_TYPE_PARAMS",8);
										}
										startActivityForResult(intent,REQUEST_CODE);

									}else if (classByType == SeekEstateListActivity.class){
										Intent intent = new Intent(mActivity, SeekEstateListActivity.class);
										intent.putExtra("PARAM_NO_SHARE", true);
										intent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
										intent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
										startActivityForResult(intent, REQUEST_CODE);
									}else{
										mIntent = new Intent(mActivity, classByType);
										mIntent.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());

										if (classByType == SeekEstateSubActivity.class){
											startActivityForResult(mIntent, REQUEST_CODE);

										}else {
											if(homeModuleInfo.isNeedLogin()) {
												if(!isLogin()) {
													return;
												}
											}
											startActivityForResult(mIntent, REQUEST_CODE);
										}

									}
									return;
								}

								Intent intent = new Intent(mActivity, NewsDetailActivity.class);
								if(!StringUtil.isEmpty(homeModuleInfo.getTitle())) {
									intent.putExtra("PARAM_NEWS_TITLE", homeModuleInfo.getTitle());
								}
								if(!StringUtil.isEmpty(homeModuleInfo.getBannerID()+"")) {
									intent.putExtra("PARAM_BANNER_ID", homeModuleInfo.getBannerID());
								}
								intent.putExtra("PARAM_NEWS_URL", homeModuleInfo.getLinkUrl());
								mIntent = intent;
								if(homeModuleInfo.isNeedLogin()) {
									if(!isLogin()) {
										return;
									}
								}
								mActivity.startActivity(intent);
						}
					});
					if(TextUtils.isEmpty(homeModuleInfo.getImageUrl())){
						keeperMoudleIcon.setImageResource(homeModuleInfo.getImage());
					}else{
						ImageLoaderUtil.load(mActivity, homeModuleInfo.getImageUrl(), 50,0, keeperMoudleIcon, R.drawable.default_image, false);
					}
					mKeeperModulesLayout.addView(keeperModuleCell);
				}
			}
		}
    	if (mActivity != null){
			mActivity.updateNewHouseKeeperMsgCount(mMessageCount);
		}
    }

	@Override
	protected void onRetry() {
		showLoading(mScrollView);
		requestData();
		super.onRetry();
	}

	private boolean isLogin() {
		if(DataUtil.getUser() == null) {
			Intent lIntent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(lIntent, REQUEST_CODE);
			return false;
		}
		
		return true;
	}

	public void keeperAnalystClick(View view){
		if (info != null && info.getGroupedServiceModules()!=null && info.getGroupedServiceModules().size() > 0) {
			GroupedServiceModule serviceModule = info.getGroupedServiceModules().get(0);
			if(serviceModule==null||serviceModule.getItems()==null||serviceModule.getItems().size()<=0){
				return ;
			}
			HomeModuleInfo serviceInfo = serviceModule.getItems().get(0);

			if (serviceInfo.getServiceType() == 1) {
				mIntent = new Intent(mActivity, NewsDetailActivity.class);
				mIntent.putExtra("PARAM_NO_SHARE",true);
				mIntent.putExtra("PARAM_NEWS_TITLE",serviceInfo.getTitle());
				mIntent.putExtra("PARAM_NEWS_URL", serviceInfo.getLinkUrl());
				startActivityForResult(mIntent, REQUEST_CODE);
			} else if (serviceInfo.getServiceType() == 18) {
				setEctruest(serviceInfo);
			}
		}
	}

	public void analystClick(View view){
		if (info != null && info.getAnalyserCount() == 1) {
			mIntent = new Intent(mActivity, AnalyserChatActivity.class);
			AnalyserInfoItem analyserInfoItem = new AnalyserInfoItem();
			if (info.getAnalyser() != null){
				analyserInfoItem.setAnalyserID(info.getAnalyser().getAnalyserID());
				analyserInfoItem.setSalesBranchNumber(info.getAnalyser().getSalesBranchNumber());
				analyserInfoItem.setSalesPhoneNumber(info.getAnalyser().getSalesPhoneNumber());
				analyserInfoItem.setAnalyserDisplayName(info.getAnalyser().getAnalyserDisplayName());
			}

			mIntent.putExtra("ANALYSER_KEY", analyserInfoItem);
		} else {
			mIntent = new Intent(mActivity, ChatListActivity.class);
		}
		startActivityForResult(mIntent, REQUEST_CODE);
	}

	void consultantClick(View view){
		if (info != null && info.getConsultantCount() == 1) {
			mIntent = new Intent(mActivity, ConsultantChatActivity.class);
			if (info.getConsultant() != null) {
				mIntent.putExtra("PARAM_CONSULTANT", info.getConsultant().getConsultant());
			}
		} else {
			mIntent = new Intent(mActivity, ConsultantChatListActivity.class);
		}
		startActivityForResult(mIntent, REQUEST_CODE);
	}


	public void newhouseClick(View view){
		mActivity.setCurrentItem(3);

	}

	public void secondClick(View view){
		mActivity.setCurrentItem(4);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (mIntent != null){
				startActivity(mIntent);
			}
			mActivity.sendBroadcast(new Intent("update_view"));
		}else{
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update_view");
		mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	//自定义一个广播接收器
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		//如果有广播发出，将会执行这个回调函数
		@Override
		public void onReceive(Context context, Intent intent) {
			//判断广播的action是不是指定的action
			if(intent.getAction().equals("update_view")){
				mMessageCount = 0;
				requestData();
			}
		}
	};

	@Override
	public void onDestroy() {
		if (mActivity != null && mBroadcastReceiver != null){
			mActivity.unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		if (isVisibleToUser){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mIsVisibleToUser){
						requestData();
					}
				}
			},1000);

		}
	}
	private void setEctruest(HomeModuleInfo serviceInfo) {
		List<LinkUrlsModel> linkUrls = serviceInfo.getLinkUrls();
		if(linkUrls == null){
			return;
		}

		if (linkUrls.size() == 1){
			mIntent = new Intent(mActivity, NewsDetailActivity.class);
			mIntent.putExtra("PARAM_NO_SHARE",true);
			mIntent.putExtra("PARAM_NEWS_TITLE",linkUrls.get(0).getTitle());
			mIntent.putExtra("PARAM_NEWS_URL", linkUrls.get(0).getUrl());
			mActivity.startActivity(mIntent);

		}else  if (linkUrls.size() == 2){
			mIntent = new Intent(mActivity, HouseEntrustActivity.class);
			mIntent.putExtra("PARAM_NEWHOUSE_URL",linkUrls.get(0).getUrl());
			mIntent.putExtra("PARAM_SECONDHOUSE_URL", linkUrls.get(1).getUrl());
			startActivity(mIntent);
		}


	}

	@Override
	public String getTitle() {
		return "房管家";
	}

}
