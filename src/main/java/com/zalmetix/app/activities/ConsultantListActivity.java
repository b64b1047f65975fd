/*
 * Lists the consultants passed in through a serializable intent extra, with no network request, so
 * the loading view is hidden at once. Tapping a row opens the chat screen for that consultant,
 * forwarding the estate name and marking the chat as opened from an estate detail.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ConsultantListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.ConsultantItemModel;

import java.util.ArrayList;
import java.util.List;

public class ConsultantListActivity extends BaseActivity {
    ConsultantListAdapter mAdapter;
    ListView mListView;
    private List<ConsultantItemModel> itemList = new ArrayList<ConsultantItemModel>();
    private String estateName;

    public static final String PARAM_CONSULTANTS_DATA = "PARAM_CONSULTANTS_DATA";
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_list, true, true);
        ButterKnife.inject(this);
        // The list comes from the caller; the adapter and the click handler both read this same
        // list.
        itemList = (List<ConsultantItemModel>) getIntent().getSerializableExtra(PARAM_CONSULTANTS_DATA);
        mAdapter = new ConsultantListAdapter(itemList, this);
        mListView.setAdapter(mAdapter);
        getLoadingView().setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes itemList directly, so the adapter's rows must follow
                // the list order.
                ConsultantItemModel consultantItemModel = itemList.get(i);
                Intent intent = new Intent(ConsultantListActivity.this, ConsultantChatActivity.class);
                intent.putExtra(ConsultantChatActivity.PARAM_CONSULTANT, consultantItemModel);
                intent.putExtra(ConsultantChatActivity.PARAM_ESTATE_NAME, estateName);
                // Setting this flag lets the chat screen send its automatic consult message for
                // estateName when the conversation needs it.
                intent.putExtra(ConsultantChatActivity.PARAM_IS_ESTATE_DETAIL, true);
                startActivity(intent);
            }
        });
    }
}
