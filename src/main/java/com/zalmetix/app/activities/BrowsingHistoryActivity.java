/*
 * Shows the user's browsing history in one list. By default it shows only new-house estates. When
 * opened with PARAM_USED_ZF_IS_OPEN true, a popover under the title switches among new-house,
 * second-hand and rental entries. mBrowsType is the shared state: the popover handlers set it,
 * setTitle and setTitleColor read it, and the list gets a fresh adapter built from the matching
 * EstateCacheUtils list, reversed first. onResume reloads the new-house list and reattaches the
 * row click handler, which opens HousesDetailActivity only for new-house rows; a null or empty
 * cache list shows the base activity's empty view instead.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.BrowsingHistoryAdapter;
import com.zalmetix.app.adapters.used.UsedHouseListAdapter;
import com.zalmetix.app.adapters.used.ZfListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.utils.EstateCacheUtils;
import com.zalmetix.lib.views.MenuPopover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowsingHistoryActivity  extends BaseActivity {

    /**
     * Intent extra key; true enables the type-switching popover and starts the screen on the
     * new-house type.
     */
    public static final String PARAM_USED_ZF_IS_OPEN = "PARAM_USED_ZF_IS_OPEN";

    @InjectView(R.id.browsingList)ListView mBrowsingList;
    @InjectView(R.id.title)TextView mTitle;
    /**
     * Read once in onCreate; when false, title taps do nothing and the screen stays on new-house
     * data.
     */
    public  boolean isOpenUsed = false;

    public static final int BROWS_TYPE_RENTING = 0;
    public static final int BROWS_TYPE_ESF = 1;
    public static final int BROWS_TYPE_NEW_HOUSE = 2;
    /**
     * Starts at 3, which matches none of the BROWS_TYPE constants, so without the intent flag
     * setTitle takes its default branch. Example: flag absent keeps 3 and a plain title; flag true
     * sets BROWS_TYPE_NEW_HOUSE (2) and the title gains the new-house label.
     */
    private int mBrowsType = 0x03;

    private MenuPopover mPop;
    private BrowsingHistoryAdapter mAdapter;
    private UsedHouseListAdapter mUsedHouseAdapter;
    private ZfListAdapter mZfAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history,true, true);
         isOpenUsed =getIntent().getBooleanExtra(PARAM_USED_ZF_IS_OPEN, false);
        if(isOpenUsed){
            mBrowsType=BROWS_TYPE_NEW_HOUSE;
        }
        // Injection must follow setContentView so the layout's views exist, and must come before
        // onResume uses mBrowsingList and onClickTitle uses mTitle.
        ButterKnife.inject(this);
        initMenuPopover();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume only while the new-house list is showing, which includes the
        // plain mode with type 3; second-hand and rental lists keep the adapter their popover
        // entry set.
        if (!isOpenUsed || mBrowsType==BROWS_TYPE_NEW_HOUSE){
            List<EstateModel> list = EstateCacheUtils.getEstateModelList();
            if(list!=null && list.size()>0){
                // Reverses the cached order before display, so the last entry in the cache list is
                // shown at the top.
                Collections.reverse(list);
                mAdapter = new BrowsingHistoryAdapter(list,this);
                mBrowsingList.setAdapter(mAdapter);
            }else {
                getEmpty().setVisibility(View.VISIBLE);
                setEmptyText(getString(R.string.empty_browsing_history));
            }
        }
        setTitle();
        // Attached again on each resume; taps on second-hand or rental rows fail the check below
        // and do nothing.
        mBrowsingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the new-house list is backed by mAdapter
                if (mBrowsType == BROWS_TYPE_NEW_HOUSE || !isOpenUsed) {
                    EstateModel estateModel = (EstateModel) mAdapter.getItem(position);
                    Intent intent = new Intent(BrowsingHistoryActivity.this, HousesDetailActivity.class);
                    intent.putExtra("PARAM_ESTATE_ID", estateModel.getEstateID());
                    intent.putExtra("PARAM_PROPERTY_TYPE_ID", estateModel.getPropertyTypeID());
                    startActivity(intent);
                }
            }
        });
        super.onResume();
    }

    /**
     * Wired to the title by the injector; outside the switchable mode a tap is ignored.
     */
    public void onClickTitle(){
        if(isOpenUsed){
            mPop.show(mTitle);
        }
    }

    /**
     * Installs an empty new-house adapter, clearing the previous type's rows before a popover
     * handler attaches the new data; if that data is empty the list stays blank behind the empty
     * view.
     */
    private void bindListAdapter() {
        List<EstateModel> list = new ArrayList<>();
        mAdapter = new BrowsingHistoryAdapter(list, BrowsingHistoryActivity.this);
        mBrowsingList.setAdapter(mAdapter);
    }

    /**
     * Builds the popover once from onCreate. Each of its three entries sets mBrowsType, refreshes
     * the title and entry colours, clears the list, loads its own cached list, and then dismisses
     * the popover.
     */
    public void initMenuPopover(){
        mPop =new MenuPopover(BrowsingHistoryActivity.this, R.layout.favorite_menu_pop_up);
        final TextView favorite_NewHouse = (TextView)mPop.getContentView().findViewById(R.id.focus_esate_newhouse);
        final TextView favorite_ESF = (TextView)mPop.getContentView().findViewById(R.id.focus_esate_esf);
        final TextView favorite_Renting = (TextView)mPop.getContentView().findViewById(R.id.focus_esate_renting);
        favorite_NewHouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getEmpty().setVisibility(View.GONE);
                mBrowsType = BROWS_TYPE_NEW_HOUSE;
                setTitle();
                setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
                bindListAdapter();

                List<EstateModel> list = EstateCacheUtils.getEstateModelList();
                if(list!=null && list.size()>0){
                    Collections.reverse(list);
                    mAdapter = new BrowsingHistoryAdapter(list,BrowsingHistoryActivity.this);
                    mBrowsingList.setAdapter(mAdapter);
                }else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });
        favorite_ESF.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBrowsType = BROWS_TYPE_ESF;
                setTitle();
                setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
                bindListAdapter();

                getEmpty().setVisibility(View.GONE);
                // Second-hand history comes from its own cache list and is shown through
                // UsedHouseListAdapter, not mAdapter.
                List<UsedHouseItemEntity> list = EstateCacheUtils.getUsedHouseItemEntities();
                if(list!=null && list.size()>0){
                    Collections.reverse(list);
                    mUsedHouseAdapter = new UsedHouseListAdapter(BrowsingHistoryActivity.this, list, 1, 0);
                    mBrowsingList.setAdapter(mUsedHouseAdapter);
                }else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });
        favorite_Renting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBrowsType = BROWS_TYPE_RENTING;
                setTitle();
                setTitleColor(favorite_NewHouse,favorite_ESF,favorite_Renting);
                bindListAdapter();

                getEmpty().setVisibility(View.GONE);
                // Rental history uses the ZF cache list and ZfListAdapter, although its items
                // share the UsedHouseItemEntity type.
                List<UsedHouseItemEntity> list = EstateCacheUtils.getZFItemEntities();
                if(list!=null && list.size()>0){
                    Collections.reverse(list);
                    mZfAdapter =  new ZfListAdapter(BrowsingHistoryActivity.this, list, 1, 0);
                    mBrowsingList.setAdapter(mZfAdapter);
                }else {
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getString(R.string.empty_browsing_history));
                }
                mPop.dismiss();
            }
        });

    }

    /**
     * Joins the page title and the type label with a bullet; for example, type 1 gives the history
     * title, then '•', then the second-hand label. The default branch serves the initial value 3
     * and also strips mTitle's compound drawables.
     */
    public void setTitle(){
        String title = "";
        switch (mBrowsType){
            case BROWS_TYPE_RENTING:
                title = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.favorite_pop_renting);
                break;
            case BROWS_TYPE_ESF:
                title = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.favorite_pop_esf);
                break;
            case BROWS_TYPE_NEW_HOUSE:
                title = getString(R.string.page_title_browsing_history) + "•" + getString(R.string.home_newhouse);
                break;
            default:
                title = getString(R.string.page_title_browsing_history);
                mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
        setTitle(title);
    }


    /**
     * Colours the entry for the current mBrowsType orange_text and the other two white; any other
     * value leaves the colours unchanged.
     */
    public void setTitleColor(TextView favorite_NewHouse,TextView favorite_ESF,TextView favorite_Renting){
        switch (mBrowsType){
            case BROWS_TYPE_RENTING:
                favorite_NewHouse.setTextColor(getResources().getColor(R.color.white));
                favorite_ESF.setTextColor(getResources().getColor(R.color.white));
                favorite_Renting.setTextColor(getResources().getColor(R.color.orange_text));
                break;
            case BROWS_TYPE_ESF:
                favorite_NewHouse.setTextColor(getResources().getColor(R.color.white));
                favorite_ESF.setTextColor(getResources().getColor(R.color.orange_text));
                favorite_Renting.setTextColor(getResources().getColor(R.color.white));
                break;
            case BROWS_TYPE_NEW_HOUSE:
                favorite_NewHouse.setTextColor(getResources().getColor(R.color.orange_text));
                favorite_ESF.setTextColor(getResources().getColor(R.color.white));
                favorite_Renting.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }
}
