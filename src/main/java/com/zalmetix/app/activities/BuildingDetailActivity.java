/*
 * Shows a building's blocks as pager pages, one BuildingDetailFragment per block, with tabs to
 * move among them. onCreate takes the block info from the intent when it is present. Otherwise
 * requestData fetches it for the estate and property type in the common info, switching the
 * loading, empty and error views as the request resolves. bindData builds the pages in both cases.
 * Only a successful fetch with blocks reveals the first options item, which opens
 * HousesDetailActivity for the same estate.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonStatePagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.fragments.BuildingDetailFragment;
import com.zalmetix.app.model.Block;
import com.zalmetix.app.model.BlockInfo;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetailActivity extends BaseActivity {

    public static final String PARAM_BUILDING_INFOS = "PARAM_BUILDING_INFOS";
    public static final String PARAM_BUILDING_INDEX = "PARAM_BUILDING_INDEX";
    /**
     * Set by bindData; stays null until block info has been bound.
     */
    public BlockInfo mBlockInfo;
    public HouseDetailCommonInfo mCommonInfo;

    @InjectView(R.id.toolbar)Toolbar mToolbar;
    @InjectView(R.id.tabs)SlidingTabLayout mTabs;
    @InjectView(R.id.pager)ViewPager mViewPager;

    private CommonStatePagerAdapter mPagerAdapter;
    private int mIndex;
    /**
     * Becomes true only after a fetch returns blocks; when block info arrives through the intent,
     * the house-detail menu item stays hidden.
     */
    private boolean needShowToHouseDetail = false;


    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail, true, true);
        // Page to open first, defaulting to 0; passed through to bindData.
        mIndex = getIntent().getIntExtra(PARAM_BUILDING_INDEX, 0);
        mCommonInfo = (HouseDetailCommonInfo)getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO");
        if (getIntent().getSerializableExtra(PARAM_BUILDING_INFOS) == null)
            requestData(mIndex, mCommonInfo);
        else {
            BlockInfo blockInfo = (BlockInfo) getIntent().getSerializableExtra(PARAM_BUILDING_INFOS);
            bindData(mIndex, blockInfo, mCommonInfo);
        }
    }

    private void requestData(final int index , final HouseDetailCommonInfo commonInfo) {
        getLoadingView().setVisibility(View.VISIBLE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        // The URL is filled with the estate ID and the property type ID as strings; the response
        // is parsed into a BaseModel wrapping BlockInfo.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BlockInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.HOUSE_BLOCKS_INFO, commonInfo.getEstateID()+"", commonInfo.getPropertyTypeID()+"")).setListener(new WrappedRequest.Listener<BlockInfo>() {

            @Override
            public void onResponse(BaseModel<BlockInfo> baseModel) {
                // A missing payload and an empty block list both count as empty, so the pager is
                // never given an adapter with zero pages.
                if(baseModel.getData() == null || baseModel.getData().getBlocks().size() == 0){
                    getEmpty().setVisibility(View.VISIBLE);
                    getErrorLayout().setVisibility(View.GONE);
                    getLoadingView().setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                }else{
                    needShowToHouseDetail = true;
                    // Invalidating the menu makes onPrepareOptionsMenu run again and read the new
                    // flag.
                    getSupportActionBar().invalidateOptionsMenu();
                    bindData(index, baseModel.getData(), commonInfo);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        getErrorLayout().setVisibility(View.VISIBLE);
                        getEmpty().setVisibility(View.GONE);
                        getLoadingView().setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                        // The Volley error's message becomes the error text; onRetry repeats the
                        // same request with the stored index and common info.
                        setErrorText(e.getMessage());
                    }
                }).execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(mIndex, mCommonInfo);
    }

    private void bindData(int index, BlockInfo blockInfo, HouseDetailCommonInfo commonInfo) {
        mBlockInfo = blockInfo;
        getLoadingView().setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        // A non-empty sales number from the block info overrides the one in the common info, and
        // every page receives that updated object.
        if (!StringUtil.isEmpty(blockInfo.getSalesPhoneNumber())) {
            commonInfo.setSalesPhoneNumber(blockInfo.getSalesPhoneNumber());
        }
        setTitle(commonInfo.getEstateName());
        List<BaseFragment> fragmentList = new ArrayList<>();
        List<Block> blocks = blockInfo.getBlocks();
        for (Block block : blocks) {

            BuildingDetailFragment mergeListFragment = new BuildingDetailFragment();
            // Each page's arguments start from the activity's intent extras, then add that page's
            // own block and the shared common info.
            Bundle bundle = getIntent().getExtras();
            bundle.putSerializable("PARAM_BUILDING_INFO", block);
            bundle.putSerializable("PARAM_HOUSE_COMMON_INFO", commonInfo);
            mergeListFragment.setArguments(bundle);
            mergeListFragment.setTitle(block.getBlock());
            mergeListFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            fragmentList.add(mergeListFragment);
        }
        // With exactly one block the tab strip is hidden, since there is nothing to switch to.
        if (blocks.size() == 1){
            mTabs.setVisibility(View.GONE);
        }else
            mTabs.setVisibility(View.VISIBLE);
        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mViewPager);
        // Selects the requested page after the adapter and tabs are wired; for example, index 2
        // with three blocks opens the third block.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Jumps without the paging animation.
     */
    public void setCurrentItem(int index){
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is treated as the house-detail entry; the size check avoids reading from an empty
        // menu.
        if (menu.size() > 0)
            menu.getItem(0).setVisible(needShowToHouseDetail);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.menu_to_house_detail){
            Intent intent = new Intent(this, HousesDetailActivity.class);
            intent.putExtra("PARAM_ESTATE_ID", mCommonInfo.getEstateID());
            intent.putExtra("PARAM_PROPERTY_TYPE_ID", mCommonInfo.getPropertyTypeID());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
