/*
 * Lets the user pick an estate from a list that reloads as the search text changes. The
 * house_choose_type extra decides both the data source and the tap action. In carAppoint mode
 * requestData2 queries SEARCH_SUGGEST_FULL, and every other mode uses requestData against
 * HOUSE_SEARCH. Both requests change and send the same HouseSearchFilter. A tap returns the estate
 * to the caller, opens a building detail or sales control screen, or asks for confirmation before
 * returning it.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.HouseSelectedAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 选择房源的页面
 */
public class HouseSelectedActivity extends BaseActivity  {

    /**
     * Intent extra naming the HouseChoose mode; when it is absent, onCreate falls back to
     * HouseChoose.result.
     */
    public static final String HOUSE_CHOOSE_TYPE = "house_choose_type";

    public static final int RESULT_CODE = 2000;

    /**
     * Result extra that carries the chosen EstateModel back to the caller.
     */
    public static final String RESULT_DATA = "result_data";

    /**
     * type为0则点击，为1，则输入验证码后
     */
    public static final String RESULT_TYPE = "result_type";

    ListView mListView;


    private List<EstateModel> estateModelList;

    private HouseSelectedAdapter mAdapter;

    private HouseSearchFilter filter;

    /**
     * Read once in onCreate and then compared against HouseChoose values in the text watcher, the
     * tap handler and the first load.
     */
    private int houseChooseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_selected, true, true, false);
        ButterKnife.inject(this);
        houseChooseType = getIntent().getIntExtra(HOUSE_CHOOSE_TYPE, EnumUtils.HouseChoose.result.getValue());
        // The filter must exist before initData, because initData fires the first request and the
        // text watcher writes into it.
        filter = new HouseSearchFilter();
        initData();

    }

    /**
     * Sets up the adapter over an empty list, wires the search and tap handlers, and then loads
     * once for the current mode, so results appear before any typing.
     */
    protected void initData(){

        estateModelList = new ArrayList<>();
        mAdapter = new HouseSelectedAdapter(this,estateModelList);
        mListView.setAdapter(mAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Every text change stores the untrimmed text as q and fires a new request, always
                // page 1 for HOUSE_SEARCH; each response replaces the adapter contents rather than
                // appending.
                filter.setQ(mSearchEditText.getText().toString());
                if(houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()){
                    requestData2();
                }else{
                    requestData(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the adapter index.
                EstateModel currentModel = (EstateModel) mAdapter.getItem(position);

                 // Both the result and carAppoint modes return the estate with RESULT_TYPE 0 and
                 // close the screen.
                 if( houseChooseType == EnumUtils.HouseChoose.result.getValue() || houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()){
                    //返回选中的房源

                    Intent intent = getIntent();

                    intent.putExtra(RESULT_DATA, currentModel);
                    intent.putExtra(RESULT_TYPE, 0);

                    setResult(RESULT_OK,intent);
                    finish();

                }else if(houseChooseType == EnumUtils.HouseChoose.chooseOnline.getValue()){

                     /**房源已上线或没有挂靠外部楼盘就进楼盘详情，否则跳转销控表*/

                     if(currentModel.isHasProduct() || !currentModel.isHasExternalEstate()) {
                         // The detail screen receives the id, property type and name bundled in a
                         // HouseDetailCommonInfo, while the sales control screen below receives
                         // the whole EstateModel.
                         Intent intent = new Intent(HouseSelectedActivity.this, BuildingDetailActivity.class);
                         HouseDetailCommonInfo mHouseDetailCommonInfo = new HouseDetailCommonInfo();
                         mHouseDetailCommonInfo.setEstateID(currentModel.getEstateID());
                         mHouseDetailCommonInfo.setPropertyTypeID(currentModel.getPropertyTypeID());
                         mHouseDetailCommonInfo.setEstateName(currentModel.getEstateName());
                         intent.putExtra("PARAM_HOUSE_COMMON_INFO", mHouseDetailCommonInfo);
                         startActivity(intent);
                     } else {
                       Intent intent = new Intent(HouseSelectedActivity.this, SalesControlTableActivity.class);
                       intent.putExtra("PARAM_ESTATE_DATA", currentModel);
                       startActivity(intent);

                       }
                 }

                else{
                    /**自己的房源评估*/
                    DialogHelper.showVerifyDialog(HouseSelectedActivity.this, getString(R.string.dialog_estate_evaluation_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(currentModel));
                    // The analytics event fires when the dialog opens, before the user confirms or
                    // cancels.
                    UmengUtils.event(HouseSelectedActivity.this,"butler_evaluation_select_estate");
                }

            }
        });

        // The first load uses the same branching as the text watcher, so both paths query the same
        // endpoint for a given mode.
        if(houseChooseType == EnumUtils.HouseChoose.carAppoint.getValue()){
            requestData2();
        }else{
            requestData(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the page and the product flag, then queries HOUSE_SEARCH. The product flag is 1 only in
     * chooseOnline mode with an empty trimmed keyword. For example, the text "  " trims to empty
     * and gives 1, while "a" gives 0.
     */
    private void requestData( int page ){

        filter.setPage(page);

        // The trimmed text is used only for this check; the q sent is the untrimmed text set in
        // the watcher.
        String keyword = mSearchEditText.getText().toString().trim();

        if (houseChooseType == EnumUtils.HouseChoose.chooseOnline.getValue() && StringUtil.isEmpty(keyword) ) {
            filter.setProduct(1);
        }else{
            filter.setProduct(0);
        }


        // Executed with the tag of the class name plus "_requestData", which keeps it apart from
        // requestData2's "_requestData1".
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseSearchModel>>() {},
                HttpConfig.HOUSE_SEARCH).setRequestInfo(filter).setListener(new WrappedRequest.Listener<HouseSearchModel>() {
            @Override
            public void onResponse(BaseModel<HouseSearchModel> baseModel) {
                // The content state is shown first, so the empty state below can replace it when
                // nothing came back.
                showContent(mListView);

                // Null data, a null list and an empty list all end in the same empty message.
                if( baseModel.getData() == null || baseModel.getData().getEstateList() == null || baseModel.getData().getEstateList().size() == 0){
                    showEmpty(mListView, getString(R.string.empty_term_content));
                    return;
                }

                // The field now points at the response's list, and updateView hands that list to
                // the adapter.
                estateModelList = baseModel.getData().getEstateList();
                mAdapter.updateView(estateModelList);

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showError(mListView, volleyError.getMessage());

            }

        }).execute(getClass().getSimpleName() + "_requestData");

    }


    /**
     * Shows the loading state, then marks the filter for deduplication with search type -1 before
     * querying SEARCH_SUGGEST_FULL. Because the filter is shared, these settings stay on it
     * afterwards.
     */
    private void requestData2( ){

        showLoading(mListView);

        filter.setRemoveDuplication(true);
        // onRetry reads this -1 to decide to rerun this request instead of requestData.
        filter.setSearchType(-1);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<HouseSearchModel>>() {},
                HttpConfig.SEARCH_SUGGEST_FULL).setRequestInfo(filter).setListener(new WrappedRequest.Listener<HouseSearchModel>() {
            @Override
            public void onResponse(BaseModel<HouseSearchModel> baseModel) {
                showContent(mListView);

                if( baseModel.getData() == null || baseModel.getData().getEstateList() == null || baseModel.getData().getEstateList().size() == 0){
                    // The empty text here is R.string.empty rather than the term-specific message
                    // used by requestData.
                    showEmpty(mListView, getString(R.string.empty));
                    return;
                }

                estateModelList = baseModel.getData().getEstateList();
                mAdapter.updateView(estateModelList);

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showError(mListView, volleyError.getMessage());

            }

        }).execute(getClass().getSimpleName() + "_requestData1");

    }

    @Override
    protected void onRetry() {
        super.onRetry();
        mListView.setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        if(filter.getSearchType() == -1){
            requestData2();
        }else{
            requestData(1);
        }

    }


    /**
     * Builds a dialog listener around the tapped estate. Confirming returns that estate with
     * RESULT_TYPE 1 and closes the screen; cancelling only calls super, so the screen stays open.
     */
    private DialogSelectedListener listener( EstateModel mEstateModel){
        final EstateModel model = mEstateModel;
        return new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();

                Intent intent = getIntent();

                intent.putExtra(RESULT_DATA, model);
                intent.putExtra(RESULT_TYPE,1);
                setResult(RESULT_OK,intent);
                finish();

            }

            @Override
            public void onCancel() {
                super.onCancel();

            }
        };
    }



}
