/*
 * Sales control table screen with one pager tab and one SalesControlFragment per building block of
 * an estate, plus a popup list for picking which unit of a block the fragment shows. Estate data
 * comes either ready in the intent or from an HTTP request keyed by estate and property type. Both
 * paths store the blocks field and call bindData, which builds the fragments, tabs and listeners.
 * Each tab view carries its chosen ExternalUnit as a tag, which the tab click, the page listener
 * and the popup item listener read and write.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonStatePagerAdapter;
import com.zalmetix.app.adapters.UnitFilterAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.fragments.SalesControlFragment;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.ExternalBlock;
import com.zalmetix.app.model.ExternalEstateInfo;
import com.zalmetix.app.model.ExternalUnit;
import com.zalmetix.app.model.HouseDetailModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.SlidingTabLayout;
import com.zalmetix.lib.views.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SalesControlTableActivity extends BaseActivity {

    /**
     * Intent extra holding a ready ExternalEstateInfo. When it is present it is used instead of
     * PARAM_ESTATE_DATA and no request is made.
     */
    public static final String EXTERNAL_ESTATE_DATA_KEY = "EXTERNAL_ESTATE_DATA_KEY";
    /**
     * Intent extra holding an EstateModel whose estate and property type ids drive the detail
     * request when no ready estate info was passed.
     */
    public static final String PARAM_ESTATE_DATA = "PARAM_ESTATE_DATA";
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    private CommonStatePagerAdapter mPagerAdapter;
    @InjectView(R.id.house_list_main_background)
    FrameLayout mMainBackground;
    /**
     * Popup hosting the unit list. It is created once in setupPrice and reused for every tab
     * click.
     */
    private MenuPopover mPricePopup;
    private OnPopListener mPopListener;
    private ListView mUnitListView;
    private UnitFilterAdapter mUnitFilterAdapter;
    /**
     * Id of the single options menu item added in onCreateOptionsMenu.
     */
    public static final int MENU_ITEM_ID = 4;

    /**
     * Units of the block whose tab was clicked last. The popup item listener indexes into this
     * list, so it has to match the adapter currently set on the list view.
     */
    private List<ExternalUnit> units;
    /**
     * Blocks in tab order: index i here matches pager page i, tab strip child i and fragment i.
     */
    private List<ExternalBlock> blocks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_control_table, true, true);

        // The foreground starts fully transparent. Opening the popup raises its alpha to 80 of 255
        // to dim the content, and dismissing it sets the alpha back to 0.
        mMainBackground.getForeground().setAlpha(0);
        setPopListener(new OnPopListener() {
            @Override
            public void onOpened(MenuPopover popup) {
                mMainBackground.getForeground().setAlpha(80);
            }

            @Override
            public void onDismissed(MenuPopover popup) {
                mMainBackground.getForeground().setAlpha(0);
            }
        });
        // Any toolbar menu item, including the one with MENU_ITEM_ID, opens the control table
        // dialog.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DialogHelper.showControlTableDialog(SalesControlTableActivity.this);
                return false;
            }
        });

        // 需要判断数据从哪里来
        mViewPager.setVisibility(View.VISIBLE);
        // The loading view is hidden up front, so no progress shows while the detail request runs.
        getLoadingView().setVisibility(View.GONE);

        // setupPrice has to run before bindData, because the tab click listener uses the popup and
        // its list view.
        setupPrice(this);
        // Ready estate info takes precedence. Otherwise an EstateModel extra triggers a request,
        // and with neither extra the pager gets no pages.
        ExternalEstateInfo estateInfo = (ExternalEstateInfo) getIntent().getSerializableExtra(EXTERNAL_ESTATE_DATA_KEY);
        if (estateInfo != null) {
            blocks = estateInfo.getBlocks();
            bindData(estateInfo);
        } else {
            EstateModel estateModel = (EstateModel) getIntent().getSerializableExtra(PARAM_ESTATE_DATA);
            if (estateModel != null) {
                requestData(estateModel.getEstateID(), estateModel.getPropertyTypeID());
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();

    }

    /**
     * Builds one SalesControlFragment per entry of the blocks field rather than estateInfo's own
     * list, so callers must set blocks first. estateInfo supplies only the internal estate id. A
     * null or empty block list does nothing.
     */
    private void bindData(ExternalEstateInfo estateInfo) {

        if (blocks != null && blocks.size() > 0) {
            List<BaseFragment> fragments = new ArrayList<>();
            for (int i = 0; i < blocks.size(); i++) {
                ExternalBlock externalBlock = blocks.get(i);

                BaseFragment baseFragment = new SalesControlFragment();
                baseFragment.setTitle(externalBlock.getExternalBlockName());
                baseFragment.setIconId(R.drawable.tab_guide_left_tab_selector);

                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_EXTERNAL_BLOCK_ID", externalBlock.getExternalBlockID());
                bundle.putString("PARAM_EXTERNAL_BLOCK_NAME", externalBlock.getExternalBlockName());
                bundle.putInt("PARAM_EXTERNAL_ESTATE_ID", estateInfo.getInternalEstateID());
                // default to the first unit of the block
                List<ExternalUnit> units = externalBlock.getUnits();
                // A block with no units, or with a null first unit, gets no unit id or unit name
                // arguments.
                if (units != null && units.size() > 0) {
                    ExternalUnit externalUnit = units.get(0);
                    if (externalUnit != null) {
                        bundle.putInt("PARAM_EXTERNAL_UNIT_ID", externalUnit.getExternalUnitID());
                        bundle.putString("PARAM_EXTERNAL_UNIT_NAME", externalUnit.getExternalUnitName());
                    }
                }

                baseFragment.setArguments(bundle);

                fragments.add(baseFragment);
            }
            mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments);

            mViewPager.setAdapter(mPagerAdapter);
            // Each tab is inflated from view_sales_tab_text. The listeners below expect that view
            // to be a LinearLayout holding the unit text and the arrow views.
            mTabs.setCustomTabView(R.layout.view_sales_tab_text, R.id.TabView);
            mTabs.setTabClickListener(new SlidingTabLayout.OnTabClickListener() {
                @Override
                public void onClick(View v, int position) {

                    // A tab click only opens the unit popup, and only once setupPrice has created
                    // it.
                    if (mPricePopup != null) {
                        final TextView tvUnit;
                        ImageView ivArrow = null;
                        // For a tab view that is not a LinearLayout there is no arrow and no unit
                        // label. The popup still opens, but the pick is not shown on the tab.
                        if ((v instanceof LinearLayout)) {
                            LinearLayout linearLayout = (LinearLayout) v;
                            ivArrow = (ImageView) linearLayout.findViewById(R.id.sales_control_arrow);
                            tvUnit = (TextView) linearLayout.findViewById(R.id.unit);
                            ivArrow.setImageResource(R.drawable.icon_arrow_up);
                        } else {
                            tvUnit = null;
                        }

                        // The item listener below reads this shared list when a row is picked, so
                        // it is replaced here with the clicked block's units.
                        units = blocks.get(position).getUnits();

                        // The unit in the tab's tag is passed to the adapter as the current pick.
                        // The value is -1 when the tab has no label or no tag, for example for a
                        // block without units.
                        int externalUnitId = -1;
                        if (tvUnit != null) {
                            ExternalUnit externalUnit = (ExternalUnit) tvUnit.getTag();
                            if (externalUnit != null) {
                                externalUnitId = externalUnit.getExternalUnitID();
                            }
                        }
                        mUnitFilterAdapter = new UnitFilterAdapter(SalesControlTableActivity.this, units, externalUnitId);

                        mUnitListView.setAdapter(mUnitFilterAdapter);

                        // Once the list holds this block's units, it is capped at the screen height
                        // minus 300dp. For example, a 1920px screen at density 3 gives
                        // 1920 - 900 = 1020px. Otherwise the list wraps its content.
                        int maxListHeight = ScreenUtil.sScreenHeight - ScreenUtil.getPxByDp(300, SalesControlTableActivity.this);
                        // The list is measured at full screen width with the cap as an upper
                        // bound, so its measured height shows whether its content reaches the cap.
                        mUnitListView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.sScreenWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(maxListHeight, View.MeasureSpec.AT_MOST));
                        if (mUnitListView.getMeasuredHeight() >= maxListHeight) {
                            mUnitListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, maxListHeight));
                        } else {
                            mUnitListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        // Final copy of the arrow, for use inside the item listener.
                        final ImageView ivFArrow = ivArrow;
                        mUnitFilterAdapter.setListener(new UnitFilterAdapter.OnPriceItemClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {

                                        // The position indexes the units list set by the latest
                                        // tab click.
                                        ExternalUnit externalUnit = units.get(position);
                                        if (tvUnit != null) {
                                            tvUnit.setText(externalUnit.getExternalUnitName());
                                            tvUnit.setTag(externalUnit);
                                        }

                                        // 刷新对应的fragment
                                        SalesControlFragment salesControlFragment = getCurrentFragment();
                                        // The fragment refreshed is the one at the pager's current
                                        // item. It receives the picked unit id and then reloads
                                        // its data.
                                        salesControlFragment.setExternalUnitID(externalUnit.getExternalUnitID());
                                        salesControlFragment.requestData();
                                        mPricePopup.dismiss();
                                        // Dismissing first resets the arrow through the listener
                                        // set when the popup opened. The listener is then set
                                        // again with the same arrow.
                                        setOnDismiss(mPricePopup, ivFArrow);
                                    }
                                }
                        );

                        // Order matters here. show anchors the popup to the clicked tab, then
                        // setOnShow dims the background, and setOnDismiss binds this tab's arrow
                        // so that a later dismissal turns it back down.
                        mPricePopup.show(v);

                        setOnShow(mPricePopup);
                        setOnDismiss(mPricePopup, ivArrow);

                    }

                }
            });
            // Keeps up to five pages on each side of the current page alive, so up to eleven block
            // fragments stay attached.
            mViewPager.setOffscreenPageLimit(5);
            mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Refreshes the adapter, then updates every tab. The selected tab shows its
                    // arrow and the name of the unit in its tag, or empty text when there is none,
                    // and the other tabs hide their arrows and clear their text. Tags are kept, so
                    // a tab shows its last pick again when it is reselected.
                    mPagerAdapter.notifyDataSetChanged();
                    SlidingTabStrip mPagerSlidingTabStrip = mTabs.getTabStrip();
                    View view = mPagerSlidingTabStrip.getChildAt(position);
                    for (int i = 0; i < mPagerSlidingTabStrip.getChildCount(); i++) {

                        View childAt = mPagerSlidingTabStrip.getChildAt(i);
                        if (childAt instanceof LinearLayout) {
                            LinearLayout parent = (LinearLayout) childAt;
                            TextView tvUnit = (TextView) parent.findViewById(R.id.unit);
                            ImageView ivArrow = (ImageView) parent.findViewById(R.id.sales_control_arrow);

                            if (view == childAt) {
                                ExternalUnit externalUnit = (ExternalUnit) tvUnit.getTag();
                                ivArrow.setVisibility(View.VISIBLE);
                                tvUnit.setText(externalUnit != null ? externalUnit.getExternalUnitName() : "");
                            } else {
                                tvUnit.setText("");
                                ivArrow.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // bindSlidingTabStripData reads the tab strip's children, so it runs last, after the
            // pager is attached to the tabs.
            mTabs.setViewPager(mViewPager);

            bindSlidingTabStripData();
        }
    }

    /**
     * Returns the fragment for the pager's current page. It is valid only after bindData has
     * created mPagerAdapter, which bindData fills only with SalesControlFragment objects.
     */
    public SalesControlFragment getCurrentFragment() {
        return (SalesControlFragment) mPagerAdapter.getFragments().get(mViewPager.getCurrentItem());
    }

    /**
     * Sets the initial tab labels by pairing tab strip child i with blocks.get(i). Each tab's tag
     * gets its block's first unit, and only the first tab shows that unit's name and its arrow. A
     * tab whose block has no units gets no tag and keeps its layout defaults.
     */
    private void bindSlidingTabStripData() {
        SlidingTabStrip mPagerSlidingTabStrip = mTabs.getTabStrip();
        for (int i = 0; i < mPagerSlidingTabStrip.getChildCount(); i++) {
            View childAt = mPagerSlidingTabStrip.getChildAt(i);
            if (childAt instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) childAt;

                TextView tvUnit = (TextView) parent.findViewById(R.id.unit);
                ImageView ivArrow = (ImageView) parent.findViewById(R.id.sales_control_arrow);

                List<ExternalUnit> externalUnits = blocks.get(i).getUnits();
                if (externalUnits != null && externalUnits.size() > 0) {
                    ExternalUnit externalUnit = externalUnits.get(0);

                    if (i == 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                        tvUnit.setText("" + externalUnit.getExternalUnitName());
                    } else {
                        tvUnit.setText("");
                        ivArrow.setVisibility(View.GONE);
                    }

                    tvUnit.setTag(externalUnit);
                }
            }
        }
    }

    /**
     * Fetches house detail with the estate and property type ids formatted as strings into the
     * HOUSE_DETAIL URL. A response with data and estate info stores its blocks and then binds
     * them. Otherwise, and on errors, which are ignored, the screen stays without tabs.
     */
    private void requestData(int estateId, int propertyTypeId) {
        String detailUrl = HttpConfig.getFormatUrl(HttpConfig.HOUSE_DETAIL, "" + estateId, "" + propertyTypeId);
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<HouseDetailModel>>() {
                },
                detailUrl).setListener(new WrappedRequest.Listener<HouseDetailModel>() {
            @Override
            public void onResponse(BaseModel<HouseDetailModel> response) {
                if (response.getData() != null) {
                    HouseDetailModel model = response.getData();
                    ExternalEstateInfo externalEstateInfo = model.getExternalEstateInfo();

                    if (externalEstateInfo != null) {
                        blocks = model.getExternalEstateInfo().getBlocks();
                        bindData(externalEstateInfo);
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute();

    }


    /**
     * Creates the unit popup with a fully transparent background and focus enabled, and takes the
     * list view from its content. It also sets a dismiss listener with no arrow, so the first
     * dismissal only undims the background.
     */
    private void setupPrice(Context context) {
        mPricePopup = new MenuPopover(context, R.layout.view_filters_sales_unit_popup);
        mPricePopup.setBackgroundDrawable(new ColorDrawable(0));
        mPricePopup.setFocusable(true);
        mUnitListView = (ListView) mPricePopup.getContentView().findViewById(R.id.sales_unit_list_view);

        setOnDismiss(mPricePopup, null);
    }

    /**
     * Only forwards the opened event, and does nothing when no listener is set.
     */
    private void setOnShow(MenuPopover popup) {
        if (mPopListener != null) {
            mPopListener.onOpened(popup);
        }
    }

    /**
     * Replaces the popup's dismiss listener. The arrow turns back down only while a pop listener
     * is set, because that reset sits inside the same null check. A null arrow is skipped.
     */
    private void setOnDismiss(final MenuPopover popup, final ImageView salesControlArrow) {
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopListener != null) {

                    if(salesControlArrow != null) {
                        salesControlArrow.setImageResource(R.drawable.icon_arrow_down);
                    }
                    mPopListener.onDismissed(popup);
                }
            }
        });
    }

    public void setPopListener(OnPopListener listener) {
        mPopListener = listener;
    }

    /**
     * Callbacks for the unit popup being opened and dismissed. onCreate sets one that dims and
     * undims the main background.
     */
    public interface OnPopListener {
        public void onOpened(MenuPopover popup);

        public void onDismissed(MenuPopover popup);
    }

    /**
     * Adds one item with MENU_ITEM_ID, always shown in the app bar and labelled with
     * sct_pictorial_btn. Its clicks reach the toolbar listener set in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE,
                MENU_ITEM_ID, Menu.NONE, getString(R.string.sct_pictorial_btn)), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
