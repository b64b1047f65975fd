/*
 * Shows a paged list of estate evaluations together with a list of hot estates. The adapter is
 * first filled from a file-cache entry, and page 1 is always requested from the server afterwards.
 * Each successful response appends items, rewrites the cache on page 1, and installs a load-more
 * listener bound to the next page number. A menu item, visible only once at least one evaluation
 * is loaded, opens a house picker. The picker's result either passes the picked estate to the
 * adapter or posts an evaluation request, and a successful post reloads page 1.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.EstateEvaluationAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateEvaluationParam;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.EvaluationInfoList;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘评测列表
 */
public class EstateEvaluationListActivity extends BaseActivity {

    /**
     * Request code for the house picker; onActivityResult handles only results carrying this code.
     */
    public static final int REQUEST_CODE = 2000;

    /**
     * Id of the single menu item added in onCreateOptionsMenu.
     */
    public static final int MENU_ITEM_ID = 4;

    /**
     * 缓存中的楼盘评测相关信息
     */
    private EvaluationInfoList evaluationInfoList;

    /**
     * 楼盘评测ｌｉｓｔ
     */
    private List<EvaluationInfoList.Items> items = null;

    /**
     * 热门楼盘list
     */
    private List<EstateModel> estateModelList = null;

    /**
     * 楼盘评测Adapter
     */
    private EstateEvaluationAdapter mAdapter = null;

    @InjectView(R.id.seek_estate_info_list_view)
    PagingListView mListView;

    /**
     * 每页大小
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One request object reused by every postData call; only its estate ID is set before each
     * post.
     */
    private EstateEvaluationParam param = new EstateEvaluationParam();
    /**
     * Drives the menu item's visibility in onPrepareOptionsMenu; it is recomputed after each
     * successful response.
     */
    private boolean isIntroduce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_evaluation_list, true, true);
        ButterKnife.inject(this);
        // The list is shown at once and is hidden again below if there is no cached data.
        getLoadingView().setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        initList();
        mListView.onFinishLoading(false, null);
        //获取缓存
        evaluationInfoList = (EvaluationInfoList) FileCache.getsInstance().get("CACHE_KEY_ESTATE_EVALUATION");
        if(evaluationInfoList != null){
            mAdapter.updateView(evaluationInfoList.getItemList(),evaluationInfoList.getHotEstateList());
        }else{
            // With no cache, the loading view stays up until page 1 succeeds or fails.
            mListView.setVisibility(View.GONE);
            getLoadingView().setVisibility(View.VISIBLE);
        }
        // Page 1 is fetched even when cached data is on screen, so the cache is always refreshed.
        requestData(1);
    }

    private void initList() {
        // Passing false here offers no load-more until a response reports more pages.
        mListView.onFinishLoading(false, null);
        items = new ArrayList<EvaluationInfoList.Items>();
        mAdapter = new EstateEvaluationAdapter(this,items);
        mListView.setAdapter(mAdapter);
        // Any menu click opens the house picker in item-click mode, and its result comes back
        // through onActivityResult.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(EstateEvaluationListActivity.this,HouseSelectedActivity.class);
                intent.putExtra("house_choose_type",EnumUtils.HouseChoose.itemClick.getValue());
                startActivityForResult(intent,REQUEST_CODE);
                return false;
            }
        });
    }

    /**
     * 获取list
     * @param pageNum
     */
    private void requestData(final int pageNum){
        // Clearing on page 1 makes a reload replace the list instead of appending to it.
        if(pageNum == 1){
            items.clear();
        }
        // The URL is formatted with "1", the page number and the page size; for example, page 2
        // gives "1", "2", "10".
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<EvaluationInfoList>>() {},
                HttpConfig.getFormatUrl(HttpConfig.EVALUATION_INFO_LIST,"1",pageNum+"",PAGE_SIZE+""))
                .setListener(new WrappedRequest.Listener<EvaluationInfoList>() {
                    @Override
                    public void onResponse(BaseModel<EvaluationInfoList> response) {
                        if(response.getCode() == 0){
                            // Only a code of 0 with a non-null item list is applied; any other
                            // response changes nothing.
                            if(response.getData() != null && response.getData().getItemList() != null){
                                // Items accumulate across pages, while the hot-estate list is
                                // replaced by the latest response.
                                items.addAll(response.getData().getItemList());
                                estateModelList = response.getData().getHotEstateList();
                                mAdapter.updateView(items,estateModelList);
                                //是否已有评测
                                if(items != null && items.size()>0){
                                    //评测
                                    isIntroduce = true;
                                }else{
                                    isIntroduce = false;
                                }
                                //首次加载
                                if(pageNum == 1){
                                    // The first page replaces whatever came from the cache and is
                                    // written back under the same key read in onCreate.
                                    mListView.setVisibility(View.VISIBLE);
                                    getLoadingView().setVisibility(View.GONE);
                                    //更新缓存
                                    FileCache.getsInstance().put("CACHE_KEY_ESTATE_EVALUATION",response.getData());
                                    mListView.setIsLoading(true);
                                }
                                //监听
                                ListInfoModel listInfoModel = response.getData().getListInfo();
                                // The next page defaults to pageNum + 1, but the server's page
                                // number takes precedence; for example, a reported page 3 makes
                                // the next request ask for page 4.
                                int finalPageNum = pageNum + 1;
                                if(listInfoModel !=null){
                                    //列表中有值
                                    finalPageNum = listInfoModel.getPageNumber()+1;
                                    // Load-more stays enabled only while the server says the list
                                    // has not ended.
                                    mListView.onFinishLoading(!listInfoModel.isEnd(),null);
                                }
                                final int finalPageNum1 = finalPageNum;
                                // The listener is replaced on every response, so scrolling
                                // requests the page after the last one loaded.
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(finalPageNum1);
                                    }
                                });
                                //修改menu可见性
                                getSupportActionBar().invalidateOptionsMenu();
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onFinishLoading(false, null);
                // The error layout appears only when page 1 fails and no cache was shown; later
                // pages, or failures over cached data, only stop the paging.
                if(pageNum == 1 && evaluationInfoList == null){
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(error.getMessage());
                }
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the single action item with MENU_ITEM_ID, always shown in the toolbar.
        MenuItem dynamicMenuItem = menu.add(0, MENU_ITEM_ID,
                0, getString(R.string.ee_issue_evaluation));
        MenuItemCompat.setShowAsAction(dynamicMenuItem,
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem dynamicMenu0 = null;

        // Item 0 is the item added in onCreateOptionsMenu; the size check guards against an empty
        // menu.
        if (menu.size() > 0) {
            dynamicMenu0 = menu.getItem(0);

            if (isIntroduce)
                dynamicMenu0.setVisible(true);
            else
                dynamicMenu0.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the house picker that carries data is handled.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null){
            int result = data.getIntExtra("result_type",0);
            EstateModel resultData = (EstateModel) data.getSerializableExtra("result_data");
            // A result_type of 0, also the default when the extra is absent, passes the picked
            // estate to the adapter; any other value submits an evaluation for its ID.
            if(result == 0){//跳转到详情
                mAdapter.updateView(items,estateModelList, resultData);
            }else{
                postData(resultData.getEstateID());
            }
        }
    }

    @Override
    protected void onRetry() {
        // The view is reset to the loading state before page 1 is requested again, and only then
        // is the base retry run.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }


    /**
     * Logs an analytics event, shows the progress dialog and posts the estate ID. The dialog is
     * dismissed on both success and error. Only a code of 0 shows the server's message and reloads
     * page 1.
     */
    public void postData(final int estateId){
        UmengUtils.event(this,"butler_evaluation_submit");
        progressDialog.show();
        param.setEstateID(estateId);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {},
                HttpConfig.EVALUATION_REQUEST)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        progressDialog.dismiss();
                        if (response.getCode() == 0) {
                            ToastUtil.show(EstateEvaluationListActivity.this,response.getMessage());
                            requestData(1);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }).execute(getClass().getSimpleName() + "_postData");
    }
}
