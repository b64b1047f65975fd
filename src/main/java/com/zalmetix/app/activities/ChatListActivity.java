/*
 * Shows the list of chat consultants. onCreate binds the list, gives it an adapter over an empty
 * list and asks the server once for consultants. On a successful response, the list is replaced,
 * the first user analyser and the first non-user analyser are flagged for the adapter, and the
 * loading view gives way to the list.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ChatListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ConsultantChatModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity {
    ListView mListView;
    ChatListAdapter mAdapter;
    /**
     * Starts empty for the adapter, then points at the server's list. The adapter sees the new
     * list only through updateView.
     */
    private List<ConsultantChatModel> itemList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list, true, true);
        ButterKnife.inject(this);
        itemList = new ArrayList<>();
        mAdapter = new ChatListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
        requestData();//请求顾问列表
    }

    private void requestData() {
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS, 0 + "");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<List<ConsultantChatModel>>>() {
        }, url)
                .setListener(new WrappedRequest.Listener<List<ConsultantChatModel>>() {
                    @Override
                    public void onResponse(BaseModel<List<ConsultantChatModel>> response) {
                        // With a non-zero code or no data, the loading view stays up, since it is
                        // hidden only further down or on error.
                        if (response.getCode() != 0) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        itemList = response.getData();
                        //标记第一条用户顾问数据（如果有）和第一条非用户顾问数据（如果有）
                        boolean isFirst = false;
                        // The scan stops at the first non-null non-user analyser, so a user
                        // analyser is flagged only if it comes before that one. For example, the
                        // sequence user, user, non-user flags index 0 as first user and index 2 as
                        // first estate, then breaks. Null entries are skipped, and each non-null
                        // entry must have an analyser.
                        for (int i = 0; i < itemList.size(); i++) {
                            ConsultantChatModel consultantChatModel = itemList.get(i);
                            if (!isFirst && consultantChatModel != null) {
                                if (consultantChatModel.getAnalyser().isUserAnalyser()) {
                                    consultantChatModel.getAnalyser().setFirstUserAnalyser(true);
                                    isFirst = true;
                                }
                            }

                            if (consultantChatModel != null && !consultantChatModel.getAnalyser().isUserAnalyser()) {
                                consultantChatModel.getAnalyser().setFirstEstateAnalyser(true);
                                break;
                            }
                        }
                        mAdapter.updateView(itemList);
                        getLoadingView().setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            // On error the loading view is hidden and the list shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }).execute();

    }
}
