/*
 * Builds the buy-delegation form and posts the user's requirements. It fetches tag groups, shows
 * each group's tags as toggle buttons in a flow layout, and collects the chosen tag names plus any
 * typed requirement text in tagList. Submitting needs a user: without one it opens LoginActivity
 * with request code 300 and posts when that returns RESULT_OK. After a successful post it replies
 * SEEK_RESULT_CODE to its caller, or, when it came through that login, starts
 * SeekEstateListActivity itself. A separate inline login link (request code 200) opens the list
 * after login without posting.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.RequestList;
import com.zalmetix.app.model.SeekParam;
import com.zalmetix.app.utils.SiteUtil;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 委托购房
 */
public class SeekEstateSubActivity extends BaseActivity {


    @InjectView(R.id.seekEstateLayout)
    LinearLayout mSeekEstateLayout;
    @InjectView(R.id.seek_estate_requirement)
    EditText mEditText;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.textView)
    TextView mTextView;

    /**
     * One SeekParam is reused, and postData refills its site code, user id and tags before each
     * send.
     */
    private SeekParam param = new SeekParam();
    /**
     * Holds tag names in the order they were checked, plus at most one typed text tracked by
     * typedTag. postData sends it as the requirement array.
     */
    public List<String> tagList = new ArrayList<>();
    /**
     * Typed requirement text last added to tagList, or null when none is there.
     */
    private String typedTag = null;
    /**
     * Set only when a login started by a submit succeeds. It makes the success path start the list
     * screen instead of calling setResult.
     */
    private boolean isResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust, true, true);
        ButterKnife.inject(this);
        if (DataUtil.getUser() == null) {
            // The login hint is shown only to a visitor who is not logged in. Its text is still
            // built below in either case.
            mTextView.setVisibility(View.VISIBLE);
        }
        requestData();
        mTextView.setText(getClickableSpan());

    }

    private void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<RequestList>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.DELEGATE_TAGS))
                .setListener(new WrappedRequest.Listener<RequestList>() {
                    @Override
                    public void onResponse(BaseModel<RequestList> response) {
                        // The form is shown before the code check, so it appears even when the
                        // server reports an error or sends no tag groups.
                        scrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        if (response.getCode() != 0) {
                            return;
                        }

                        if (response.getData() == null || response.getData().getTagGroupList() == null) {
                            return;
                        }

                        initData(response.getData().getTagGroupList());

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        scrollView.setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                    }
                }).execute(getClass().getSimpleName() + "_requestData");
    }

    private void initData(final List<RequestList.TagGroup> tagGroupList) {

        if (tagGroupList != null && tagGroupList.size() > 0) {
            // Old cells are removed so a reload does not duplicate groups. A null or empty group
            // list leaves the existing cells in place.
            mSeekEstateLayout.removeAllViews();
            for (int i = 0; i < tagGroupList.size(); i++) {
                RequestList.TagGroup tagGroup = tagGroupList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.view_seek_estate_sub_cell, mSeekEstateLayout, false);
                TextView textView = (TextView) view.findViewById(R.id.groupName);
                FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
                textView.setText(tagGroup.getGroupName());
                if (tagGroup.getTags() != null && tagGroup.getTags().size() > 0) {
                    for (int j = 0; j < tagGroup.getTags().size(); j++) {
                        final RadioButton entrustItem = (RadioButton) LayoutInflater.from(this).
                                inflate(R.layout.view_entrust, flowLayout, false);
                        final RequestList.TagGroup.Tag tag = tagGroup.getTags().get(j);
                        entrustItem.setText(tag.getTagName());
                        // The view tag tracks selection as 0 or 1, and each click drives
                        // setChecked from it. A RadioButton cannot be unchecked by tapping it, so
                        // its own state could not do this. For example, tapping "A" twice leaves
                        // tagList as ["A"] and then [].
                        entrustItem.setTag(0);
                        entrustItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Integer) entrustItem.getTag() == 1) {
                                    entrustItem.setChecked(false);
                                    // remove(Object) drops only the first equal name, so two
                                    // checked tags with the same name across groups take two taps
                                    // to clear from tagList.
                                    tagList.remove(tag.getTagName());
                                    entrustItem.setTag(0);
                                } else {
                                    entrustItem.setChecked(true);
                                    tagList.add(tag.getTagName());
                                    entrustItem.setTag(1);
                                }
                            }
                        });
                        flowLayout.addView(entrustItem);
                    }
                }
                mSeekEstateLayout.addView(view);
            }
        }
    }

    /**
     * Requires a logged-in user, because getUser().getUserID() is read here. Every caller reaches
     * it only after a user check or a successful login.
     */
    private void postData() {
        showLoadingDialog();
        UmengUtils.event(this, "butler_delegate_submit");
        param.setSitecode(SiteUtil.SITE_CODE);
        param.setUserid(DataUtil.getUser().getUserID());
        param.setRequirementTag(tagList.toArray(new String[tagList.size()]));
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.DELEGATE_REQUEST)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Only code 0 counts as success. Any other code ends the response here.
                        if (response.getCode() != 0) {
                            return;
                        }

                        // After success the screen waits 1000 ms before clearing tags and leaving,
                        // and the loading dialog stays up until then.
                        mSeekEstateLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tagList.clear();
                                if (isResult) {
                                    Intent intent = new Intent(SeekEstateSubActivity.this, SeekEstateListActivity.class);
                                    startActivity(intent);
                                } else {
                                    // SEEK_RESULT_CODE is what SeekEstateListActivity matches to
                                    // reload its first page.
                                    setResult(SeekEstateListActivity.SEEK_RESULT_CODE);
                                }
                                finish();
                                dismissLoadingDialog();
                            }
                        }, 1000);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                    }
                }).execute(getClass().getSimpleName() + "_postData");
    }

    /**
     * Replaces the previous typed entry instead of adding to it. Typing "A" and submitting adds
     * "A". Changing it to "B" and submitting again removes "A" and adds "B". Text equal to an
     * already-checked tag name is not added twice and is not tracked, so unchecking that tag
     * removes it.
     */
    public void onClick(View view) {
        String str = mEditText.getText().toString();
        if (typedTag != null) {
            tagList.remove(typedTag);
            typedTag = null;
        }
        if (!TextUtils.isEmpty(str) && !tagList.contains(str)) {
            tagList.add(str);
            typedTag = str;
        }

        // Submission goes ahead when at least one requirement is present. With nothing selected
        // and no text, only a toast is shown.
        if (tagList.size() > 0 || !TextUtils.isEmpty(str)) {
            if (DataUtil.getUser() == null){
                Intent intent = new Intent(this, LoginActivity.class);
                // Request code 300 brings the flow back to onActivityResult, which posts after a
                // successful login.
                startActivityForResult(intent, 300);
            } else {
                postData();
            }
        } else {
            ToastUtil.show(this, getString(R.string.se_selected_require));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 comes from the inline login link. That path opens the list and closes the form
        // without posting anything.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, SeekEstateListActivity.class));
            finish();
        }

        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            isResult = true;
            postData();
        }
    }

    /**
     * Appends the login phrase to the explanation and styles only the appended part. If the
     * explanation is 10 characters and the phrase 4, both spans cover offsets 10 to 14.
     */
    private SpannableString getClickableSpan() {
        // Without LinkMovementMethod a TextView does not deliver taps to a ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String msg = getString(R.string.se_login_explanation);
        final String msg0 = getString(R.string.ci_immediately_login);
        String msg1 = msg + msg0;
        SpannableString spannableString = new SpannableString(msg1);
        int start1 = msg.length();
        int start = msg1.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                Intent intent = new Intent(SeekEstateSubActivity.this, LoginActivity.class);
                startActivityForResult(intent, 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, start1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // AbsoluteSizeSpan with one int argument takes pixels, so 14 sp is converted for this
        // screen first.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this));
        spannableString.setSpan(absoluteSizeSpan, start1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
