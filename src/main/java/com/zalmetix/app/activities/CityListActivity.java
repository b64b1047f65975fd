/*
 * Lets the user pick a city site from a list passed in the intent, with a header row showing the
 * located city. onCreate adds the header. Only when the list is non-empty does it set the adapter,
 * the row and header click handlers, the header views, and start locating. Choosing a row, or
 * tapping a header that matches a site, stores that site through DataUtil, sets RESULT_OK and
 * finishes. Location results arrive in locationListener, which writes the city into the header and
 * stops locating.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CityAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.utils.UserBindUtil;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;

import java.util.List;

/**
 * 城市列表
 *
 */
public class CityListActivity extends BaseActivity {

    /**
     * Intent extra key for the serializable site list.
     */
    public static final String PARAM_SITE_LIST = "PARAM_SITE_LIST";
    @InjectView(R.id.cityListView)
    ListView mCityListView;
    private View cityHeader;
    private TextView mLocationCity;
    private ImageButton mRefreshLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city, true, true);
        ButterKnife.inject(this);
        cityHeader = getLayoutInflater().inflate(R.layout.view_city_header, null);
        // The header is added as not selectable, so list positions are one past the site index.
        mCityListView.addHeaderView(cityHeader, null, false);
        final List<SiteList> sites = (List<SiteList>) getIntent().getSerializableExtra(PARAM_SITE_LIST);
        if (sites != null && sites.size() > 0) {
            CityAdapter adapter = new CityAdapter(this, sites);
            mCityListView.setAdapter(adapter);
            mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header; position 3, for example, picks sites.get(2).
                    if(position > 0) {
                        DataUtil.setSite(sites.get(position - 1), UserBindUtil.getBindRequestBuilder(CityListActivity.this));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
            cityHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the first site whose name appears in the located text, so "Shanghai
                    // City" would match a site named "Shanghai". No match leaves the screen open.
                    for(SiteList siteList : sites) {
                        if(mLocationCity.getText() != null && !StringUtil.isEmpty(mLocationCity.getText().toString()) && mLocationCity.getText().toString().contains(siteList.getSiteName())) {
                            DataUtil.setSite(siteList, UserBindUtil.getBindRequestBuilder(CityListActivity.this));
                            setResult(RESULT_OK);
                            finish();
                            break;
                        }
                    }
                }
            });

            // findView must run before startLocation, which writes to mLocationCity. With an empty
            // list neither runs.
            findView();
            startLocation();
        }
    }

    private void findView() {
        mLocationCity = (TextView) cityHeader.findViewById(R.id.tv_localcity);
        mRefreshLocation = (ImageButton) cityHeader.findViewById(R.id.refresh_location);
        mRefreshLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button restarts locating.
                startLocation();
            }
        });
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location leaves the text unchanged, but locating is still stopped.
            if (bdLocation != null) {
                // A location with no city name shows the failure text.
                if(!StringUtil.isEmpty(bdLocation.getCity())){
                    mLocationCity.setText(bdLocation.getCity());
                }else {
                    mLocationCity.setText(getString(R.string.locating_failed));
                }
            }
            // Stops after the first callback, so each start yields one update.
            stopLocate();
        }
    };


    /**
     * 开始定位
     */
    private void startLocation(){
        // Shows the locating text until the listener replaces it.
        mLocationCity.setText(getString(R.string.locating));
        startLocate(locationListener);
    }



}
