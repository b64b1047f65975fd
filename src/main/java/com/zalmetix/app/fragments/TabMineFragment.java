/*
 * Shows the account tab: either a login prompt or the signed-in user's name and avatar, plus
 * entries that open settings, messages, orders, favourites, browsing history, profile and invites.
 * Views arrive through ButterKnife injection in onCreateView, and then bindData reads the stored
 * user and switches between the logged-out and logged-in layouts. Actions that need an account go
 * through isLogin, which opens the login screen for a result instead. A REQUEST_ORDER_CODE success
 * then starts the screen kept in intent, while a REQUEST_CODE success rebinds the view and
 * broadcasts update_view, which a receiver on the host activity also answers until onDestroy.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

public class TabMineFragment extends BaseFragment {

    /**
     * The five view fields are filled by the generated view injector, which assigns them directly,
     * so they cannot be private.
     */
    TextView titleView;

    Toolbar mToolbar;

    LinearLayout mLinearLlayoutNoLogin;
    TextView mLoginName;
    ImageView mHeader;

    /**
     * Destination waiting on a login; onActivityResult starts it when a REQUEST_ORDER_CODE result
     * comes back as RESULT_OK.
     */
    private Intent intent;
    private LoginUser loginUser;

    /**
     * Successful results under REQUEST_CODE rebind the header; under REQUEST_ORDER_CODE they
     * relaunch the pending intent.
     */
    private static final int REQUEST_CODE = 2000;
    private static final int REQUEST_ORDER_CODE = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this flag the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Injection has to come before bindData and the title styling, since both dereference the
        // injected views.
        ButterKnife.inject(this, rootView);

        bindData();
        titleView.setText(R.string.page_title_mine);
        titleView.setTextSize(18f);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(null);
        mToolbar.setBackgroundResource(R.color.main_tab_text_select_color);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).setTitle("");

        registerBoradcastReceiver();

        return rootView;
    }

    private void bindData() {
        loginUser = DataUtil.getUser();
        // A null user shows the login and register prompt; otherwise the nickname is shown, or a
        // placeholder prompt when it is null, with the avatar loaded and the default header as
        // fallback.
        if (loginUser != null) {
            mLinearLlayoutNoLogin.setVisibility(View.GONE);
            mLoginName.setVisibility(View.VISIBLE);
            mLoginName.setText(loginUser.getNickName() == null ? "请设置昵称" : loginUser.getNickName());
            ImageLoaderUtil.load(getActivity(), loginUser.getAvatarImageUrl(), 65, mHeader, R.drawable.default_header, true);
        } else {
            mLinearLlayoutNoLogin.setVisibility(View.VISIBLE);
            mLoginName.setVisibility(View.GONE);
            mHeader.setImageResource(R.drawable.default_header);
        }
    }

    /**
     * Returns true when a user is stored; otherwise it starts LoginActivity for a result under
     * requestCode and returns false, leaving the caller to finish the action from
     * onActivityResult.
     */
    private boolean isLogin(int requestCode) {
        if (DataUtil.getUser() == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
            return false;
        }

        return true;
    }

    /**
     * Registers on the host activity rather than on the fragment, so onDestroy must unregister
     * through the activity too.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    public void onClick(View v){
        Intent it = new Intent(getActivity(), SettingActivity.class);
        startActivityForResult(it, REQUEST_CODE);
    }

    public void onClicks(View v){
        Log.e("data==-", "data");
        String token = "15645s6d1f5sd1f5s6d4fs";
        DataUtil.setToken(token);

    }

    public void solicitLayoutClick(View v) {
        Intent it = new Intent(getActivity(), ChatListActivity.class);
        startActivity(it);

    }

    public void orderClick(View v){
        intent = new Intent(getActivity(), MyOrderActivity.class);
        // Logged out, the order screen is held in intent and started after a successful login
        // returns under REQUEST_ORDER_CODE; logged in, it starts at once.
        if(!isLogin(REQUEST_ORDER_CODE)){
            return;
        }
        startActivity(intent);
    }

    public void favoriteLayout(){

        intent = new Intent(getActivity(), FocusEstateListActivity.class);

        // Type 8 is added only while MainActivity.isSecondHouseOpen is false, and before the login
        // check, so the intent kept for after a login carries it too.
        if (!MainActivity.isSecondHouseOpen) {
            intent.putExtra("FOCUSESTATE_TYPE_PARAMS", 8);
        }

        if(!isLogin(REQUEST_ORDER_CODE)){
            return;
        }

        startActivity(intent);
    }

    public void browsingClick(){

        Intent intent = new Intent(getActivity(), BrowsingHistoryActivity.class);
        // The extra always mirrors MainActivity.isSecondHouseOpen, true or false.
        if (!MainActivity.isSecondHouseOpen) {
            intent.putExtra("PARAM_USED_ZF_IS_OPEN", false);
        } else {
            intent.putExtra("PARAM_USED_ZF_IS_OPEN", true);
        }

        startActivity(intent);
    }

    public void mineLoginBtnClick(){
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE);
    }

    public void mineRegistBtnClick(){
        startActivityForResult(new Intent(getActivity(), RegistActivity.class), REQUEST_CODE);
    }

    public void headLayoutClick(){

        // A login started here reports under REQUEST_CODE, so on success the header is rebound but
        // PersonActivity is not opened; a second tap reaches it.
        if(!isLogin(REQUEST_CODE)){
            return;
        }
        Intent personal_intent = new Intent(getActivity(), PersonActivity.class);
        startActivityForResult(personal_intent, REQUEST_CODE);
    }

    public void inviteClick(){

        intent = new Intent(getActivity(), MyInviteActivity.class);
        if(!isLogin(REQUEST_ORDER_CODE)){
            return;
        }
        startActivityForResult(intent, REQUEST_ORDER_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Example: logging out in SettingActivity and returning RESULT_OK under 2000 makes
        // bindData find no user and show the login prompt. The broadcast also reaches this
        // fragment's own receiver, which calls bindData again, and any other receiver listening
        // for update_view.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            bindData();
            getActivity().sendBroadcast(new Intent("update_view"));
        }else if(requestCode == REQUEST_ORDER_CODE && resultCode == Activity.RESULT_OK) {
            if(intent != null){
                startActivity(intent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    //定义一个广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Any update_view broadcast the activity receives, including the one this fragment sends,
        // rebinds the header from the stored user.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action.equals("update_view")){
                bindData();
            }
        }
    };

    @Override
    public void onDestroy() {
        // 不要忘记卸载广播接收者
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
