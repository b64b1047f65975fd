/*
 * Drives a list that shows either one tag-picking cell, when there are no entries, or one cell per
 * entry with its progress, analyser and report actions. getCount reports one row for a null or
 * empty list, getItemViewType chooses the picking cell for an empty list, and getView inflates or
 * reuses a cell by type before onBindHolder fills it. Tag names the user toggles collect in the
 * public tagList, which postData sends as requirement tags. On success, postData clears that
 * selection and the host activity's items, then asks the activity for page 1. The constructor
 * casts its context to SeekEstateListActivity, so the adapter can only be built with that
 * activity.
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

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.SeekEstateDetailActivity;
import com.zalmetix.app.activities.SeekEstateListActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.FinalRecommendModel;
import com.zalmetix.app.model.RequestList;
import com.zalmetix.app.model.SeekParam;
import com.zalmetix.app.utils.SiteUtil;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SeekEstateInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Entries shown one per row; updateView replaces the list by reference rather than merging
     * into it.
     */
    private List<RequestList.Items> items;
    /**
     * Tag groups whose tags getTagList flattens into the picking cell's buttons; null until
     * updateView supplies it, and while null the cell shows no buttons.
     */
    private List<RequestList.TagGroup> tagGroupList;
    private static final int ITEM_TYPE_SUGGESTION = 0;
    private static final int ITEM_TYPE_SEEK_ESTATE = 1;
    /**
     * The same object as mContext, cast once so the share, reload and item-clearing calls can
     * reach the activity.
     */
    private SeekEstateListActivity mActivity;
    /**
     * One request body reused for every submission; postData overwrites its site code and tags
     * each time.
     */
    private SeekParam param = new SeekParam();
    /**
     * Names of the tags currently chosen in the picking cell. Binding reads it to restore check
     * state, the button handlers add and remove names, and postData sends it and clears it on
     * success.
     */
    public List<String> tagList = new ArrayList<>();
    public SeekEstateInfoAdapter(Context context, List<RequestList.Items> items) {
        mContext = context;
        this.items = items;
        mActivity =(SeekEstateListActivity) context;
    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives a count of 1 so the picking cell still appears,
        // while 3 entries give 3.
        if (items != null &&items.size() > 0)
            return items.size();
        
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Only entry rows call this in this class, where position indexes a real entry.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        View view;
        // A cached view is reused only when it carries a holder of the same type; otherwise a
        // fresh cell is inflated, so a picking-cell holder is never bound as an entry cell or the
        // reverse.
        if (convertView == null || convertView.getTag() == null ||
                ((ViewHolder)convertView.getTag()).type != type) {
            holder = new ViewHolder();
            switch (type) {
                case ITEM_TYPE_SUGGESTION:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_suggestion, parent, false);
                    holder.type = type;
                    holder.flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
                    holder.seekEstateSub = (DrawableCenterTextView) view.findViewById(R.id.seek_estate_sub);
                    holder.seekLastDate= (TextView) view.findViewById(R.id.seek_last_date);
                    break;
                case ITEM_TYPE_SEEK_ESTATE:
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_seek_estate_info_cell_info, parent, false);
                    holder.type = type;
                    holder.analyserDisplayName = (TextView) view.findViewById(R.id.analyserDisplayName);
                    holder.finalRecommendCount = (TextView) view.findViewById(R.id.finalRecommendCount);
                    holder.requirementTag = (TextView) view.findViewById(R.id.requirementTag);
                    holder.seekLastDate= (TextView) view.findViewById(R.id.seek_last_date);
                    holder.avatarsImageName = (ImageView) view.findViewById(R.id.avatarsImageName);
                    holder.seekEstateProgress = (ImageView) view.findViewById(R.id.seek_estate_progress);
                    holder.checkReport = (Button)view.findViewById(R.id.check_report_btn);
                    holder.shareReport =  (Button)view.findViewById(R.id.share_report_btn);
                    break;
                // getItemViewType returns only the two handled types, so getView does not reach
                // this branch.
                default:
                    view = convertView;
                    break;
            }
            // Keeping the holder, with its type, on the view lets the check above accept or reject
            // this view on a later call.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        // Binding runs for fresh and reused views alike, so each view state it sets must be set
        // for every row.
        onBindHolder(holder, position, parent);
        return view;
    }

    /**
     * Both lists are swapped together, and the refresh rebuilds the picking cell's buttons from
     * the new groups.
     */
    public void updateView(List<RequestList.Items> list,List<RequestList.TagGroup> tagGroupList) {
        this.items = list;
        this.tagGroupList = tagGroupList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an empty list gives ITEM_TYPE_SUGGESTION for row 0, while a list of two entries
        // gives ITEM_TYPE_SEEK_ESTATE for both rows.
        if(getCount()==1&&items.size()==0)
            return ITEM_TYPE_SUGGESTION;

        return ITEM_TYPE_SEEK_ESTATE;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Returns ITEM_TYPE_SUGGESTION when there is at least one entry and ITEM_TYPE_SEEK_ESTATE when
     * the list is null or empty.
     */
    public int getType() {
        if (items != null && items.size() > 0) {
            return ITEM_TYPE_SUGGESTION;
        }
        return ITEM_TYPE_SEEK_ESTATE;
    }

    public void onBindHolder(ViewHolder holder, final int position, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_SUGGESTION:
                // Buttons are rebuilt on every bind, so clearing first keeps a reused cell from
                // collecting a second set.
                holder.flowLayout.removeAllViews();
                final List<RequestList.TagGroup.Tag> tagList = getTagList();
                for (int i =0, length = tagList.size(); i< length; i++) {
                    RadioButton view = (RadioButton) LayoutInflater.from(mContext)
                            .inflate(R.layout.view_seek_estate_info_cell_button, holder.flowLayout, false);
                    final RadioButton radioButton = view;
                    final RequestList.TagGroup.Tag tag = tagList.get(i);
                    view.setText(tag.getTagName());
                    // Check state comes from the shared tagList, not the button, so a choice
                    // survives the buttons being rebuilt.
                    boolean chosen = SeekEstateInfoAdapter.this.tagList.contains(tag.getTagName());
                    view.setChecked(chosen);
                    // The view tag holds the button's state: 0 means chosen and 1 means not
                    // chosen.
                    view.setTag(chosen ? 0 : 1);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler flips the state itself, setting the checked flag, the
                            // view tag and the tagList entry together so the three stay in step.
                            // Setting the flag here lets a click uncheck the button as well as
                            // check it.
                            if((Integer)radioButton.getTag() == 1){
                                radioButton.setChecked(true);
                                radioButton.setTag(0);
                                SeekEstateInfoAdapter.this.tagList.add(tag.getTagName());
                            } else {
                                radioButton.setChecked(false);
                                radioButton.setTag(1);
                                SeekEstateInfoAdapter.this.tagList.remove(tag.getTagName());
                            }
                        }
                    });
                    holder.flowLayout.addView(view);
                }
                holder.seekEstateSub.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Submitting needs at least one chosen tag; with none, a toast asks the
                        // user to choose and nothing is sent.
                        if(SeekEstateInfoAdapter.this.tagList!=null&&SeekEstateInfoAdapter.this.tagList.size()>0){
                            postData();
                        }else {
                            ToastUtil.show(mContext,"请选择您的需求");
                        }
                    }
                });
                holder.seekLastDate.setText(DateUtil.getStringDate());
                break;
            case ITEM_TYPE_SEEK_ESTATE:
                // Entry rows read the request, analyser and report from the entry at this
                // position.
                final RequestList.Items entries = (RequestList.Items ) getItem(position);
                holder.requirementTag.setText(entries.getRequest().getRequirementTag());
                // Fallback name, kept when there is no analyser or the analyser has no display
                // name.
                String analyserName = "小淘淘";
                RequestList.Items.Analyser analyser = entries.getAnalyser();
                if(analyser != null){
                    ImageLoaderUtil.load(mContext, entries.getAnalyser().getAvatarsUrlPath(), 160, holder.avatarsImageName, R.drawable.keeper_analyst_icon);
                    if(entries.getAnalyser().getAnalyserDisplayName() != null){
                        analyserName = entries.getAnalyser().getAnalyserDisplayName();
                    }
                }

                // The date shows only for a non-empty last edit date, formatted as month-day
                // hour:minute. Otherwise it is hidden so a reused cell does not keep another
                // entry's date.
                if(entries.getRequest().getLastEditDate() != null && !TextUtils.isEmpty(entries.getRequest().getLastEditDate())){
                    holder.seekLastDate.setVisibility(View.VISIBLE);
                    holder.seekLastDate.setText(DateUtil.formatStandardDateStr(entries.getRequest().getLastEditDate(), "MM-dd HH:mm"));
                }else {
                    holder.seekLastDate.setVisibility(View.GONE);
                }

                // Statuses 0 and 1 disable both buttons, gray their text, hide the count and
                // append a stage label to the name. Status 2 enables the buttons in red, shows the
                // count and attaches their handlers. Any other status leaves these views as they
                // were last set.
                int status = entries.getRequest().getStatus();
                switch (status){
                    case 0: // 接收委托
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_first);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.analyserDisplayName.setText(analyserName + "接收委托");
                        holder.finalRecommendCount.setVisibility(View.GONE);
                        break;
                    case 1: // 开始撰写报告
                        holder.checkReport.setEnabled(false);
                        holder.shareReport.setEnabled(false);
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_second);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.gray_lighter_text));
                        holder.analyserDisplayName.setText(analyserName + "开始撰写报告");
                        holder.finalRecommendCount.setVisibility(View.GONE);
                        break;
                    case 2: // 报告完成
                        holder.checkReport.setEnabled(true);
                        holder.shareReport.setEnabled(true);
                        holder.checkReport.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.shareReport.setTextColor(mContext.getResources().getColor(R.color.red_text));
                        holder.seekEstateProgress.setImageResource(R.drawable.progress_third);
                        holder.analyserDisplayName.setText(analyserName);
                        holder.finalRecommendCount.setVisibility(View.VISIBLE);
                        if(entries.getReport() != null){
                            // Example: a count of 5 puts 5 into the sentence; without a report the
                            // text is cleared instead.
                            String finalRecommendCount = "为您找到" + entries.getReport().getFinalRecommendCount() + "个适合需求的楼盘";
                            holder.finalRecommendCount.setText(finalRecommendCount);
                        }else {
                            holder.finalRecommendCount.setText("");
                        }
                        // Handlers are attached only in status 2, since the buttons are disabled
                        // in the earlier stages.
                        holder.checkReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (entries.getReport() != null) {
                                    List<FinalRecommendModel> finalRecommendList = entries.getReport().getFinalRecommend();
                                    // The share image is the cover image of the first
                                    // recommendation, or an empty string when there are none.
                                    String shareImageUrl = "";
                                    if (finalRecommendList != null && finalRecommendList.size() > 0) {
                                        FinalRecommendModel finalRecommendModel = finalRecommendList.get(0);
                                        shareImageUrl = finalRecommendModel.getCoverImageName();
                                    }
                                    // Opens the detail screen with the report ID, its page and
                                    // share URLs, summary, share image and reviewed flag passed as
                                    // extras under these keys; without a report the click does
                                    // nothing.
                                    Intent intent = new Intent(mContext, SeekEstateDetailActivity.class);
                                    intent.putExtra("report_id_key", entries.getReport().getReportID());
                                    intent.putExtra("REPORT_SHARE_WEB_URL", entries.getReport().getReportWebSharePageUrl());
                                    intent.putExtra("REPORT_SUMMARY_KEY", entries.getReport().getReportSummary());
                                    intent.putExtra("REPORT_WEB_URL", entries.getReport().getReportWebPageUrl());
                                    intent.putExtra("REPORT_SHARE_IMAGE_URL", shareImageUrl);
                                    intent.putExtra("IS_REVIEWED_KEY", entries.getReport().isReviewed());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        holder.shareReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sharing stops here without a report. Otherwise it passes the
                                // title string, summary, share page URL and image to the activity,
                                // then logs an analytics event.
                                RequestList.Items.Report report = entries.getReport();
                                if (report == null) {
                                    return;
                                }
                                List<FinalRecommendModel> finalRecommendList = entries.getReport().getFinalRecommend();
                                String shareImageUrl = "";
                                if (finalRecommendList != null && finalRecommendList.size() > 0) {
                                    FinalRecommendModel finalRecommendModel = finalRecommendList.get(0);
                                    shareImageUrl = finalRecommendModel.getCoverImageName();
                                }

                                String shareTitle = mActivity.getString(R.string.share_title);
                                mActivity.showShare(shareTitle, report.getReportSummary(), report.getReportWebSharePageUrl(), shareImageUrl);
                                UmengUtils.event(mContext, "butler_delegate_share");
                            }
                        });
                        break;
                }
        }
    }

    private List<RequestList.TagGroup.Tag> getTagList() {
        // Concatenates every group's tags in order. For example, groups of 2 and 3 tags give 5
        // buttons, and null or empty groups give an empty list.
        List<RequestList.TagGroup.Tag> list = new ArrayList<>();
        if (tagGroupList != null && tagGroupList.size() >0) {
            for (int i = 0,length = tagGroupList.size(); i< length; i++) {
                List<RequestList.TagGroup.Tag> tagList = tagGroupList.get(i).getTags();
                list.addAll(tagList);
            }
        }
        return list;
    }

    /**
     * Caches one cell's subviews. type records which layout the holder belongs to, and only that
     * layout's fields are filled, leaving the rest null.
     */
    private static class ViewHolder {
        /**
         * Every holder created in getView has its type set to the layout it was built for, so this
         * starting value is replaced before use.
         */
        int type = ITEM_TYPE_SUGGESTION;
        FlowLayout flowLayout;
        DrawableCenterTextView seekEstateSub;
        TextView seekLastDate;

        TextView analyserDisplayName;
        TextView requirementTag;
        TextView finalRecommendCount;
        ImageView avatarsImageName;
        ImageView seekEstateProgress;
        Button checkReport;
        Button shareReport;
    }

    /**
     * Logs a submit event, fills param with the site code and the chosen tags, and sends it to the
     * delegate endpoint.
     */
    private void postData(){
        UmengUtils.event(mContext, "butler_delegate_submit");
        param.setSitecode(SiteUtil.SITE_CODE);
        // The names are copied into a new array now, so later toggles do not change the body of
        // this request.
        param.setRequirementTag(tagList.toArray(new String[tagList.size()]));

        new WrappedRequest.Builder<>(mContext,new TypeReference<BaseModel<Object>>(){}, HttpConfig.DELEGATE_REQUEST).setRequestInfo(param).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                // On any non-zero code nothing happens, and on a network error a prompt is shown;
                // the selection is kept. On success the selection and the activity's items are cleared, and page
                // 1 is requested again.
                if (response.getCode() != 0){
                    return;
                }
                tagList.clear();
                mActivity.items.clear();
                mActivity.requestData(1);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error's message, or a fixed retry prompt when the message is null or
                // empty; the chosen tags are kept so the user can submit again.
                ToastUtil.show(mContext, TextUtils.isEmpty(error.getMessage()) ? "提交失败，请稍后重试" : error.getMessage());
            }
        }).execute(mActivity.getClass().getSimpleName() +"_postData_adapter");
    }
}
