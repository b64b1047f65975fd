/*
 * Shows the chat conversations of either consultants or brokers, chosen by an int intent extra.
 * onCreate sets up an empty adapter and the title, and every onResume fetches the list again from
 * the server, so the contents refresh each time the screen returns to the foreground; the response
 * replaces the adapter's data and swaps the loading view for the list.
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
import com.zalmetix.app.adapters.ConsultantChatListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ConsultantChatModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ConsultantChatListActivity extends BaseActivity {
    ListView mListView;
    ConsultantChatListAdapter mAdapter;
    private List<ConsultantChatModel> itemList;
    private int mType;
    public static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
    public static final int PARAM_CONSULTANT = 0;
    public static final int PARAM_BROKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_chat_list, true, true);
        ButterKnife.inject(this);
        // Any value other than PARAM_BROKER, including a missing extra, is treated as the
        // consultant view.
        mType = getIntent().getIntExtra(PARAM_SHOW_TYPE, PARAM_CONSULTANT);
        itemList = new ArrayList<ConsultantChatModel>();
        mAdapter = new ConsultantChatListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
        if (mType == PARAM_BROKER) {
            setTitle(getString(R.string.bc_broker_title));
        } else {
            setTitle(getString(R.string.bc_consultant_title));
        }
    }

    private void requestData() {
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS,
                ((mType == PARAM_BROKER ? 2 : 1) + ""));
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<List<ConsultantChatModel>>>() {
        }, url).setListener(new WrappedRequest.Listener<List<ConsultantChatModel>>() {
            @Override
            public void onResponse(BaseModel<List<ConsultantChatModel>> response) {
                // With no data the loading view stays up until a later onResume succeeds.
                if (response.getData() == null) {
                    return;
                }
                itemList = response.getData();
                mAdapter.updateView(itemList);
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is still revealed, showing whatever the adapter held before.
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }
}
