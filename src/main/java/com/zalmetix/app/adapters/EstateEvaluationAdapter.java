/*
 * Fills a list of estate evaluation requests. Each item row shows the request's estate, its
 * analyser and a progress stage, and it enables report viewing and sharing once the report is
 * done. When there are no items the list shows a single suggestion row instead, built from
 * estateList and estateModel. That row lets the user pick an estate, open reports of the listed
 * estates and submit a new request through the hosting activity. Data arrives through the
 * constructor and the two updateView methods, and each updateView triggers a redraw.
 */
package com.zalmetix.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.EstateEvaluationListActivity;
import com.zalmetix.app.activities.HouseSelectedActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.EstateEvaluationReport;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.EvaluationInfoList;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.views.DrawableCenterTextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EstateEvaluationAdapter extends BaseAdapter {
	
		private List<EvaluationInfoList.Items> items;

        /**
         * Estates shown as buttons in the suggestion row. Only updateView sets this, so it is null
         * until then and the row shows no buttons.
         */
        private List<EstateModel> estateList;

        /**
         * The estate named in the suggestion row and submitted from it. Only the three-argument
         * updateView sets it.
         */
        private EstateModel estateModel;

		private Context mContext;

		private EstateEvaluationListActivity mActivity;

        private static final int ITEM_TYPE_SUGGESTION = 0;

        private static final int ITEM_TYPE_SEEK_ESTATE = 1;

		public EstateEvaluationAdapter(Context ctx, List<EvaluationInfoList.Items> data){
			mContext = ctx;
            // The cast throws ClassCastException unless the context is that activity. The activity
            // later receives startActivityForResult, postData and showShare calls.
            mActivity = (EstateEvaluationListActivity) ctx;
			items = data;
		}
		
		@Override
		public int getCount() {
			// A null or empty list still returns 1, so the list keeps one row, which
			// getItemViewType turns into the suggestion cell. For example, an empty list gives a
			// count of 1, and position 0 is the suggestion row.
			if(items != null && items.size() > 0){
                return items.size();
            }else{
                return 1;
            }
		}

		@Override
		public Object getItem(int position) {
            // Only item rows call this. At the suggestion row's position the list is null or
            // empty, so no item could be returned there.
            return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final int type = getItemViewType(position);
			// A recycled view is reused only when its holder was built for the same row type.
			// Otherwise the layout of the right type is inflated, because the two layouts hold
			// different views and the holder fields for the other type stay null.
			if(convertView != null && convertView.getTag() != null && ((ViewHolder)convertView.getTag()).type == type){
				holder = (ViewHolder)convertView.getTag();
			}else{
				holder = new ViewHolder();
                switch (type){
                    case ITEM_TYPE_SUGGESTION:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_estate_evaluation_info_cell_suggestion, parent, false);
                        holder.type = ITEM_TYPE_SUGGESTION;
                        holder.flowLayout = (FlowLayout)convertView.findViewById(R.id.flowLayout);
                        holder.subject = (DrawableCenterTextView)convertView.findViewById(R.id.subject);
						holder.estateName = (TextView)convertView.findViewById(R.id.estateName);
						holder.lastDate = (TextView)convertView.findViewById(R.id.last_date);
                        break;
                    case ITEM_TYPE_SEEK_ESTATE:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.view_estate_evaluation_info_cell_info, parent, false);
                        holder.type = ITEM_TYPE_SEEK_ESTATE;
                        holder.analyserDisplayName = (TextView)convertView.findViewById(R.id.analyserDisplayName);
                        holder.evaluationPrice = (TextView)convertView.findViewById(R.id.evaluationPrice);
                        holder.tagName = (TextView)convertView.findViewById(R.id.tagName);
                        holder.totalScore = (TextView)convertView.findViewById(R.id.totalScore);
                        holder.estateName = (TextView)convertView.findViewById(R.id.estateName);
                        holder.estateAreaName = (TextView)convertView.findViewById(R.id.estateAreaName);
						holder.lastDate = (TextView)convertView.findViewById(R.id.last_date);
                        holder.avatarsImageName = (ImageView)convertView.findViewById(R.id.avatarsImageName);
                        holder.estateProgress = (ImageView)convertView.findViewById(R.id.estate_progress);
                        holder.checkReport = (Button)convertView.findViewById(R.id.check_report_btn);
                        holder.shareReport = (Button)convertView.findViewById(R.id.share_report_btn);
                        holder.evaluationPriceText = (TextView) convertView.findViewById(R.id.evaluationPriceText);
                        break;
                }
                convertView.setTag(holder);
			}
		
			// Binding runs on every call, so each reused row is refilled and its listeners are
			// replaced.
			onBindHolder(holder, position, parent);
			
			return convertView;
		}

        public void updateView(List<EvaluationInfoList.Items> data, List<EstateModel> estateData){
            // Replaces both lists but keeps the current estateModel, so the suggestion row goes on
            // showing the last estate chosen.
            items = data;
            estateList = estateData;
            notifyDataSetChanged();
        }

        public void updateView(List<EvaluationInfoList.Items> data, List<EstateModel> estateData,
                EstateModel estateModel){
            items = data;
            estateList = estateData;
            // Also replaces the estate that the suggestion row shows and submits.
            this.estateModel = estateModel;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With no evaluation items the single row is the suggestion cell
            if(getCount() == 1 && (items == null || items.size() == 0)){
                return ITEM_TYPE_SUGGESTION;
            }else {
                return ITEM_TYPE_SEEK_ESTATE;
            }
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        public int getType(){
            if(items != null && items.size() > 0){
                return ITEM_TYPE_SUGGESTION;
            }else{
                return ITEM_TYPE_SEEK_ESTATE;
            }
        }
		
		public void onBindHolder(final ViewHolder holder, final int position, ViewGroup parent){
			final int type = getItemViewType(position);
			switch (type) {
			case ITEM_TYPE_SUGGESTION:
                List<EstateModel> estates = estateList;
                // The flow layout is cleared before buttons are added. Without this, a reused
                // suggestion row would keep the buttons from its earlier bind and show them twice.
                holder.flowLayout.removeAllViews();
                if(estates != null && estates.size() > 0){
                    for(int i = 0,size = estates.size();i < size;i++){
                        final EstateModel estate = estates.get(i);
                        // Estates without a name get no button. Each button's tag carries its
                        // estate ID.
                        if(!TextUtils.isEmpty(estate.getEstateName())) {
                            final RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_button, holder.flowLayout, false);
                            radioButton.setText(estate.getEstateName());
                            radioButton.setTag(estate.getEstateID());
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Clicking an estate without a report does nothing. With a
                                    // report, the report opens in NewsDetailActivity and the
                                    // button is unchecked again, so it does not stay selected.
                                    if (estate.getReport() != null) {
                                        EstateEvaluationReport report = estate.getReport();

                                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                        intent.putExtra("PARAM_NEWS_URL", report.getReportWebPageUrl());
                                        intent.putExtra("PARAM_NEWS_CONTENT", report.getSummary());
                                        intent.putExtra("PARAM_NEWS_IMAGE", report.getCoverImageName());
                                        intent.putExtra("PARAM_NEWS_TITLE", report.getSubject());
                                        mContext.startActivity(intent);
                                        radioButton.setChecked(false);
                                    }
                                }
                            });
                            holder.flowLayout.addView(radioButton);
                        }
                    }
                }
                if(estateModel != null) {
                    holder.estateName.setText(estateModel.getEstateName());
                }
                holder.estateName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HouseSelectedActivity.class);
                        intent.putExtra("house_choose_type",
                                EnumUtils.HouseChoose.result.getValue());
                        // The picker result goes to the hosting activity under request code 2000;
                        // the adapter itself does not read it.
                        mActivity.startActivityForResult(intent, 2000);
                    }
                });
                holder.subject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submits the ID from estateModel, and only once the name field shows
                        // text. That field is filled from estateModel at bind time.
                        if(!TextUtils.isEmpty(holder.estateName.getText().toString())){
                            mActivity.postData(estateModel.getEstateID());
                        }
                    }
                });
				// The suggestion row shows the current date from DateUtil, not a stored date.
				holder.lastDate.setText(DateUtil.getStringDate());
				break;
            case ITEM_TYPE_SEEK_ESTATE:
                final EvaluationInfoList.Items item = (EvaluationInfoList.Items)getItem(position);
				// An item without a request binds nothing here, so the recycled row keeps what it
				// showed before.
				if(item.getRequest() == null){
					return;
				}
                holder.estateName.setText(item.getRequest().getEstateName());
                holder.estateAreaName.setText(item.getRequest().getEstateArea());
                // Default display name, used when there is no analyser or its name is null. It
                // starts the status line set below.
                String userName = "小淘淘";
                if(item.getAnalyser() != null){
                    // Loads the analyser's avatar with the keeper icon as placeholder. Without an
                    // analyser the icon is set directly, so a recycled row does not keep another
                    // analyser's picture.
                    ImageLoaderUtil.load(mContext, item.getAnalyser()
                                    .getAvatarsUrlPath(), 160,
                            holder.avatarsImageName, R.drawable.keeper_analyst_icon);
                    if(item.getAnalyser().getAnalyserDisplayName() != null) {
                        userName = item.getAnalyser().getAnalyserDisplayName();
                    }
                } else {
                    holder.avatarsImageName.setImageResource(R.drawable.keeper_analyst_icon);
                }
                // Rows without a last edit date hide the field, so a recycled row does not show
                // another item's date.
                if(item.getRequest().getLastEditDate() != null && !TextUtils.isEmpty(item.getRequest().getLastEditDate())){
					holder.lastDate.setVisibility(View.VISIBLE);
					holder.lastDate.setText(DateUtil.formatStandardDateStr(item.getRequest().getLastEditDate(), "MM-dd HH:mm"));
				}else{
					holder.lastDate.setVisibility(View.GONE);
				}
                // Request status: 0 received, 1 in progress, 2 report finished
                switch (item.getRequest().getStatus()){
                    // A status outside 0 to 2 matches no case and leaves these views as the
                    // recycled row had them.
                    case 0:
                        // Stages 0 and 1 differ only in the progress image and status text. The
                        // buttons are disabled rather than losing their listeners. A disabled view
                        // does not deliver clicks, so listeners left by an earlier stage-2 bind of
                        // this recycled row do not fire.
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.estateProgress.setImageResource(R.drawable.progress_first);
                        holder.checkReport.setTextColor
                                (mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor
                                (mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.tagName.setVisibility(View.GONE);
                        holder.totalScore.setVisibility(View.GONE);
                        holder.evaluationPriceText.setText("均价：");
                        if(item.getRequest().getPriceInfo() != null) {
                            holder.evaluationPrice.setText(item.getRequest().getPriceInfo().getPriceComplete(mContext));
                        } else {
                            holder.evaluationPrice.setText("");
                        }
                        holder.analyserDisplayName.setText(userName + "接收委托");
                        break;
                    case 1:
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.estateProgress.setImageResource(R.drawable.progress_second);
                        holder.checkReport.setTextColor
                                (mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor
                                (mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.tagName.setVisibility(View.GONE);
                        holder.totalScore.setVisibility(View.GONE);
                        holder.evaluationPriceText.setText("均价：");
                        if(item.getRequest().getPriceInfo() != null) {
                            holder.evaluationPrice.setText(item.getRequest().getPriceInfo().getPriceComplete(mContext));
                        } else {
                            holder.evaluationPrice.setText("");
                        }
                        holder.analyserDisplayName.setText(userName + "开始制作报告");
                        break;
                    case 2:
                        holder.checkReport.setEnabled(true);
                        holder.shareReport.setEnabled(true);
                        holder.checkReport.setTextColor
                                (mContext.getResources().getColor(R.color.red_text));
                        holder.shareReport.setTextColor
                                (mContext.getResources().getColor(R.color.red_text));
                        holder.estateProgress.setImageResource(R.drawable.progress_third);
                        holder.tagName.setVisibility(View.VISIBLE);
                        holder.totalScore.setVisibility(View.VISIBLE);
                        holder.evaluationPriceText.setText("均价：");
                        if(item.getReport() != null) {
                            // Appending an empty string passes text to setText. A bare integer
                            // would be read as a string resource ID.
                            holder.totalScore.setText(item.getReport().getTotalScore() + "");
                            holder.tagName.setText(item.getReport().getTagName());
                        } else {
                            holder.totalScore.setText("");
                            holder.tagName.setText("");
                        }
                        if(item.getRequest() != null && item.getRequest()
                                .getPriceInfo() != null) {
                            holder.evaluationPrice.setText(item.getRequest().getPriceInfo().getPriceComplete(mContext));
                        } else {
                            holder.evaluationPrice.setText("");
                        }
                        holder.analyserDisplayName.setText(userName + "已完成报告");
                        // These listeners are set on each stage-2 bind and capture this item, so a
                        // reused row always opens or shares the report of the item it now shows.
                        holder.checkReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.getReport() != null){
                                    EvaluationInfoList.Items.Report report = item.getReport();

                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("PARAM_NEWS_URL", report.getReportWebPageUrl());
                                    intent.putExtra("PARAM_NEWS_CONTENT", report.getSummary());
                                    intent.putExtra("PARAM_NEWS_IMAGE", report.getCoverImageName());
                                    intent.putExtra("PARAM_NEWS_TITLE", report.getSubject());
									// Unlike the suggestion row's report link, this intent also
									// carries a share-type key.
									intent.putExtra("PARAM_SHARE_UMENG_TYPE","butler_evaluation_share");
                                    mContext.startActivity(intent);
                                }
                            }
                        });

                        holder.shareReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.getReport() != null){
                                	// Logs the share event first, then asks the hosting activity
                                	// to show sharing with the report's subject, summary, page URL
                                	// and cover image.
                                	UmengUtils.event(mActivity, "butler_evaluation_share");
                                    EvaluationInfoList.Items.Report report = item.getReport();
                                    mActivity.showShare(report.getSubject(),report.getSummary(),report.getReportWebPageUrl(),report.getCoverImageName());
                                }
                            }
                        });
                        break;
                }
                break;				
			}
		}
		
		/**
		 * Holds views for both row types, but only the fields of the type it was built for are
		 * set. The type field lets getView tell which layout a recycled view holds.
		 */
		private static class ViewHolder {
			FlowLayout flowLayout;
			TextView requirementTag;
			DrawableCenterTextView subject;
            TextView analyserDisplayName;
            TextView evaluationPrice;
            TextView tagName;
            TextView totalScore;
            TextView estateName;
            TextView estateAreaName;
			TextView lastDate;
            ImageView avatarsImageName;
            ImageView estateProgress;
            Button checkReport;
            Button shareReport;
            TextView evaluationPriceText;
			int type = ITEM_TYPE_SUGGESTION;
		}
	}
