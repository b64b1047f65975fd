/*
 * Shows the apartment unit groups of a house in a list, built from fragment arguments.
 * onCreateView injects the list, then reads a UnitGroupProducts and a HouseDetailCommonInfo from
 * the arguments and gives the product rows and the info to a ChooseApartmentAdapter. Nothing is
 * loaded from the network, and title and icon id are held only for BaseFragment's getters.
 */
package com.zalmetix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ChooseApartmentAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.Product;
import com.zalmetix.app.model.UnitGroupProducts;

import java.util.List;

/**
 * 商品房户型切换
 */
public class ChooseApartmentFragment extends BaseFragment {

    /**
     * Argument key for the serialized UnitGroupProducts; the common info uses the literal key
     * PARAM_HOUSE_COMMON_INFO.
     */
    public static final String PARAM_APARTMENT_LIST = "PARAM_APARTMENT_LIST";

    ListView mListView;

    private int iconId;
    private String title;

    private FragmentActivity mActivity;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_choose_apartment, container, false);
        ButterKnife.inject(this, mView);
        mActivity = getActivity();
        // The adapter is set only when the arguments hold both serialized objects; otherwise the
        // list stays without an adapter.
        if (getArguments() != null && getArguments().getSerializable(PARAM_APARTMENT_LIST) != null
                && getArguments().getSerializable("PARAM_HOUSE_COMMON_INFO") != null) {
            HouseDetailCommonInfo info = (HouseDetailCommonInfo) getArguments().getSerializable(
                    "PARAM_HOUSE_COMMON_INFO");
            UnitGroupProducts products = (UnitGroupProducts) getArguments().getSerializable(PARAM_APARTMENT_LIST);
            // Each inner list is one row of products, so the adapter receives a list of rows and
            // not a flat list.
            List<List<Product>> mListData = products.getRowGroup();
            ChooseApartmentAdapter adapter = new ChooseApartmentAdapter(mActivity, mListData, info);
            mListView.setAdapter(adapter);
        }
        return mView;
    }

}
