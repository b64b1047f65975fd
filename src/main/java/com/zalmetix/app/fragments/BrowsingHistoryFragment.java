/*
 * Shows the cached browsing history of the type given by the "BROWS_TYPE" argument in one list, or
 * an empty-history message when there is none. Type 2 shows ZF entries, and clicking one packs it
 * into a UsedHouseInfoModel that goes back as the result of the hosting SendBrowsingActivity,
 * which then finishes. Type 1 shows used-house entries with no click handling, and any other type
 * shows nothing. Each fetched list is reversed before display.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.SendBrowsingActivity;
import com.zalmetix.app.adapters.used.UsedHouseListAdapter;
import com.zalmetix.app.adapters.used.ZfListAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.utils.EstateCacheUtils;

import java.util.Collections;
import java.util.List;

public class BrowsingHistoryFragment extends BaseFragment {

    @InjectView(R.id.browsingList)
    ListView mBrowsingList;
    @InjectView(R.id.empty_text)
    TextView mEmpty;


    private ZfListAdapter mZfAdapter;
    private UsedHouseListAdapter mUsedHouseAdapter;
    Intent mIntent = null;
    /**
     * Holds the reversed ZF history, so a click position indexes the same order that was given to
     * the adapter.
     */
    private List<UsedHouseItemEntity> list;
    SendBrowsingActivity mActivity;
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browsing_history, container, false);
        ButterKnife.inject(this,view);
        // The host must be a SendBrowsingActivity, because the result and finish calls below go to
        // it.
        mActivity = (SendBrowsingActivity) getActivity();
        if (getArguments() != null) {
            // With no arguments, or without this key, mType stays 0 and init shows neither a list
            // nor the empty text.
            mType = getArguments().getInt( "BROWS_TYPE");
        }
        // Runs after inject because init uses the bound views.
        init();

        return view;
    }

    public void init() {
        if (mType == 2) {
            list = EstateCacheUtils.getZFItemEntities();
            if (null != list && list.size() > 0) {
                // Reverses the fetched list in place before showing it.
                Collections.reverse(list);
                mZfAdapter = new ZfListAdapter(mActivity, list, 7, 0);
                mBrowsingList.setAdapter(mZfAdapter);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
                setEmptyText(getString(R.string.empty_browsing_history));
            }
            // Attached even when the history is empty, in which case there are no rows to click.
            mBrowsingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UsedHouseItemEntity itemEntity = list.get(position);
                    UsedHouseInfoModel infoModel = new UsedHouseInfoModel();
                    infoModel.setHouseId(itemEntity.getHouseID());
                    infoModel.setHouseType(itemEntity.getHouseType());
                    infoModel.setHouseTitle(itemEntity.getHouseTitle());
                    infoModel.setRoomTypeDesc(itemEntity.getRoomTypeDesc());
                    infoModel.setHouseCoverImage(itemEntity.getCoverImageUrl());

                    // Numbers become text by concatenation with "", e.g. an area of 90 gives "90".
                    infoModel.setBulidAreaDesc("" + itemEntity.getBulidArea());
                    infoModel.setPriceDesc("" + itemEntity.getSalePrice());
                    infoModel.setBusinessType("1");
                    mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RESULT_HOUSE_MODEL", infoModel);

                    mIntent.putExtras(bundle);
                    // Hands the model back to whichever screen started the host activity, then
                    // closes it.
                    mActivity.setResult(Activity.RESULT_OK, mIntent);
                    mActivity.finish();
                }
            });
        } else if(mType == 1){
            List<UsedHouseItemEntity> itemEntities = EstateCacheUtils.getUsedHouseItemEntities();
            if (null != itemEntities && itemEntities.size() > 0) {
                Collections.reverse(itemEntities);
                mUsedHouseAdapter = new UsedHouseListAdapter(mActivity, itemEntities, 6, 0);
                mBrowsingList.setAdapter(mUsedHouseAdapter);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
                setEmptyText(getString(R.string.empty_browsing_history));
            }
        }


    }
}
