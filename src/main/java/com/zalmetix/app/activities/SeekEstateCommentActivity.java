/*
 * Screen for commenting on and scoring one report, identified by the REPORT_ID_KEY intent extra.
 * The toolbar action checks the input, copies the comment and the doubled star rating into the
 * SeekParam, and calls postData to post it to the report review URL. On success the screen closes
 * with RESULT_OK and asks the list screen's static instance, if set, to reload.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.SeekParam;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ToastUtil;

public class SeekEstateCommentActivity extends BaseActivity {

    /**
     * Intent extra for the report id. The default of 0, used when the extra is missing, blocks
     * submission.
     */
    public static final String REPORT_ID_KEY = "report_id_key";
    @InjectView(R.id.comment_edittext)
    EditText mCommentEditText;
    @InjectView(R.id.ratingBar)
    RatingBar mRatingBar;
    private int reportId;
    /**
     * Request body reused for every submit attempt, so each attempt overwrites the fields set by
     * the previous one.
     */
    private SeekParam param = new SeekParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_estate_comment, true, true);

        reportId = getIntent().getIntExtra(REPORT_ID_KEY, 0);
        ButterKnife.inject(this);

        // Whole stars only, so the int cast below never drops a fraction.
        mRatingBar.setStepSize(1f);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String comment = mCommentEditText.getText().toString();
                // A missing report id or an empty comment shows a toast and sends nothing.
                if(reportId == 0 || TextUtils.isEmpty(comment)) {
                    ToastUtil.show(SeekEstateCommentActivity.this,getString(R.string.comment_no_content));
                }else {
                    param.setUserComments(comment);
                    // The rating is cast to int before doubling, so four stars gives 4 * 2 = 8.
                    param.setUserScore((int)mRatingBar.getRating()*2);
                    postData();
                }
                // Returning false reports the click as not handled.
                return false;
            }
        });
    }

    private void postData() {
        progressDialog.show();
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.DELEGATE_REPORT_REVIEW,
                reportId + "")).setRequestInfo(param).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                // A non-zero code only closes the progress dialog. The screen stays open with the
                // input kept and no message shown.
                if(response.getCode() != 0) {
                    progressDialog.dismiss();
                    return;
                }
                setResult(Activity.RESULT_OK);
                finish();

                // requestData(1) is called on the static list screen instance, and only when that
                // instance is set.
                SeekEstateListActivity listActivity = SeekEstateListActivity.mActivity;
                if(listActivity != null) {
                    listActivity.requestData(1);
                }
                ToastUtil.show(SeekEstateCommentActivity.this, response.getMessage());
                progressDialog.dismiss();
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(SeekEstateCommentActivity.this, error.getMessage());
                progressDialog.dismiss();
            }
        }).execute(this.getClass().getSimpleName()+"_postData");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar listener treats any item of menu_comment as a submit.
        getMenuInflater().inflate(R.menu.menu_comment, menu);
        return true;
    }

}
