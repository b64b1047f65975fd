/*
 * Shows a topic's settings and reloads them after edits. onCreate reads TOPIC_ID and calls
 * requestData, which fetches the settings and passes them to bindData. bindData fills the basic
 * section and builds one clickable row per module, and each click opens an edit screen for result.
 * The static TOPIC_SETTING_CHANGE flag is the only link back from those screens: onActivityResult
 * reads it to decide whether to reload, and finish passes it on to the caller.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.ApplyTopicCompereActivity;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.TopicSettingBasicModel;
import com.zalmetix.app.model.TopicSettingModel;
import com.zalmetix.app.model.TopicSettingModuleModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;

/**
 * 话题设置, for the topic's emcee: the topic's picture and introduction (edited in
 * ApplyTopicCompereActivity) and one row per module (set up in HostRecommendActivity).
 */
public class TopicSettingActivity extends BaseActivity {

    /**
     * 1 means nothing changed. The edit screens set it to 0; it is returned to TopicHomeActivity
     * as IF_TOPIC_SETTING_CHANGE, which reloads and sets it back to 1.
     */
    public static int TOPIC_SETTING_CHANGE = 1;

    /**
     * Both edit screens use this one request code, so onActivityResult cannot tell them apart, and
     * a change on either screen reloads everything.
     */
    private static final int REQUEST_EDIT = 1;

    private int mTopicID;
    private View mContent;
    private ImageView mThumb;
    private TextView mIntroduction;
    private LinearLayout mModuleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_setting, true, true);
        mContent = findViewById(R.id.ts_content);
        mThumb = (ImageView) findViewById(R.id.ts_thumb);
        mIntroduction = (TextView) findViewById(R.id.ts_introduction);
        mModuleContainer = (LinearLayout) findViewById(R.id.ts_module_container);
        // A missing extra gives 0, and that 0 is still formatted into the request URL.
        mTopicID = getIntent().getIntExtra("TOPIC_ID", 0);
        requestData();
    }

    private void requestData() {
        // The loading state stays until the response or the error listener replaces it with the
        // content, empty or error state.
        showLoading(mContent);
        // The TypeReference keeps the generic type, so fastjson parses the body into
        // BaseModel<TopicSettingModel>. The topic id is formatted into the TOPIC_SETTING_MESSAGE
        // URL as a string.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<TopicSettingModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_SETTING_MESSAGE, mTopicID + ""))
                .setListener(new WrappedRequest.Listener<TopicSettingModel>() {
                    @Override
                    public void onResponse(BaseModel<TopicSettingModel> response) {
                        // With no data, the server's message is shown as the empty state and
                        // nothing is bound.
                        if (response.getData() == null) {
                            showEmpty(mContent, response.getMessage());
                            return;
                        }
                        showContent(mContent);
                        bindData(response.getData());
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(mContent, error.getMessage());
            }
        }).execute();
    }

    private void bindData(TopicSettingModel model) {
        final TopicSettingBasicModel basic = model.getBasicInfo();
        if (basic != null) {
            ImageLoaderUtil.load(this, basic.getThumb(), mThumb);
            mIntroduction.setText(basic.getIntroduction());
            // The basic section becomes clickable only when basic info exists. Each reload
            // replaces the listener, so the click always carries the latest picture and text.
            findViewById(R.id.ts_basic_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopicSettingActivity.this, ApplyTopicCompereActivity.class);
                    // TOPIC_UPDATE, together with the current picture and introduction, opens the
                    // edit screen prefilled rather than blank.
                    intent.putExtra(ApplyTopicCompereActivity.TOPIC_STATE, ApplyTopicCompereActivity.TOPIC_UPDATE);
                    intent.putExtra(ApplyTopicCompereActivity.PARAM_TOPIC_ID, mTopicID);
                    intent.putExtra(ApplyTopicCompereActivity.PARAM_TOPIC_IMG, basic.getThumb());
                    intent.putExtra(ApplyTopicCompereActivity.PARAM_TOPIC_COTENT, basic.getIntroduction());
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            });
        }

        // The old rows are cleared first, so a reload after an edit does not duplicate them. A
        // null module list then leaves the container empty.
        mModuleContainer.removeAllViews();
        if (model.getModules() == null) {
            return;
        }
        // Each row's listener captures its own final module, so every row opens with its own ids.
        for (final TopicSettingModuleModel module : model.getModules()) {
            View row = getLayoutInflater().inflate(R.layout.view_topic_setting_module_cell, mModuleContainer, false);
            ((TextView) row.findViewById(R.id.ts_module_name)).setText(module.getModuleName());
            ((TextView) row.findViewById(R.id.ts_module_state)).setText(
                    getString(module.isActive() ? R.string.ts_module_on : R.string.ts_module_off));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopicSettingActivity.this, HostRecommendActivity.class);
                    intent.putExtra("TOPIC_ID", mTopicID);
                    intent.putExtra("MODULE_ID", module.getModuleID());
                    intent.putExtra("RELATION_ID", module.getRelationID());
                    intent.putExtra("TOPIC_NAME", module.getModuleName());
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            });
            mModuleContainer.addView(row);
        }
    }

    /**
     * Reloads only when an edit screen reported a change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and only the shared flag decides. For example, if the edit
        // screen leaves the flag at 1, no request is made.
        if (requestCode == REQUEST_EDIT && TOPIC_SETTING_CHANGE == 0) {
            requestData();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // A retry repeats the whole load, including the loading state.
        requestData();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The result is set on every finish, including back presses, and is always RESULT_OK. The
        // caller learns about changes only from this extra.
        data.putExtra("IF_TOPIC_SETTING_CHANGE", TOPIC_SETTING_CHANGE);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
