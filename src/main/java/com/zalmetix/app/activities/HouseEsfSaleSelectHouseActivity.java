/*
 * Searchable, paged list of communities for picking the one a home belongs to. The base list
 * activity drives paging and calls doRequest with mPage. Results are appended to mDatas and shown
 * through the adapter. Each edit in the search header stores the text as mKeyword and refreshes
 * the list. Tapping an item returns its id and name to the caller as RESULT_OK, and closes the
 * screen.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.HouseEsfSaleSelectHouseAdapter;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.HouseEsfSaleSelectHouseResponse;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

import okhttp3.Call;
import okhttp3.Response;

public class HouseEsfSaleSelectHouseActivity extends BaseListActivity<HouseEsfSaleSelectHouseAdapter, HouseEsfSaleSelectHouseResponse.DataBean.ListBean> {

    /**
     * Passed with each page's item count to checkAdapterLoadMoreStatus.
     */
    private final int mPageSize = 12;
    /**
     * A null keyword means the request is sent without a name filter.
     */
    private String mKeyword;
    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("选择小区");
    }

    @Override
    protected void initViewData() {
        setEmptyMsg("暂无数据");
        setEmptyResource(R.drawable.icon_empty_data);
        // Inflated against the list's parent only for layout parameters, without attaching it.
        // setShowTopLayout places it instead.
        View friendSearchHeader = getLayoutInflater().inflate(R.layout.view_search_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        EditText editText= (EditText) friendSearchHeader.findViewById(R.id.filter_edit);
        editText.setHint("小区名称");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

               // Empty text is stored as null, so clearing the box goes back to the unfiltered
               // list rather than a search for "".
               if(!StringUtils.isEmpty(s.toString())){
                   mKeyword=s.toString();
               }else{
                   mKeyword=null;
               }
                // Every change, each keystroke included, starts a fresh request for the current
                // keyword.
                onRefresh();
            }
        });
        setShowTopLayout(friendSearchHeader,true);
    }

    @Override
    protected HouseEsfSaleSelectHouseAdapter getAdapter() {
        return new HouseEsfSaleSelectHouseAdapter(mDatas);
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getHouseEsfSaleSelectHouse(mContext, mKeyword, mPage, new JsonCallback<HouseEsfSaleSelectHouseResponse>(HouseEsfSaleSelectHouseResponse.class) {
            @Override
            public void onSuccess(HouseEsfSaleSelectHouseResponse houseEsfSaleSelectHouseResponse, Call call, Response response) {
                // A null data object, a null list or an empty list all take this branch: nothing
                // is appended, and the base class gets 0.
                if (null == houseEsfSaleSelectHouseResponse.getData() || null == houseEsfSaleSelectHouseResponse.getData().getList() ||
                        houseEsfSaleSelectHouseResponse.getData().getList().size() <= 0) {
                    checkAdapterLoadMoreStatus(0);
                    return;
                }
                // Load-more status is computed before the items are appended.
                checkAdapterLoadMoreStatus(mPage + 1, houseEsfSaleSelectHouseResponse.getData().getList().size(),
                        mPageSize);
                mDatas.addAll(houseEsfSaleSelectHouseResponse.getData().getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(HouseEsfSaleSelectHouseResponse houseEsfSaleSelectHouseResponse, Exception e) {
                super.onAfter(houseEsfSaleSelectHouseResponse, e);
                // Called on success and on failure, so the refresh indicator always stops.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the title bar's back button reaches this handler, and it closes the screen without
        // a result.
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TLog.d("position" + position);
        // Reuses the launching intent as the result. The "id" and "name" keys are what
        // HouseEsfSaleHouseActivity.onActivityResult reads.
        Intent data = getIntent();
        data.putExtra("id", mDatas.get(position).getId());
        data.putExtra("name", mDatas.get(position).getCommunityName());
        setResult(RESULT_OK, data);
        finishAnimationActivity();
    }
}
