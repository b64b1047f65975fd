/*
 * Shows a second-hand or rental house detail page built on the news detail screen, and adds a
 * toolbar message button that opens the consultant chat list. onCreate sets the parent's flags
 * around super.onCreate and puts a hidden button into the toolbar. Each onResume fetches
 * statistics. The button is shown only when the broker count is positive, and it gets an unread
 * badge when new broker messages exist.
 */
package com.zalmetix.app.activities.used;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.KeeperInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

public class UsedAndRentHouseDetailActivity extends NewsDetailActivity {
    private TextView mMsgCountTv;
    private View mMsgLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, unlike the other two flags, so it is already false while
        // the parent's onCreate runs.
        mDealWithUsedAndRentDetail = false;
        super.onCreate(savedInstanceState);
        mNoShare = true;
        mRequestType = 5;
        // Inflated with the toolbar as parent for its layout params but not attached, then added
        // explicitly below; it stays GONE until a response reports brokers.
        mMsgLayout = getLayoutInflater().inflate(R.layout.view_msg_btn, mToolbar, false);
        mMsgCountTv = (TextView) mMsgLayout.findViewById(R.id.msg_count);
        mMsgLayout.setVisibility(View.GONE);
        mToolbar.addView(mMsgLayout);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the badge updates after the user comes back from the chat
        // list.
        requestMsgData();
    }
    private void requestMsgData() {
        new WrappedRequest.Builder<KeeperInfoModel>(this, new TypeReference<BaseModel<KeeperInfoModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.STATISTICS_INFO))
                .setListener(new WrappedRequest.Listener<KeeperInfoModel>() {
                    @Override
                    public void onResponse(BaseModel<KeeperInfoModel> respModel) {
                        // A null response or null data leaves the button in whatever state it
                        // already had.
                        if (respModel != null && respModel.getData() != null) {
                            KeeperInfoModel infoModel = respModel.getData();
                            // For example, broker count 2 with 0 new messages shows the button
                            // without a badge, and broker count 0 hides it whatever the message
                            // count.
                            if (infoModel.getBrokerCount() > 0) {
                                mMsgLayout.setVisibility(View.VISIBLE);
                                mMsgLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(UsedAndRentHouseDetailActivity.this, ConsultantChatListActivity.class);
                                        // The chat list receives show type 1 under a literal key.
                                        intent.putExtra("PARAM_SHOW_TYPE", 1);
                                        startActivity(intent);
                                    }
                                });
                                if (infoModel.getBrokerNewMessageCount() > 0) {
                                    // Appending an empty string turns the int into text, so 3
                                    // shows as "3"; setText(int) would treat the number as a
                                    // string resource id.
                                    mMsgCountTv.setText(infoModel.getBrokerNewMessageCount() + "");
                                    mMsgCountTv.setVisibility(View.VISIBLE);
                                } else {
                                    mMsgCountTv.setVisibility(View.GONE);
                                }
                            } else {
                                mMsgLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    // Errors are ignored, so the button keeps its previous state.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }).execute();
    }
}
