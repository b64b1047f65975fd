/*
 * Screen for one module of a topic. It loads the module's settings from the server and shows the
 * module name hint, two text blocks and the related-user count. It lets the user switch the module
 * on or off, rename it and open a user picker. requestData fills mInfo, mBasicMessage and
 * mIsAddModel, then setData fills the views and attaches listeners. The switch posts through
 * setSwitch, and title edits post through updateName, either on the GO key or 2000 ms after the
 * last keystroke. mIsResult is set when the picker returns OK, and it changes how the next reload
 * and the next updateName behave.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ApplicationBasicMessageModel;
import com.zalmetix.app.model.ApplicationBasicModuleModel;
import com.zalmetix.app.model.ApplicationBasicRelatedUsersModel;
import com.zalmetix.app.model.TopicSettingSwitchRequest;
import com.zalmetix.app.model.TopicSettingUpdateNameRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.views.SwitchButton;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are assigned by the generated view injector and stay null until that runs.
     */
    ScrollView mScrollview;
    SwitchButton mApplicationSwitch;
    EditText mModelTitle;
    TextView mAddUser;
    TextView mUserInstructionb;
    TextView mUserInstructionc;
    View mView;

    /**
     * True after the user picker returns OK. setData reads it to keep the current hint and
     * possibly force the switch off, and the next updateName call clears it.
     */
    private boolean mIsResult = false;
    private Intent mIntent;
    /**
     * Related users from the last response, which may be null. It is cast to Serializable when
     * handed to the picker.
     */
    private List<ApplicationBasicRelatedUsersModel> mIsAddModel;
    /**
     * Local switch state. It decides whether the add-user row opens the picker and whether the
     * title field is editable.
     */
    private boolean mSwitchIsCheck;
    private int mModuleID;
    private String mTopicName;
    private int mTopicID;
    private ApplicationBasicMessageModel mInfo;
    private ApplicationBasicModuleModel mBasicMessage;
    private Context mContext;
    /**
     * Set only when mIsResult is false. For example, 3 related users give "3" and a null list
     * gives "0".
     */
    private String mAddUserCount;
    private int mRelationID;
    /**
     * Module id for which an empty title falls back to a fixed hint instead of the topic name.
     */
    public static final int RECMOOEDN_MODULEDID = 1;
    /**
     * Request code for the user picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 2;
    /**
     * SWITCK_ON and SWITCK_OFF are the values sent as isActive by setSwitch.
     */
    public static final int SWITCK_ON = 1;
    public static final int SWITCK_OFF = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_recommend);
        mContext = this;
        // initData uses mAddUser, so it must run after the layout is set and views are bound.
        initData();
    }

    private void initData() {
        mAddUser.setOnClickListener(this);
        mIsAddModel = new ArrayList<>();

        // Missing extras leave every id at 0 and mTopicName null, and that null is then used as
        // the title.
        if (getIntent() != null) {
            mTopicID = getIntent().getIntExtra("TOPIC_ID", 0);
            mModuleID = getIntent().getIntExtra("MODULE_ID", 0);
            mRelationID = getIntent().getIntExtra("RELATION_ID", 0);
            mTopicName = getIntent().getStringExtra("TOPIC_NAME");
        }
        setTitle(mTopicName);

        requestData();
    }


    /**
     * Shows the loading state over the scroll view, then GETs the basic message for the topic and
     * module ids formatted into the URL.
     */
    public void requestData() {
        showLoading(mScrollview);
        new WrappedRequest.Builder<ApplicationBasicMessageModel>(mContext, new TypeReference<BaseModel<ApplicationBasicMessageModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_APPLICATION_BASIC_MESSAGE, mTopicID + "", mModuleID + ""))
                .setListener(new WrappedRequest.Listener<ApplicationBasicMessageModel>() {
                    @Override
                    public void onResponse(BaseModel<ApplicationBasicMessageModel> response) {
                        // With no data or no module, this shows an error and returns before setData,
                        // so mBasicMessage can still be null afterwards.
                        if (response.getData() == null || response.getData().getModule() == null) {
                            showError(mScrollview, "数据加载失败");
                            return;
                        }
                        mInfo = response.getData();
                        mBasicMessage = response.getData().getModule();
                        // Replaces the picker's list with the server's list, which can be null.
                        mIsAddModel = response.getData().getRelatedUsers();
                        showContent(mScrollview);
                        // After a picker round trip, the count string keeps its earlier value
                        // instead of being recomputed.
                        if (!mIsResult) {
                            mAddUserCount = (mInfo.getRelatedUsers() == null ? 0 : mInfo.getRelatedUsers().size()) + "";
                        }

                        setData();

                    }


                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null error changes nothing on screen, so the loading state remains.
                        if (error != null) {
                            showError(mScrollview, error.getMessage());

                        }
                    }
                })
                .execute();
    }

    /**
     * Requires mInfo and mBasicMessage to be non-null, which requestData's success path
     * guarantees. It runs again on every reload.
     */
    private void setData() {
        if (!mIsResult) {
            mModelTitle.setHint(mBasicMessage.getModuleName());
        }
        mUserInstructionb.setText(mBasicMessage.getSourceText());
        mUserInstructionc.setText(mBasicMessage.getUserInstruction());
        // A null list shows the not-added label, while an empty list shows the added label with a
        // count of 0.
        if (mInfo.getRelatedUsers() == null) {
            mAddUser.setText("未添加");
        } else {
            mAddUser.setText("已添加" + mInfo.getRelatedUsers().size() + "位用户");

        }
        mSwitchIsCheck = mBasicMessage.isActive();
        // After returning from the picker with no users, the switch is forced off both locally and
        // on the server.
        if (mIsResult && (mInfo.getRelatedUsers() == null || mInfo.getRelatedUsers().size() == 0)) {
            mSwitchIsCheck = false;
            setSwitch(SWITCK_OFF);
        }
        setEditFocus(mSwitchIsCheck);
        mApplicationSwitch.setSwitch(mSwitchIsCheck);
        mApplicationSwitch.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean isChecked) {
                // Each toggle posts the new state at once. If the request fails, setSwitch's error
                // handler rolls the switch back.
                setSwitch(isChecked ? SWITCK_ON : SWITCK_OFF);
                mSwitchIsCheck = isChecked;
                setEditFocus(mSwitchIsCheck);
            }
        });
        mModelTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The GO key hides the keyboard and saves the typed text. If the text is empty, a
                // toast is shown and the hint is reset to the topic name without saving.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String modelTitle = mModelTitle.getText().toString();
                    if (StringUtil.isEmpty(modelTitle)) {
                        Toast.makeText(mContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                        mModelTitle.setHint(mTopicName);

                    } else {
                        updateName(modelTitle);
                    }
                    return true;
                }
                return false;
            }
        });

        // The watcher debounces title edits through handler and delayRun.
        mModelTitle.addTextChangedListener(watcher);

        mModelTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        // Tapping mView makes it focusable, including in touch mode.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.setFocusable(true);
                mView.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * Created while the activity is constructed on the UI thread, so delayRun runs there and can
     * touch views.
     */
    private Handler handler = new Handler();

    /**
     * Saves the title. Empty text is replaced by a fixed hint for module 1, or by the topic name
     * otherwise, and that hint is saved instead.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            String modelTitle = mModelTitle.getText().toString();
            if (StringUtil.isEmpty(modelTitle)) {
                if (mModuleID == RECMOOEDN_MODULEDID) {
                    mModelTitle.setHint("主持人推荐");
                    updateName(mModelTitle.getHint().toString());

                } else {
                    mModelTitle.setHint(mTopicName);
                    updateName(mModelTitle.getHint().toString());
                }
            } else {
                updateName(modelTitle);

            }
        }
    };
    //监听标题修改
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //移除上一次对象
            if (delayRun != null) {
                // Every change cancels the pending save, and afterTextChanged schedules a new one.
                // Edits at 0, 500 and 900 ms therefore give a single save at 2900 ms.
                handler.removeCallbacks(delayRun);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //延迟2秒保存标题，去掉输入频率过快的问题
            handler.postDelayed(delayRun, 2000);
        }

    };

    /**
     * The first call after a picker return only clears mIsResult and sends nothing. Later calls
     * POST the name.
     */
    public void updateName(String name) {
        if (mIsResult) {
            mIsResult = false;
            return;
        }
        TopicSettingUpdateNameRequest resquest = new TopicSettingUpdateNameRequest();
        resquest.setName(name);

        new WrappedRequest.Builder<UploadResult>(this, new TypeReference<BaseModel<UploadResult>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_APPLICATION_UPDATE_NAME, mTopicID + "", mModuleID + ""))
                .setMethod(Request.Method.POST)
                .setRequestInfo(resquest)
                .setListener(new WrappedRequest.Listener<UploadResult>() {
                    @Override
                    public void onResponse(BaseModel<UploadResult> response) {
                        // Only code 0 counts as success, and other codes show nothing. A success
                        // also sets the shared static TOPIC_SETTING_CHANGE in TopicSettingActivity
                        // to 0, as the other successful changes here do.
                        if (response.getCode() == 0) {
                            Toast.makeText(mContext, "更改标题成功", Toast.LENGTH_SHORT).show();
                            TopicSettingActivity.TOPIC_SETTING_CHANGE = 0;

                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // Failures show a message; local state is not changed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "更改标题失败", Toast.LENGTH_SHORT).show();
                    }


                }).execute();

    }

    /**
     * POSTs switchInt, 1 for on or 0 for off, for this topic and module.
     */
    public void setSwitch(int switchInt) {


        TopicSettingSwitchRequest request = new TopicSettingSwitchRequest();
        request.setIsActive(switchInt);


        new WrappedRequest.Builder<UploadResult>(this, new TypeReference<BaseModel<UploadResult>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_APPLICATION_SET_SWITCH, mTopicID + "", mModuleID + ""))
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<UploadResult>() {
                    @Override
                    public void onResponse(BaseModel<UploadResult> response) {
                        if (response.getCode() == 0) {
                            Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();

                            // The local flag is taken from switchInt, the value that was sent.
                            mBasicMessage.setIsActive(switchInt == SWITCK_ON);

                            // Title editability follows the stored flag, not the switch widget.
                            if (!mBasicMessage.isActive()) {
                                mModelTitle.setFocusable(false);
                                mModelTitle.setFocusableInTouchMode(false);
                            } else {
                                mModelTitle.setFocusable(true);
                                mModelTitle.setFocusableInTouchMode(true);
                            }

                            // When the module is turned on, setAaddUser reloads the users to
                            // refresh the count label.
                            if (mBasicMessage.isActive()) {
                                setAaddUser();

                            }
                            TopicSettingActivity.TOPIC_SETTING_CHANGE = 0;

                        }

                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "处理失败", Toast.LENGTH_SHORT).show();
                        // Undoes the optimistic toggle by restoring the switch and title
                        // editability from the last stored isActive.
                        mSwitchIsCheck = mBasicMessage.isActive();
                        setEditFocus(mSwitchIsCheck);
                        mApplicationSwitch.setSwitch(mSwitchIsCheck);
                    }


                }).execute();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.add_user:
                // The picker opens only while the switch is on. It receives the related users and
                // the module, relation and topic ids, and its result returns through
                // onActivityResult with REQUEST_CODE.
                if (mSwitchIsCheck) {
                    mIntent = new Intent(mContext, AddAppointUserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ISADD_USER", (Serializable) mIsAddModel);
                    mIntent.putExtras(bundle);
                    mIntent.putExtra("MODULE_ID", mModuleID);
                    mIntent.putExtra("RELATION_ID", mRelationID);
                    mIntent.putExtra("TOPIC_ID", mTopicID);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so the caller also sees OK when the user leaves with
        // back.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the picker triggers this. It sets mIsResult, locks the title and
        // reloads, and the reload then keeps the hint and turns the switch off if no users remain.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            TopicSettingActivity.TOPIC_SETTING_CHANGE = 0;

            mIsResult = true;

            mModelTitle.setFocusable(false);
            mModelTitle.setFocusableInTouchMode(false);
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes the title editable by both focus and touch only when is is true.
     */
    private void setEditFocus(boolean is) {
        if (is) {
            mModelTitle.setFocusable(true);
            mModelTitle.setFocusableInTouchMode(true);
        } else {
            mModelTitle.setFocusable(false);
            mModelTitle.setFocusableInTouchMode(false);
        }
    }

    /**
     * Repeats requestData's GET without any loading or error UI. A response without data or module
     * is ignored silently, and otherwise only the fields and the count label change.
     */
    private void setAaddUser() {


        new WrappedRequest.Builder<ApplicationBasicMessageModel>(mContext, new TypeReference<BaseModel<ApplicationBasicMessageModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.TOPIC_APPLICATION_BASIC_MESSAGE, mTopicID + "", mModuleID + ""))
                .setListener(new WrappedRequest.Listener<ApplicationBasicMessageModel>() {
                    @Override
                    public void onResponse(BaseModel<ApplicationBasicMessageModel> response) {
                        if (response.getData() == null || response.getData().getModule() == null) {
                            return;
                        }
                        mInfo = response.getData();
                        mBasicMessage = response.getData().getModule();
                        mIsAddModel = response.getData().getRelatedUsers();
                        if (mInfo.getRelatedUsers() == null) {
                            mAddUser.setText("未添加");
                        } else {
                            mAddUser.setText("已添加" + mInfo.getRelatedUsers().size() + "位用户");

                        }

                    }


                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .execute();
    }

}
