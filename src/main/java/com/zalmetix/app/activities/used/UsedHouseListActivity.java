/*
 * Hosts the second-hand house list fragment under a toolbar with a search box and a map entry.
 * onCreate reads the show type, project id and keyword id, starts location, and adjusts the
 * toolbar for show types 3 and 4. It then adds or reattaches the single tagged list fragment with
 * those launch parameters. The search box's key and text listeners write the query into that
 * fragment's filter and rerun its query. The location callback stores coordinates in the same
 * filter, so all three work through mFragment once it is set.
 */
package com.zalmetix.app.activities.used;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.used.UsedHouseListFragment;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UsedHouseListActivity extends BaseActivity {
    @InjectView(R.id.house_maplist_type)
    TextView mHouseMapListType;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.search_layout)
    View mSearchLayout;
    public static final String PARAM_USED_HOUSE_SHOW_TYPE = "PARAM_USED_HOUSE_SHOW_TYPE";
    public static final String PARAM_KEYWORD = "PARAM_KEYWORD";
    public static final String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    public static final String USED_HOUSE_LIST_FRAGMENT_TAG = "USED_HOUSE_LIST_FRAGMENT_TAG";
    public static final String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public static final String PARAM_TITLE ="PARAM_TITLE";
    private UsedHouseListFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_house_home, false, true, false);
        ButterKnife.inject(this);
        // Show type defaults to 1 when the extra is missing; types 3 and 4 hide the map toggle and
        // search below, and other values keep them.
        int houseListType = getIntent().getIntExtra(PARAM_USED_HOUSE_SHOW_TYPE, 1);
        int projectId = getIntent().getIntExtra(PARAM_PROJECT_ID, 0);
        int keywordId = getIntent().getIntExtra(PARAM_KEYWORD_ID, 0);
        // The listener's callback reads mFragment.mFilter, and mFragment is only assigned further
        // down in this method.
        startLocation();
        //小区房源列表：隐藏地图入口和搜索
        if(houseListType == 3){
            mHouseMapListType.setVisibility(View.GONE);
            mSearchEditText.setVisibility(View.GONE);
            mTitle.setText(getString(R.string.page_title_xq));
            mTitle.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
        }
        // Type 4 shows a title supplied by the caller, and keeps the layout's own text when
        // StringUtil.isEmpty reports PARAM_TITLE empty.
        if(houseListType == 4){
            mHouseMapListType.setVisibility(View.GONE);
            mSearchEditText.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            String title=getIntent().getStringExtra(PARAM_TITLE);
            if(!StringUtil.isEmpty(title)){
                mTitle.setText(title);
            }
        }
        // Label and listener are set for every show type, even when the toggle was hidden above.
        mHouseMapListType.setText("地图");
        mHouseMapListType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.toolbar_map_houselist), null, null, null);
        mHouseMapListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(UsedHouseListActivity.this, "used_house_list_to_map");
                Intent intent = new Intent(UsedHouseListActivity.this, UsedHouseMapActivity.class);
                intent.putExtra("PARAM_PAGE_TYPE", 1);
                // REORDER_TO_FRONT brings an existing map activity forward instead of stacking a
                // new one, and page type 1 makes that map's list button lead back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking up by tag means a fragment restored after recreation is reattached rather than a
        // second one being added.
        Fragment f = getSupportFragmentManager().findFragmentByTag(USED_HOUSE_LIST_FRAGMENT_TAG);
        if (f == null) {
            mFragment = new UsedHouseListFragment();
            Bundle bundle = new Bundle();
            // Ids of 0 or less are left out of the arguments, so the fragment sees them as absent.
            if (projectId > 0) {
                bundle.putInt(PARAM_PROJECT_ID, projectId);
            }
            if (keywordId > 0) {
                bundle.putInt(PARAM_KEYWORD_ID, keywordId);
            }
            bundle.putInt(PARAM_USED_HOUSE_SHOW_TYPE, houseListType);
            // The keyword goes in as is, even when the extra is null.
            bundle.putString(PARAM_KEYWORD, getIntent().getStringExtra(PARAM_KEYWORD));
            mFragment.setArguments(bundle);
            transaction.add(R.id.used_house_home_layout, mFragment, USED_HOUSE_LIST_FRAGMENT_TAG);
        } else {
            // If the tagged fragment is not a UsedHouseListFragment, mFragment stays null.
            transaction.attach(f);
            if (f instanceof UsedHouseListFragment) {
                mFragment = (UsedHouseListFragment) f;
            }
        }
        // Committing while allowing state loss keeps the transaction from being rejected if state
        // was already saved.
        transaction.commitAllowingStateLoss();
        // Listeners are bound before the keyword text is set, so setting it below already passes
        // through the text watcher.
        bindTextChangedListener();
        bindOnKeyListener();
        if(getIntent().getStringExtra(PARAM_KEYWORD)!=null){
            mSearchEditText.setText(getIntent().getStringExtra(PARAM_KEYWORD));
        }
    }
    private void bindOnKeyListener(){
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down acts, so a search runs once per press; returning false
                // still lets the edit text handle the key.
                if((event !=null)&&(event.getKeyCode()== KeyEvent.KEYCODE_ENTER)&&(event.getAction()==KeyEvent.ACTION_DOWN)){
                    if(mSearchEditText.getText()!=null){
                        // The query is written into the shared filter first, and initQuery then
                        // reruns the list with it.
                        mFragment.mFilter.setQ(mSearchEditText.getText().toString());
                    }else{
                        mFragment.mFilter.setQ("");
                    }
                    mFragment.initQuery();
                    closeKeyWord();
                }
                return false;
            }
        });
    }
    private void bindTextChangedListener(){
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //搜索框清空时重置查询词
                if ((mSearchEditText.getText() == null || StringUtil.isEmpty(mSearchEditText.getText().toString()))&&(mFragment.mFilter!=null)) {
                    mFragment.mFilter.setQ(" ");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location stores nothing, but locating stops either way, so each start takes
            // at most one fix.
            if (location != null) {
            //缓存经纬度到filter
                Map<String, Double> map = new HashMap<>();
                // Coordinates are stored under the keys "Longitude" and "Latitude" in a new map
                // each time.
                map.put("Longitude", location.getLongitude());
                map.put("Latitude", location.getLatitude());
                mFragment.mFilter.setUserLocation(map);
            }
            stopLocate();
        }
    };
    private void startLocation() {
        startLocate(locationListener);
    }
}
