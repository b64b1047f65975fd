/*
 * Shows one HouseTypeGroup as a list and opens HouseTypeDetailsActivity for the tapped row.
 * onCreateView inflates the layout, binds mHouseTypeList through ButterKnife, then fills the list
 * from the group passed in the arguments. The host must be a HouseTypeListActivity, because its
 * mBasic is forwarded to the details screen.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseTypeDetailsActivity;
import com.zalmetix.app.activities.HouseTypeListActivity;
import com.zalmetix.app.adapters.HouseTypeListAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.HouseTypeGroup;

public class HouseTypeFragment extends BaseFragment {

    private int iconId;
    private String title;

    /**
     * Argument key for the group to list. The same key carries the group in the Intent to the
     * details screen.
     */
    public static final String PARAM_HOUSE_TYPE_GROUP = "PARAM_HOUSE_TYPE_GROUP";

    /**
     * Package-private, not private, so the injector in the same package can assign it.
     */
    @InjectView(R.id.houseTypeList)
    ListView mHouseTypeList;

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }


    private HouseTypeListActivity mActivity;

    public HouseTypeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_type, container, false);
        // Must come before mHouseTypeList is used below, since the injection is what assigns that
        // field.
        ButterKnife.inject(this, rootView);
        mActivity = (HouseTypeListActivity) getActivity();

        // Without a group argument the list gets no adapter and shows nothing.
        if(getArguments() != null && getArguments().get(PARAM_HOUSE_TYPE_GROUP) != null){
            final HouseTypeGroup houseTypeGroup = (HouseTypeGroup) getArguments().get(PARAM_HOUSE_TYPE_GROUP);
            HouseTypeListAdapter adapter = new HouseTypeListAdapter(houseTypeGroup.getList(), getActivity());
            mHouseTypeList.setAdapter(adapter);
            mHouseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, HouseTypeDetailsActivity.class);
                    intent.putExtra(PARAM_HOUSE_TYPE_GROUP, houseTypeGroup);
                    intent.putExtra("PARAM_HOUSE_DETAIL_INDEX", position);
                    intent.putExtra("PARAM_HOUSE_DETAIL_BASIC", mActivity.mBasic);
                    startActivity(intent);
                }
            });
        }

        return rootView;
    }
}
