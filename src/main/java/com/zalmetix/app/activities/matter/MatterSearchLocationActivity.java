/*
 * Searches for places by keyword within the city of the current site, using the Baidu map POI
 * search, and returns the one the user taps. Enter with non-empty text starts a search and hides
 * the keyboard. Results arrive in onGetPoiResult, which swaps in a new list adapter and hides the
 * loading view. Tapping a row wraps its PoiInfo in a MatterPoi and returns it with RESULT_OK under
 * PARAM_MATTER_LOCATION_SEARCH_RESULT. The PoiSearch is created on the first search and destroyed
 * in onDestroy.
 */
package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterSearchLocationAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.matter.MatterPoi;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

public class MatterSearchLocationActivity extends BaseActivity implements OnGetPoiSearchResultListener {

    ListView mListView;

    EditText mSearchET;

    private MatterSearchLocationAdapter mAdapter;

    public static final String PARAM_MATTER_LOCATION_SEARCH_RESULT = "PARAM_MATTER_LOCATION_SEARCH_RESULT";

    private PoiSearch mPOISearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_matter_location, true, true);
        // The loading view stays hidden until a search is actually sent.
        getLoadingView().setVisibility(View.GONE);
        mSearchET.setHint(R.string.issue_matter_search_location_hint);
        mSearchET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (null != event && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mSearchET.getText() != null && !StringUtil.isEmpty(mSearchET.getText().toString())) {
                        startPOI(mSearchET.getText().toString());
                        closeKeyWord();

                    }
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is null until the first successful result, and the list is empty before
                // then, so taps before any results do nothing.
                if (mAdapter != null) {
                    PoiInfo info = mAdapter.getItem(position);
                    MatterPoi poi = new MatterPoi(info);
                    Intent data = new Intent();
                    data.putExtra(PARAM_MATTER_LOCATION_SEARCH_RESULT, poi);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        mSearchET.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyWord();
            }
        }, 200);
    }

    private void startPOI(String words) {
        // Created on the first search and reused for later ones.
        if (mPOISearch == null)
            mPOISearch = PoiSearch.newInstance();
        mPOISearch.setOnGetPoiSearchResultListener(this);
        SiteList site = DataUtil.getSite();
        // Without a site or a site name, no query is sent and the loading view stays hidden.
        if (site != null && !StringUtil.isEmpty(site.getSiteName())) {
            getLoadingView().setVisibility(View.VISIBLE);
            PoiCitySearchOption mSearchOption = new PoiCitySearchOption()
                    .keyword(words).city(site.getSiteName())
                    .keyword(words);
            mPOISearch.searchInCity(mSearchOption);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On an error or an empty hit list, the previous results stay on screen. The loading view
        // is hidden in every case.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            if (poiInfos != null && poiInfos.size() > 0) {
                // Each successful search builds a fresh adapter, replacing the earlier list
                // instead of appending to it.
                mAdapter = new MatterSearchLocationAdapter(MatterSearchLocationActivity.this, poiInfos);
                mListView.setAdapter(mAdapter);
            }
        }
        getLoadingView().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocate();
        // Null if no search was ever started, so it only needs destroying when one was.
        if (mPOISearch != null)
            mPOISearch.destroy();
    }

    /**
     * The detail and indoor callbacks are required by the listener interface; only city keyword
     * search is issued here.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
