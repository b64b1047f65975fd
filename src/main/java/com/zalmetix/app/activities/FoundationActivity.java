/*
 * Loads the user's fund progress from HttpConfig.FUND and renders one of two screens: when the
 * returned request ID is positive, a scrolled list of task cells built from the progress list,
 * otherwise the introduce page in a web view. Each load runs requestData into bindData, which also
 * stores the outcome in isIntroduce for the options menu. When the web page later reaches a URL
 * containing "#join", postData posts to FUND_REQUEST and, on success, calls requestData again,
 * which can switch the screen over to the progress list. Retry from the error layout resets the
 * visible layers and reloads.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.FoundationModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.List;

public class FoundationActivity extends BaseActivity {

    @InjectView(R.id.foundation_content) TextView mFoundationContent;
    @InjectView(R.id.maxAmount) TextView maxAmount;

    @InjectView(R.id.view_foundation_cell_layout) LinearLayout foundationCellLayout;

    @InjectView(R.id.scrollView)ScrollView mScrollView;
    @InjectView(R.id.webView)WebView mWebView;
    /**
     * Counts pages finished loading in the web view across the activity's life; it is never reset,
     * and postData runs only when it is already above zero.
     */
    private int flag =0;
    /**
     * True only while the progress screen is shown (request ID above zero); onPrepareOptionsMenu
     * uses it to show or hide the introduce menu item.
     */
    private boolean isIntroduce = false;
    /**
     * Button labels indexed by a task's type, so an unfinished task must have a type from 0 to 4;
     * types 1 and 2 share the same label.
     */
    private String[] taskStatuss =
            new String[]{"立即报名", "立即预约", "立即预约", "立即邀请", "领取置业基金"};
    /**
     * Latest data from a successful load; it stays null until then, and the toolbar menu click
     * does nothing while it is null.
     */
    private FoundationModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foundation, true, true);

        ButterKnife.inject(this);

        // Initial text with a fixed amount of 200 in red; bindData replaces it with the computed
        // remainder when the progress screen is shown.
        mFoundationContent.setText(Html.fromHtml("赶紧完成剩下的任务，还可以领<font color='#ed242c'>¥200</font>哦~"));

        // Opens the introduce page from the stored model in NewsDetailActivity; returning false
        // leaves the click unconsumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (model != null) {
                    Intent intent = new Intent(FoundationActivity.this, NewsDetailActivity.class);
                    intent.putExtra("PARAM_NEWS_URL", model.getIntroducePageUrl());
                    intent.putExtra("PARAM_NEWS_TITLE", "666置业基金规则");
                    startActivity(intent);
                }
                return false;
            }
        });
        requestData();
    }

    /**
     * A response with code 0 and no data shows the empty view instead of the error layout; a
     * network or parse failure shows the error layout with the error's message.
     */
    public void requestData() {
        new WrappedRequest.Builder<FoundationModel>(this,
                new TypeReference<BaseModel<FoundationModel>>() {
                }, HttpConfig.FUND).setListener(new WrappedRequest.Listener<FoundationModel>() {
            @Override
            public void onResponse(BaseModel<FoundationModel> response) {
                // Any non-zero code shows the error layout, from which onRetry requests again.
                if (response.getCode() != 0) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText("加载失败");
                    return;
                }

                if (response.getData() == null) {
                    getLoadingView().setVisibility(View.GONE);
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText("赶快去报名吧~");
                    return;
                }

                // Kept in the field so the toolbar menu click can later read its introduce page
                // URL.
                model = response.getData();

                bindData(model);
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingView().setVisibility(View.GONE);
                getErrorLayout().setVisibility(View.VISIBLE);
                setErrorText(error.getMessage());
            }
        }).execute();
    }

    /**
     * Chooses the screen by getRequestID: above zero hides the web view and builds the task cells,
     * zero or below hides the scroll view and loads the introduce page. A null model changes
     * nothing but the menu refresh at the end.
     */
    public void bindData(final FoundationModel model) {
        if (model != null) {
            if (model.getRequestID() > 0) {
                isIntroduce = true;
                mScrollView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                getLoadingView().setVisibility(View.GONE);
                String str =
                        "赶紧完成剩下的任务，还可以领<font color='#ed242c'>¥" + (model.getMaxAmount() - model.getTotalAmount()) + "</font>哦~";
                mFoundationContent.setText(Html.fromHtml(str));
                maxAmount.setText(model.getTotalAmount() + "");
                List<FoundationModel.Progress> list;
                if ((list = model.getProgressList()) != null && list.size() > 0) {
                    // Old cells are removed first, so a reload after retry or postData rebuilds
                    // the list instead of appending a second copy.
                    foundationCellLayout.removeAllViews();
                    for (final FoundationModel.Progress progress : list) {
                        final View view =
                                LayoutInflater.from(this).inflate(R.layout.view_foundation_cell_info,
                                        foundationCellLayout, false);
                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.foundation_item_layout);
                        TextView status = (TextView) view.findViewById(R.id.status);
                        TextView taskName = (TextView) view.findViewById(R.id.taskName);
                        TextView taskStatus = (TextView) view.findViewById(R.id.taskStatus);
                        taskName.setText(progress.getTaskName());
                        // A task whose earned total equals its maximum counts as finished, with a
                        // red dot and a larger green "+total" and no click action; otherwise it
                        // gets a gray dot, an orange label from taskStatuss and a click handler
                        // chosen by task type.
                        if (progress.getTotalAmount() == progress.getMaxAmount()) {
                            status.setBackgroundResource(R.drawable.red_circle);
                            taskStatus.setText("+" + progress.getTotalAmount());
                            taskStatus.setTextColor(Color.parseColor("#30ca5e"));
                            taskStatus.setTextSize(20);
                        } else {
                            status.setBackgroundResource(R.drawable.gray_circle);
                            taskStatus.setTextColor(Color.parseColor("#ff8a00"));
                            taskStatus.setText(taskStatuss[progress.getTaskType()]);
                            taskStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Types 1 to 4 each open their own screen, type 4 using the
                                    // model's rule page URL; type 0 matches no case, so its click
                                    // does nothing.
                                    switch (progress.getTaskType()) {
                                        case 1://约寻房代表
                                            UmengUtils.event(FoundationActivity.this, "butler_fund_submit_delegate");
                                            Intent sint = new Intent(FoundationActivity.this,
                                                    SeekEstateListActivity.class);
                                            startActivity(sint);
                                            break;
                                        case 2://约香车
                                            UmengUtils.event(FoundationActivity.this, "butler_fund_contact_car");
                                            Intent cint = new Intent(FoundationActivity.this,
                                                    CarInfoListActivity.class);
                                            startActivity(cint);
                                            break;
                                        case 3://邀请好友
                                            UmengUtils.event(FoundationActivity.this, "butler_fund_invite_friend");
                                            Intent intent = new Intent(FoundationActivity.this, MyInviteActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 4://领置业基金
                                            Intent rulerint =
                                                    new Intent(FoundationActivity.this, NewsDetailActivity.class);
                                            rulerint.putExtra("PARAM_NEWS_URL", model.getRulePageUrl());
                                            rulerint.putExtra("PARAM_NEWS_TITLE",
                                                    "666置业基金申领规则");
                                            startActivity(rulerint);
                                            break;
                                    }
                                }
                            });
                        }
                        // Types 0, 1 and 4 hide the per-item row; other types list one button per
                        // item, for example items of 50 and 100 show "+ 50" and "+ 100", green
                        // with white text when the item's progress ID is positive and gray
                        // otherwise.
                        if (progress.getTaskType() == 0 ||
                                progress.getTaskType() == 1 ||
                                progress.getTaskType() == 4) {
                            layout.setVisibility(View.GONE);
                        } else {
                            if (progress.getItems() != null && progress.getItems().size() > 0) {
                                layout.removeAllViews();
                                List<FoundationModel.Progress.Item> itemList = progress.getItems();
                                for (int i = 0; i < itemList.size(); i++) {
                                    FoundationModel.Progress.Item item = itemList.get(i);
                                    TextView cell =
                                            (TextView) LayoutInflater.from(this).inflate(R.layout.view_foundation_info_cell_button, layout, false);
                                    cell.setText("+ " + item.getUnitAmount());
                                    if (item.getProgressID() > 0) {
                                        cell.setBackgroundResource(R.drawable.label_foundation_green_background);
                                        cell.setTextColor(Color.parseColor("#FFFFFF"));
                                    } else {
                                        cell.setBackgroundResource(R.drawable.label_foundation_gary_background);
                                        cell.setTextColor(Color.parseColor("#909090"));
                                    }
                                    layout.addView(cell);
                                }
                            }
                        }
                        // Any earned amount turns the dot red, replacing the gray set above for a
                        // task that is only partly done.
                        if (progress.getTotalAmount() > 0) {
                            status.setBackgroundResource(R.drawable.red_circle);
                        }
                        foundationCellLayout.addView(view);
                    }
                }
                setTitle("666置业基金");
            } else {
                isIntroduce = false;
                mScrollView.setVisibility(View.GONE);
                setTitle("666置业基金规则");
                // The web view becomes visible only in onPageFinished, once the first page has
                // loaded.
                initWebView(model.getIntroducePageUrl());
            }
        }
        // Invalidating the menu makes onPrepareOptionsMenu run again and pick up the new value of
        // isIntroduce.
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * Installs a client that, on every finished page, hides the loading view, shows the web view
     * and checks for a "#join" URL, then loads the URL with the headers from
     * DataUtil.getWebViewHeader.
     */
    public void initWebView(String url) {
        WebViewUtil.setWebView(mWebView, url, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getLoadingView().setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                if(url.contains("#join")){
                    if(flag>0){
                        postData();
                    }
                }
                // flag is incremented after the check, so the first finished page never posts: a
                // "#join" URL on load 1 sees flag 0, while one on a later load sees 1 or more and
                // calls postData.
                flag++;
            }
        });
        mWebView.loadUrl(url,DataUtil.getWebViewHeader());
    }

    /**
     * Records the event, shows the progress dialog and posts to FUND_REQUEST; any response
     * dismisses the dialog and reloads through requestData, while a failure only dismisses it and
     * toasts the error's message.
     */
    public void postData(){
        UmengUtils.event(this, "butler_fund_register");
        progressDialog.show();
        new WrappedRequest.Builder<Object>(this,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.FUND_REQUEST).setMethod(Request.Method.POST).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                progressDialog.dismiss();
                requestData();
            }
        }).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtil.show(FoundationActivity.this,error.getMessage());
            }
        }).execute(getClass().getSimpleName());
    }

    /**
     * Hides the error and empty layers and shows loading before the new request starts, so only
     * the loading view is visible while it runs.
     */
    @Override protected void onRetry() {
        getErrorLayout().setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        requestData();
        super.onRetry();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_foundation, menu);
        return true;
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The introduce item is looked up before use, so a menu without it is left as it is.
        if (menu!=null && menu.findItem(R.id.introduce)!=null) {
            menu.findItem(R.id.introduce).setVisible(isIntroduce);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
