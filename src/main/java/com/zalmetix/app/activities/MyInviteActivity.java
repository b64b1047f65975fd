/*
 * Shows the user's invite screen: their own invite code, how many people they invited with a list
 * of them, a form to submit a friend's invite code, and a share action. onCreate binds the views
 * and attaches an adapter to an empty list, then requestData fetches invitation data and fills the
 * views from the response. subInviteCodeClick checks the entered code and hands it to postData,
 * which posts it and hides the form on success. inviteButtonClick builds share text from the
 * config and the loaded invite code, and getPermissions requests two storage permissions before
 * sharing.
 */
package com.zalmetix.app.activities;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.InviteAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.InviteModel;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.NoScrollListview;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInviteActivity extends BaseActivity {

    TextView mCountText;
    TextView MyInviteCode;
    ScrollView mScrollView;
    TextView mSubInvite;
    TextView MyRecommendInviteCode;
    LinearLayout MyRecommendInviteCodeLayout;
    View mInviteLine;
    InviteAdapter mAdapter;
    /**
     * Backing list for mAdapter. requestData replaces it with the server list and passes the new
     * list to the adapter through updateView.
     */
    private List<InviteModel.InviteInfo> arrays = new ArrayList<>();
    NoScrollListview mListView;
    /**
     * Set by requestData and null until a successful response. While it is null, inviteButtonClick
     * leaves the code out of the title.
     */
    private InviteModel.InviteInfo inviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite, true, true);
        // Injection must follow setContentView and come before initData, which uses mListView.
        ButterKnife.inject(this);
        initData();
        requestData();
    }

    public void initData() {

        mAdapter = new InviteAdapter(this, arrays);
        mListView.setAdapter(mAdapter);

    }

    private void requestData() {
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<InviteModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.INVITATIONS))
                .setListener(new WrappedRequest.Listener<InviteModel>() {
                    @Override
                    public void onResponse(BaseModel<InviteModel> response) {
                        // A nonzero code is treated as failure, and nothing on screen changes.
                        if (response.getCode() != 0) {
                            return;
                        }
                        // When both parts of the data are missing, the loading and empty views are
                        // hidden and the scroll view is never made visible.
                        if (response.getData().getInviteInfo()==null&&response.getData().getInviteList()==null){
                            getLoadingView().setVisibility(View.GONE);
                            getEmpty().setVisibility(View.GONE);
                            return;
                        }
                        getLoadingView().setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        // A missing list becomes an empty one, so the count below reads 0 instead
                        // of failing.
                        arrays = response.getData().getInviteList() != null ? response.getData().getInviteList() : new ArrayList<InviteModel.InviteInfo>();
                        mAdapter.updateView(arrays);
                        inviteInfo = response.getData().getInviteInfo();
                        mCountText.setText("" + arrays.size());

                        MyInviteCode.setText(inviteInfo == null ? "" : inviteInfo.getMyInviteCode());
                        // When the server already returns a recommend code, the entry form and its
                        // divider line are hidden. Otherwise they keep their layout visibility.
                        if (inviteInfo != null && !TextUtils.isEmpty(inviteInfo.getMyRecommendInviteCode())) {
                            MyRecommendInviteCodeLayout.setVisibility(View.GONE);
                            mInviteLine.setVisibility(View.GONE);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getErrorLayout().setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        setErrorText(error.getMessage());
                    }
                })
                .execute(getClass().getSimpleName() + "_" + "requestData");
    }

    private void postData(String code) {
        // Both listeners dismiss the dialog, so every completed request closes it.
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("MyRecommendInviteCode", code);
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<InviteModel>>() {

                }, HttpConfig.INVITATIONS_CODE)
                .setRequestInfo(params)
                .setListener(new WrappedRequest.Listener<InviteModel>() {
                    @Override
                    public void onResponse(BaseModel<InviteModel> response) {
                        ToastUtil.show(MyInviteActivity.this, response.getMessage());
                        // Any success response hides the form whatever its message says, as
                        // requestData does when a recommend code already exists.
                        MyRecommendInviteCodeLayout.setVisibility(View.GONE);
                        mInviteLine.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(MyInviteActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                })
                .execute(getClass().getSimpleName() + "_" + "postData");

    }

    void subInviteCodeClick(View view) {
        String code = MyRecommendInviteCode.getText().toString();
        // Empty input shows a toast asking for a friend's invite code and sends nothing.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请填写朋友的邀请码");
            return;
        }
        postData(code);
    }

    void inviteButtonClick(View view) {
        ConfigInfo configInfo = AppDataUtil.getConfig();
        // Without a config or a download page url, the click does nothing.
        if (configInfo != null && !StringUtil.isEmpty(configInfo.getAppDownloadPageUrl())) {
            // With invite code ABC123, the title is the prefix followed by ABC123. With no loaded
            // code, it is the prefix alone.
            String title = "我的邀请码"+(inviteInfo == null || TextUtils.isEmpty(inviteInfo.getMyInviteCode())?"":inviteInfo.getMyInviteCode());
            String text = "小伙伴，下载并成功注册房猫买房，赚取666元置业基金";
            String url = configInfo.getAppDownloadPageUrl();
            String imageUrl = "";
            getPermissions(title,text,url,imageUrl);
        }
    }

    private void getPermissions(final String title, final String text, final String url, final String imageUrl){
        // requestEach emits one Permission per requested permission, so accept runs once for each
        // of the two, and the result is acted on after the second.
        new RxPermissions(this)
                .requestEach( Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    // Both fields live on the single Consumer instance, so they carry state across
                    // the two emissions. Once either permission is denied, isDeniy stays true.
                    boolean isDeniy = false;
                    int results = 0;
                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }
                        // Traced: the first emission raises results to 1 and returns; the second
                        // raises it to 2 and falls through to the decision.
                        if (++results < 2) {
                            return;
                        }
                        // Sharing happens only when both permissions were granted. A denial of
                        // either one shows a failure toast instead.
                        if(isDeniy){
                            com.dorvenor.sheep.common.utils.ToastUtil.showTextToast("获取权限失败，无法分享");
                        } else {
                            showShare(title,text,url,imageUrl);
                        }
                    }
                });
    }
}
