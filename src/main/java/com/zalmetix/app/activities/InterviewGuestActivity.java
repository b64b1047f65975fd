/*
 * Interview guest screen. onCreate keeps the activity as mContext and wires the add-user label to
 * this activity's onClick. It then sets the screen title, the module title text and the add-user
 * label, and registers a switch listener whose handler is empty. Tapping add-user opens
 * AddAppointUserActivity.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.views.SwitchButton;

public class InterviewGuestActivity extends BaseActivity implements View.OnClickListener {
    SwitchButton mApplicationSwitch;
    TextView mModelTitle;
    TextView mAddUser;
    private Intent mIntent;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_guest);
        mContext = this;
        initView();
        setLogic();
    }

    private void initView() {
        mAddUser.setOnClickListener(this);

    }

    private void setLogic() {
        setTitle(getResources().getString(R.string.ig_interview_guest));
        mModelTitle.setText("访谈嘉宾");
        // The added-user text is a literal here and is not counted from any list.
        mAddUser.setText("已添加2用户");
        mApplicationSwitch.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean isOpen) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the add_user id is handled; clicks from other views fall through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.add_user:
                //跳转到访谈嘉宾添加页面
                mIntent = new Intent(mContext, AddAppointUserActivity.class);
                startActivity(mIntent);
                break;

        }
    }
}
