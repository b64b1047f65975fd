/*
 * Shows one analyser's profile: onCreate binds the views, reads the analyser ID from the intent
 * and requests ANALYSER_INFO. The response fills in the name, self-instruction, two report counts
 * and avatar; both success and error hide the loading view and reveal the content layout.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AnalyserDetail;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.CircleImageView;

/**
 * 分析师详情界面
 */
public class AnalyserDetailActivity extends BaseActivity {

    /**
     * Intent extra key carrying the int analyser ID; without it the ID is 0, and 0 is what gets
     * requested.
     */
    public static final String ANALYSER_KEY_ID = "ANALYSER_KEY_ID";

    CircleImageView mImageView;
    TextView analyserName;
    TextView analyserDirections;
    TextView evaluationReportCount;
    TextView delegateReportCount;
    LinearLayout mLinearLayout;
    private int analyserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyser_detail, true, true);
        // Must follow setContentView, since the injector looks the views up in the layout that was
        // just set.
        ButterKnife.inject(this);
        analyserId = getIntent().getIntExtra(ANALYSER_KEY_ID, 0);
        requestData();
    }

    private void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<AnalyserDetail>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ANALYSER_INFO, analyserId + "")).setListener(new WrappedRequest.Listener<AnalyserDetail>() {
            @Override
            public void onResponse(BaseModel<AnalyserDetail> result) {
                // The loading view is hidden and the content shown before the code and data
                // checks, so a non-zero code or null data leaves the layout's default texts
                // visible.
                getLoadingView().setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
                if (result.getCode() != 0) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                AnalyserDetail data = result.getData();
                analyserName.setText(data.getAnalyserDisplayName());
                analyserDirections.setText(data.getSelfInstruction());
                // The counts are turned into Strings because setText(int) would look the number up
                // as a string resource ID.
                evaluationReportCount.setText(data.getEvaluationReportCount() + "");
                delegateReportCount.setText(data.getDelegateReportCount() + "");
                ImageLoaderUtil.load(AnalyserDetailActivity.this, data.getAvatarsUrlPath(), 60, mImageView, R.drawable.keeper_analyst_icon);
            }
        }).setErrorListener(new Response.ErrorListener() {
            // On error the loading view is hidden and the content shown, as for any response.
            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingView().setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
            }
        }).execute(getClass().getSimpleName());
    }
}
