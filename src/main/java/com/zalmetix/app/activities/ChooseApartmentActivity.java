/*
 * Shows the apartments of one building block as pager pages, one page per unit. onCreate works out
 * how many cells fit in a row from the screen width, reads the estate info and block from the
 * intent, and sets the title. onResume and onRetry post a request keyed by block, estate and
 * property type IDs. On a non-empty reply, group splits each unit's products into per-floor rows
 * of at most ROW_NUM products, and bindData builds one fragment per unit for the pager and tab
 * strip. mCurrentSelectIndex keeps the chosen page across reloads.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonStatePagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.fragments.ChooseApartmentFragment;
import com.zalmetix.app.model.Block;
import com.zalmetix.app.model.ChooseProductRequest;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.Product;
import com.zalmetix.app.model.UnitGroupProducts;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间选择界面
 *
 */
public class ChooseApartmentActivity extends BaseActivity  {
    /**
     * Layout sizes in dp, converted to pixels when ROW_NUM is computed.
     */
    public static final int WHOLE_RIGHT_PADDING = 5;
    public static final int FLOOR_TITLE_WIDTH = 50;
    public static final int CELL_WIDTH_WITH_PADDING = 80;
    /**
     * Products per row, set once in onCreate and read by group.
     */
    private int ROW_NUM;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    private CommonStatePagerAdapter mPagerAdapter;
    private HouseDetailCommonInfo mInfo;
    private Block mBlock;
    private int mCurrentSelectIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_apartment, true, true);
        // Integer division gives whole cells only. For example, with a 1080 px screen at density
        // 3: (1080 - 55*3) / (80*3) = 915 / 240 = 3.
        ROW_NUM = (ScreenUtil.sScreenWidth - ScreenUtil.getPxByDp(WHOLE_RIGHT_PADDING+FLOOR_TITLE_WIDTH, this))/ScreenUtil.getPxByDp(CELL_WIDTH_WITH_PADDING, this);
        // Both extras are read as required; the block is dereferenced right after without a check.
        mInfo = (HouseDetailCommonInfo) getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO");
        mBlock = (Block) getIntent().getSerializableExtra("PARAM_BUILDING_INFO");
        // An empty block name leaves the default title.
        if(!StringUtil.isEmpty(mBlock.getBlock())) {
            // The unit word is appended only when the name lacks it, so it is never doubled.
            if (mBlock.getBlock().contains(getString(R.string.ad_block_unit))) {
                setTitle(mBlock.getBlock());
            } else {
                setTitle(mBlock.getBlock() + getString(R.string.ad_block_unit));
            }
        }
    }

   @Override
    protected void onResume() {
        super.onResume();
       // Tabs stay hidden until bindData knows whether there is more than one unit.
       mTabs.setVisibility(View.GONE);
       // Reloads on every resume, so returning to this screen refetches the block.
       requestData(mInfo, mBlock);
    }

    /**
     * 请求数据
     * @param info
     * @param block
     */
    private void requestData(HouseDetailCommonInfo info, Block block){
        // Only the loading view shows while the request runs; each callback then leaves exactly
        // one of pager, empty view or error layout visible.
        getLoadingView().setVisibility(View.VISIBLE);
        getEmpty().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        ChooseProductRequest request = new ChooseProductRequest();
        request.setBlockId(block.getBlockID());
        request.setEstateID(info.getEstateID());
        request.setPropertyTypeID(info.getPropertyTypeID());
        // The reply is parsed as a BaseModel wrapping a list of units and is sent as POST.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<List<UnitGroupProducts>>>() {}, HttpConfig.CHOOSE_HOUSE_BY_BUILDING)
                .setMethod(Request.Method.POST).setRequestInfo(request).setListener(new WrappedRequest.Listener<List<UnitGroupProducts>>() {
            @Override
            public void onResponse(BaseModel<List<UnitGroupProducts>> listBaseModel) {
                // Null or empty data falls through to the empty view.
                if(listBaseModel.getData() != null && listBaseModel.getData().size() != 0) {
                    List<UnitGroupProducts> listUnit = listBaseModel.getData();
                    // group must run first so that each unit already carries its row groups when
                    // bindData hands it to a fragment.
                    group(listUnit);
                    bindData(listUnit);
                    mViewPager.setVisibility(View.VISIBLE);
                    getEmpty().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.GONE);
                    getLoadingView().setVisibility(View.GONE);
                } else {
                    getEmpty().setVisibility(View.VISIBLE);
                    getErrorLayout().setVisibility(View.GONE);
                    getLoadingView().setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorLayout().setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                getEmpty().setVisibility(View.GONE);
                getLoadingView().setVisibility(View.GONE);
                // The error layout shows the Volley error's message.
                setErrorText(error.getMessage());
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        // Retry reissues the same request with the values kept from onCreate.
        super.onRetry();
        requestData(mInfo, mBlock);
    }

    /**
     * bind data
     * @param listUnit
     */
    private void bindData(List<UnitGroupProducts> listUnit) {
        // Builds a new fragment list and adapter on every load, replacing any earlier ones.
        List<BaseFragment> listFragment = new ArrayList<>();
        for (UnitGroupProducts unit : listUnit) {
            ChooseApartmentFragment chooseApartmentFragment = new ChooseApartmentFragment();
            // Units without a name keep the fragment's default title.
            if(!StringUtil.isEmpty(unit.getUnit())) {
                chooseApartmentFragment.setTitle(unit.getUnit());
            }
            chooseApartmentFragment.setIconId(R.drawable.tab_guide_left_tab_selector);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PARAM_APARTMENT_LIST", unit);
            // The fragment gets the estate info from the same intent extra that filled mInfo.
            bundle.putSerializable("PARAM_HOUSE_COMMON_INFO", getIntent().getSerializableExtra("PARAM_HOUSE_COMMON_INFO"));
            chooseApartmentFragment.setArguments(bundle);
            listFragment.add(chooseApartmentFragment);
        }
        // A single unit needs no tab strip.
        if(listUnit.size() == 1) {
          mTabs.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
        }
        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), listFragment);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setViewPager(mViewPager);
        // The listener is set on the tab strip, and only page selection is used, to remember the
        // index for the next reload.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentSelectIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 0 is the pager default, so a restore is attempted only for a later page that the
        // page count can cover.
        int count = mPagerAdapter.getCount();
        if(mCurrentSelectIndex > 0 && count > mCurrentSelectIndex) {
            mViewPager.setCurrentItem(mCurrentSelectIndex, false);
        }
    }
    /**
     * 数据分组
     * @param listUnit
     */
    private void group(List<UnitGroupProducts> listUnit) {
        // Units whose product list is null are left without row groups.
        for (UnitGroupProducts unit : listUnit) {
                List<Product> listProduct = unit.getProducts();
                if(listProduct != null) {
                    List<List<Product>> listGroup = new ArrayList<>();
                    List<Product> group = null;
                    String lastFloor = "";
                    // Walks the products in order and starts a new row when the current row is
                    // full or the floor changes. Each row opens with a placeholder product that
                    // carries the floor label. With ROW_NUM 3 and five products on floor "1", the
                    // rows are [label "1", p1, p2, p3] and [label "", p4, p5]. A product on floor
                    // "2" then opens [label "2", ...].
                    for (int i = 0; i < listProduct.size(); i++) {
                        Product product = listProduct.get(i);
                        // Null products are skipped without touching lastFloor.
                        if (product != null) {

                            int groupCount =  group == null ? 0 : group.size();

                            // Size counts the label cell, so a full row holds ROW_NUM + 1 entries;
                            // a null group counts as 0, so the first product always opens a row.
                            if ((groupCount) % (ROW_NUM + 1) == 0 || !lastFloor.equals(product.getFloor())) {
                                if (group != null) {
                                    listGroup.add(group);
                                }
                                group = new ArrayList<>();
                                Product floorProduct = new Product();
                                //楼层序号
                                if (!lastFloor.equals(product.getFloor())) {
                                    floorProduct.setFloor(product.getFloor());
                                } else {
                                    floorProduct.setFloor("");
                                }
                                group.add(0, floorProduct);
                            }
                            //加入组
                            if (group != null) {
                                group.add(product);
                            }
                            //保存上一个数据的楼层
                            lastFloor = product.getFloor();
                        }
                    }
                    // Adds the last row, which the loop never pushes itself.
                    if (group != null && group.size() > 0) {
                        listGroup.add(group);
                    }
                    unit.setRowGroup(listGroup);
                }
        }
    }

}
