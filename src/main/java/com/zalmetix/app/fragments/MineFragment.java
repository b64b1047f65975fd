/*
 * Shows the "mine" tab: either the stored user's nickname and avatar, or a login prompt when no
 * user is stored, plus entries that open settings, chats, orders, favourites, history, login,
 * registration, profile and invites. bindData reads the current user from DataUtil and runs again
 * whenever an update_view broadcast arrives or a screen opened under REQUEST_CODE returns
 * RESULT_OK. Entries that need a user save their target intent in a field and send the user to
 * login under REQUEST_ORDER_CODE; onActivityResult starts that saved intent once login succeeds.
 * The receiver is registered with the host MainActivity in onCreateView and removed in onDestroy.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.BrowsingHistoryActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.FocusEstateListActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.MyInviteActivity;
import com.zalmetix.app.activities.MyOrderActivity;
import com.zalmetix.app.activities.PersonActivity;
import com.zalmetix.app.activities.RegistActivity;
import com.zalmetix.app.activities.SettingActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

public class MineFragment extends BaseFragment {

    /**
     * Request code for screens opened behind a login check: a RESULT_OK under this code starts the
     * intent saved in the intent field.
     */
    private static final int REQUEST_ORDER_CODE = 3000;
    /**
     * Request code whose RESULT_OK means the user data may have changed, so the view is rebound
     * and an update_view broadcast is sent.
     */
    private static final int REQUEST_CODE = 2000;
    /**
     * Cast from getActivity in onCreateView, so the host must be a MainActivity; its toolbar
     * support and receiver registration are used here.
     */
    private MainActivity mActivity;
    /**
     * The five view fields are package-visible so MineFragment$$ViewInjector can assign them. They
     * stay null until inject runs.
     */
    TextView titleView;
    Toolbar mToolbar;
    LinearLayout mLinearLlayoutNoLogin;
    TextView mLoginName;
    ImageView mHeader;

    private LoginUser loginUser;

    /**
     * Rebinds on the update_view action. onActivityResult sends that same action through
     * mActivity, so this fragment also receives its own broadcast and binds again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("update_view")) {
                bindData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mActivity = (MainActivity) getActivity();
        ButterKnife.inject(this, view);
        // bindData must follow inject, because it writes to the injected views.
        bindData();
        titleView.setText(R.string.page_title_mine);
        // The navigation icon is cleared and the action bar title emptied, so only titleView shows
        // the page title.
        mToolbar.setNavigationIcon(null);
        mActivity.setSupportActionBar(mToolbar);
        mActivity.getSupportActionBar().setTitle("");
        registerBoradcastReceiver();
        return view;
    }

    /**
     * Chooses one of two states from DataUtil.getUser(). With a user, the no-login layout is
     * hidden and the name and avatar are shown; a null nickname shows a fixed placeholder text
     * instead. With no user, the name is hidden and the avatar resets to the default drawable.
     */
    private void bindData() {
        loginUser = DataUtil.getUser();
        if (loginUser != null) {
            mLinearLlayoutNoLogin.setVisibility(View.GONE);
            mLoginName.setVisibility(View.VISIBLE);
            mLoginName.setText(loginUser.getNickName() == null ? "请设置昵称" : loginUser.getNickName());
            ImageLoaderUtil.load(mActivity, loginUser.getAvatarImageUrl(), 65, mHeader, R.drawable.default_header, true);
        } else {
            mLinearLlayoutNoLogin.setVisibility(View.VISIBLE);
            mLoginName.setVisibility(View.GONE);
            mHeader.setImageResource(R.drawable.default_header);
        }
    }

    /**
     * Returns true when a user is stored. Otherwise it opens LoginActivity for a result under
     * requestCode and returns false, so the caller stops and relies on onActivityResult to
     * continue.
     */
    private boolean isLogin(int requestCode) {
        if (DataUtil.getUser() == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
            return false;
        }
        return true;
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        // 注册广播
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void onClick(View view) {
        startActivityForResult(new Intent(mActivity, SettingActivity.class), REQUEST_CODE);
    }

    public void solicitLayoutClick(View view) {
        startActivity(new Intent(mActivity, ChatListActivity.class));
    }

    /**
     * Intent waiting to be started after login. orderClick, favoriteLayout and inviteClick each
     * overwrite it, so only the last of them tapped is resumed.
     */
    private Intent intent;

    /**
     * The intent is saved before the login check, so a successful login started from here opens
     * MyOrderActivity.
     */
    public void orderClick(View view) {
        intent = new Intent(mActivity, MyOrderActivity.class);
        if (!isLogin(REQUEST_ORDER_CODE)) return;
        startActivity(intent);
    }

    public void favoriteLayout() {
        intent = new Intent(mActivity, FocusEstateListActivity.class);
        // The extra is added only while the second-hand-house switch is off, and before the login
        // check, so the intent kept for after a login carries it too.
        if (!MainActivity.isSecondHouseOpen) {
            intent.putExtra("FOCUSESTATE_TYPE_PARAMS", 8);
        }
        if (!isLogin(REQUEST_ORDER_CODE)) return;
        startActivity(intent);
    }

    /**
     * Needs no login; it passes the second-hand-house switch to the history screen as a boolean
     * extra.
     */
    public void browsingClick() {
        Intent intent = new Intent(mActivity, BrowsingHistoryActivity.class);
        intent.putExtra("PARAM_USED_ZF_IS_OPEN", MainActivity.isSecondHouseOpen);
        startActivity(intent);
    }

    public void mineLoginBtnClick() {
        startActivityForResult(new Intent(mActivity, LoginActivity.class), REQUEST_CODE);
    }

    public void mineRegistBtnClick() {
        startActivityForResult(new Intent(mActivity, RegistActivity.class), REQUEST_CODE);
    }

    /**
     * Login here uses REQUEST_CODE, so a successful login rebinds the view and broadcasts
     * update_view instead of opening PersonActivity. The user must tap again to reach it.
     */
    public void headLayoutClick() {
        if (!isLogin(REQUEST_CODE)) return;
        startActivityForResult(new Intent(mActivity, PersonActivity.class), REQUEST_CODE);
    }

    /**
     * MyInviteActivity is itself started for a result under REQUEST_ORDER_CODE, so its RESULT_OK
     * also makes onActivityResult start the saved intent.
     */
    public void inviteClick() {
        intent = new Intent(mActivity, MyInviteActivity.class);
        if (!isLogin(REQUEST_ORDER_CODE)) return;
        startActivityForResult(intent, REQUEST_ORDER_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and other request codes, change nothing here beyond being
        // passed to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            bindData();
            mActivity.sendBroadcast(new Intent("update_view"));
        } else if (requestCode == REQUEST_ORDER_CODE && resultCode == Activity.RESULT_OK) {
            if (intent != null) startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerBoradcastReceiver; both calls must go through the same mActivity
        // instance.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "我的";
    }
}
