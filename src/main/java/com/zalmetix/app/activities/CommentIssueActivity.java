/*
 * Collects a review of one estate and posts it. onCreate reads purchase intentions and the estate
 * ID from the intent, adds one radio button per intention, and preselects the first. The options
 * menu's comment item calls post. post requires non-empty text, builds a ReviewRequest from the
 * form and sends it. mIsPosting blocks a second post while one is in flight. Success shows a toast
 * and finishes; failure only clears the flag.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.PurchaseIntention;
import com.zalmetix.app.model.ReviewRequest;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论界面
 */
public class CommentIssueActivity extends BaseActivity {
    /**
     * Intent extra keys that callers must use to pass the intention list and estate ID.
     */
    public static final String PARAM_PURCHASE_INTENSION = "PARAM_PURCHASE_INTENSION";//购买目的
    public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";//楼盘ID

    @InjectView(R.id.comment_issue_purchase_intent_container)
    RadioGroup mPurchaseIntentLayout;//购买目的layout

    @InjectView(R.id.rating_bar_region)
    RatingBar mRegionRB;//地区

    @InjectView(R.id.rating_bar_house_type)
    RatingBar mHouseTypeRB;//户型

    @InjectView(R.id.rating_bar_facility)
    RatingBar mFacilityRB;//配套

    @InjectView(R.id.rating_bar_price)
    RatingBar mPriceRB;

    @InjectView(R.id.rating_bar_env)
    RatingBar mEnvRB;

    @InjectView(R.id.comment_content)
    EditText mCommentET;

    @InjectView(R.id.is_anonymous)
    CheckBox mAnonymousCB;

    /**
     * Set by the radio listeners; null when no intentions were passed.
     */
    private PurchaseIntention mSelectedIntention;

    /**
     * Estate ID, 0 if the extra is missing.
     */
    private int mEstate;
    /**
     * True from sending until either callback runs.
     */
    private boolean mIsPosting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_comment, true, true);
        ButterKnife.inject(this);
        final List<PurchaseIntention> intentions = (List<PurchaseIntention>) getIntent().getSerializableExtra(PARAM_PURCHASE_INTENSION);
        mEstate = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);
        if(intentions != null && intentions.size() > 0) {
            mPurchaseIntentLayout.setVisibility(View.VISIBLE);
            // Each listener captures its own intention, so checking a button selects that
            // intention.
            for (final PurchaseIntention intension : intentions) {
                RadioButton purchaseView = (RadioButton) getLayoutInflater().
                        inflate(R.layout.view_issue_comment_purchase_intention_cell, mPurchaseIntentLayout, false);
                purchaseView.setText(intension.getPurchaseIntentionDescription());
                purchaseView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            mSelectedIntention = intension;
                        }
                    }
                });
                // radioButtons is a field initialized at construction, so it exists before
                // onCreate runs.
                radioButtons.add(purchaseView);
                mPurchaseIntentLayout.addView(purchaseView);
            }
            // Checking the first button fires its listener; the next line sets the same intention
            // directly.
            radioButtons.get(0).setChecked(true);
            mSelectedIntention = intentions.get(0);
        } else {
            mPurchaseIntentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private List<RadioButton> radioButtons = new ArrayList<>();
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Taps while a post is in flight are ignored.
        if(id == R.id.comment_issue && !mIsPosting) {
            post();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 发表
     */
    private void post(){
        // Empty text only shows a toast and leaves mIsPosting false.
        if(mCommentET.getText() != null && !StringUtil.isEmpty(mCommentET.getText().toString())) {
            mIsPosting = true;
            ReviewRequest request = new ReviewRequest();
            request.setEstateID(mEstate);
            request.setIsAnonymous(mAnonymousCB.isChecked());
            request.setComments(mCommentET.getText().toString());
            if(mSelectedIntention != null) {
                request.setPurchaseIntentionID(mSelectedIntention.getPurchaseIntentionID());
            } else {
                // 0 is sent when no intention was chosen.
                request.setPurchaseIntentionID(0);
            }
            // Star ratings are doubled and truncated, so 3.5 becomes 7 and 4.25 becomes 8.
            request.setAreaReviewScore((int)(mRegionRB.getRating() * 2));
            request.setPriceReviewScore((int)(mPriceRB.getRating() * 2));
            request.setHouseTypeReviewScore((int) (mHouseTypeRB.getRating() * 2));
            request.setFacilityReviewScore((int) (mFacilityRB.getRating() * 2));
            request.setEnvironmentReviewScore((int)(mEnvRB.getRating() * 2));
            showLoadingDialog();
            // No method is set here, so the builder's default is used.
            new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {}, HttpConfig.POST_REVIEW)
                    .setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
                @Override
                public void onResponse(BaseModel<Object> objectBaseModel) {
                    dismissLoadingDialog();
                    ToastUtil.show(CommentIssueActivity.this, getString(R.string.comment_successful));
                    finish();
                    // The flag is cleared after finish, so no further post is accepted on this
                    // screen.
                    mIsPosting = false;
                }
            }).setErrorListener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    // Clearing the flag lets the user post again; no error message is shown.
                    mIsPosting = false;
                }
            }).execute();
        } else {
            ToastUtil.show(this, getString(R.string.comment_no_content));
        }
    }
}
