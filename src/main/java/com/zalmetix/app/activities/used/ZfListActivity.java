/*
 * Shows a house list screen that hosts one ZfListFragment under a search box. onCreate reads the
 * show type, project id, keyword and title from the launch intent and hides or reveals toolbar
 * parts for show types 3 and 4. It then either creates the fragment with those values as arguments
 * or reattaches the one already registered under the fragment tag. The key and text listeners
 * write the search box text into the fragment's filter, and the Enter key also calls initQuery to
 * reload. Because the listeners reach through mFragment, it must be set before any key or text
 * event arrives.
 */
package com.zalmetix.app.activities.used;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.used.ZfListFragment;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.util.StringUtil;

public class ZfListActivity extends BaseActivity {
    public final static String PARAM_USED_HOUSE_SHOW_TYPE = "PARAM_USED_HOUSE_SHOW_TYPE";
    public final static String PARAM_PROJECT_ID = "PARAM_PROJECT_ID";
    public final static String PARAM_KEYWORD_ID = "PARAM_KEYWORD_ID";
    public final static String PARAM_KEYWORD = "PARAM_KEYWORD";
    public final static String PARAM_TITLE = "PARAM_TITLE";

    public final static String ZF_HOUSE_LIST_FRAGMENT_TAG = "ZF_HOUSE_LIST_FRAGMENT_TAG";
    private ZfListFragment mFragment;

    /**
     * Filled by ZfListActivity$$ViewInjector from R.id.house_maplist_type; it is package-private
     * so the injector can assign it.
     */
    TextView mHouseMapListType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf_home, false, true, false);
        // Fills mHouseMapListType, mTitle and mSearchLayout through the injector; it must run
        // before the lines below touch these fields, or they are still null.
        ButterKnife.inject(this);

        mHouseMapListType.setText("地图");
        Drawable leftDrawable = getResources().getDrawable(R.drawable.toolbar_map_houselist);
        mHouseMapListType.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

        mHouseMapListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.event(ZfListActivity.this,"rent_house_list_to_list");
                // Opens the map screen with page type 2. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
                // existing instance of that activity to the front of the task instead of starting
                // another one.
                Intent i = new Intent(ZfListActivity.this, UsedHouseMapActivity.class);
                i.putExtra("PARAM_PAGE_TYPE", 2);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });

        // 1 = default list, 3 = houses of one project, 4 = titled list without search
        int showType = getIntent().getIntExtra(PARAM_USED_HOUSE_SHOW_TYPE, 1);

        // Defaults to 0 when the extra is absent, and only a positive id is passed on to the
        // fragment below.
        int projectId = getIntent().getIntExtra(PARAM_PROJECT_ID, 0);

        // Show type 3 replaces the map toggle and search bar with the fixed page title string.
        if (showType == 3) {
            mHouseMapListType.setVisibility(View.GONE);
            mSearchEditText.setVisibility(View.GONE);
            mTitle.setText(getString(R.string.page_title_xq));
            mTitle.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
        }

        // Show type 4 hides the same parts but takes the title from PARAM_TITLE. When that extra
        // is null or empty, mTitle keeps whatever text it already has.
        if (showType == 4) {
            mHouseMapListType.setVisibility(View.GONE);
            mSearchEditText.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            String title = getIntent().getStringExtra(PARAM_TITLE);
            if (!StringUtil.isEmpty(title)) {
                mTitle.setText(title);
            }
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager restores the fragment under this tag. Looking it up
        // first avoids adding a second list fragment on top of it.
        Fragment mBaseFragment = getSupportFragmentManager().findFragmentByTag(ZF_HOUSE_LIST_FRAGMENT_TAG);
        if (mBaseFragment == null) {
            mFragment = new ZfListFragment();
            Bundle mbundle = new Bundle();
            if (projectId > 0) {
                mbundle.putInt(PARAM_PROJECT_ID, projectId);
            }
            mbundle.putInt("ZF_SHOW_TYPE", showType);
            // The keyword is stored even when the extra is absent, in which case the fragment
            // receives a null string.
            mbundle.putString(PARAM_KEYWORD, getIntent().getStringExtra(PARAM_KEYWORD));
            mFragment.setArguments(mbundle);
            transaction.add(R.id.zf_home_layout, mFragment, ZF_HOUSE_LIST_FRAGMENT_TAG);

        } else {
            transaction.attach(mBaseFragment);
            // mFragment is assigned only when the found fragment is a ZfListFragment.
            if (mBaseFragment instanceof ZfListFragment) {
                mFragment = (ZfListFragment) mBaseFragment;
            }
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity state was
        // saved. The cost is that the transaction is lost if the activity is later restored from
        // that state.
        transaction.commitAllowingStateLoss();
        // The text watcher is attached before the keyword is put into the search box, so setting
        // that text also runs onTextChanged.
        bindTextChangedListener();
        bindOnKeyListener();
        // Prefills the search box with the launch keyword so it matches the query already passed
        // to the fragment.
        if (getIntent().getStringExtra(PARAM_KEYWORD) != null) {
            mSearchEditText.setText(getIntent().getStringExtra(PARAM_KEYWORD));
        }
    }

    private void bindOnKeyListener() {
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key-down event, so the matching key-up does not run the
                // query a second time.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mSearchEditText.getText() != null) {
                        mFragment.mFilter.setQ(mSearchEditText.getText().toString());
                    } else {
                        mFragment.mFilter.setQ("");
                    }
                    mFragment.initQuery();
                    closeKeyWord();
                }
                // Returning false leaves the event unconsumed, so the view's default Enter
                // handling still runs after the query.
                return false;
            }
        });
    }

    private void bindTextChangedListener() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            /**
             * This method is called to notify you that, within s, the count characters beginning at start
             * have just replaced old text that had length before
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box becomes empty, the filter query is set to a single space rather
                // than an empty string. Nothing reloads here, so the change takes effect at the
                // next initQuery.
                if ((mSearchEditText.getText() == null || StringUtil.isEmpty(mSearchEditText.getText().toString())) && mFragment.mFilter != null) {
                    mFragment.mFilter.setQ(" ");
                }
            }

            /**
             * This method is called to notify you that, somewhere within s, the text has been changed
             */
            @Override
            public void afterTextChanged(Editable s) {

            }

            /**
             * This method is called to notify you that, within s, the count characters beginning at start
             * are about to be replaced by new text with length after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Filled by the injector from R.id.title; it is package-private so the injector can assign it.
     */
    TextView mTitle;

    /**
     * Filled by the injector from R.id.search_layout; show types 3 and 4 hide it.
     */
    View mSearchLayout;

}
