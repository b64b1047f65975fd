/*
 * Shows a sales-control table for one building unit. The IDs and names come from the fragment
 * arguments or the setters, and onCreateView works out how many room cells fit across the screen
 * before requestData fetches the unit's products. The products are split into rows by floor, each
 * row led by a label item, and handed with the cell count and width to SalesControlTableAdapter
 * for mListView. The base fragment's loading, empty and error views follow the request, and
 * onRetry repeats it.
 */
package com.zalmetix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.SalesControlTableAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ExternalProduct;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SalesControlFragment extends BaseFragment {
    /**
     * Argument keys read by getArgument; the three IDs are ints and the two names are strings.
     */
    public static final String PARAM_EXTERNAL_BLOCK_ID = "PARAM_EXTERNAL_BLOCK_ID";
    public static final String PARAM_EXTERNAL_BLOCK_NAME = "PARAM_EXTERNAL_BLOCK_NAME";
    public static final String PARAM_EXTERNAL_UNIT_ID = "PARAM_EXTERNAL_UNIT_ID";
    public static final String PARAM_EXTERNAL_UNIT_NAME = "PARAM_EXTERNAL_UNIT_NAME";
    public static final String PARAM_EXTERNAL_ESTATE_ID = "PARAM_EXTERNAL_ESTATE_ID";

    /**
     * Public so the view injector can assign it.
     */
    public ListView mListView;

    private FragmentActivity mActivity;
    private String title;
    private int iconId;

    private int externalEstateID;
    private int externalBlockID;
    private int externalUnitID;
    private String externalBlockName;
    private String externalUnitName;


    /**
     * Cells per row and pixel width of each cell, set in onCreateView before requestData so that
     * group and the adapter can use them.
     */
    private int ROW_NUM;
    private int ITEM_WIDTH;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_control_table, container, false);
        ButterKnife.inject(this, view);
        mActivity = getActivity();

        // Arguments must be read before the request because the URL is built from the three IDs.
        getArgument();

        // Counts the whole 80 dp cells that fit after a 55 dp margin, then spreads the leftover
        // width over them: with a 165 px margin and 240 px cells on a 1080 px screen, 915 / 240
        // gives 3 cells of 305 px.
        int gap = ScreenUtil.getPxByDp(55, mActivity);
        int EST_ITEM_WIDTH = 80;
        int totalWidth = ScreenUtil.sScreenWidth - gap;
        ROW_NUM = totalWidth / ScreenUtil.getPxByDp(EST_ITEM_WIDTH, mActivity);
        ITEM_WIDTH = totalWidth / ROW_NUM;

        requestData();

        return view;
    }

    private void getArgument() {
        // When a bundle exists it overwrites values given through the setters; a missing int key
        // reads as 0 and a missing name as null.
        Bundle arg = getArguments();
        if (arg != null) {
            externalBlockID = arg.getInt(SalesControlFragment.PARAM_EXTERNAL_BLOCK_ID);
            externalUnitID = arg.getInt(SalesControlFragment.PARAM_EXTERNAL_UNIT_ID);
            externalEstateID = arg.getInt(SalesControlFragment.PARAM_EXTERNAL_ESTATE_ID);
            externalBlockName = arg.getString(SalesControlFragment.PARAM_EXTERNAL_BLOCK_NAME);
            externalUnitName = arg.getString(SalesControlFragment.PARAM_EXTERNAL_UNIT_NAME);
        }
    }

    public void requestData() {
        // The state views are switched only when the base fragment supplies all three.
        if (getLoadingView() != null && getEmpty() != null && getErrorLayout() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }

        new WrappedRequest.Builder<List<ExternalProduct>>(mActivity, new TypeReference<BaseModel<List<ExternalProduct>>>(){},
                HttpConfig.getFormatUrl(HttpConfig.EXTERNAL_ESTATES, externalEstateID + "", externalBlockID + "", externalUnitID + ""))
                .setListener(new WrappedRequest.Listener<List<ExternalProduct>>(){
                    @Override
                    public void onResponse(BaseModel<List<ExternalProduct>> model) {
                        // A null or empty list shows the empty view and leaves the list hidden.
                        if(model.getData() == null || model.getData().size() == 0) {
                            if (getLoadingView() != null && getEmpty() != null && getErrorLayout() != null) {
                                getEmpty().setVisibility(View.VISIBLE);
                                getErrorLayout().setVisibility(View.GONE);
                                getLoadingView().setVisibility(View.GONE);
                            }
                            return;
                        }

                        showContent(mListView);

                        List<ExternalProduct> items = model.getData();
                        // Grouping happens in the response callback, using the ROW_NUM fixed in
                        // onCreateView.
                        List<List<ExternalProduct>> data = group(items);

                        SalesControlTableAdapter adapter = new SalesControlTableAdapter(mActivity, ROW_NUM, ITEM_WIDTH, data);
                        adapter.setExternalBlockName(externalBlockName);
                        adapter.setExternalUnitName(externalUnitName);
                        mListView.setAdapter(adapter);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(mListView, error.getMessage());
                    }
                })
                .execute(externalUnitID + "");
    }

    /**
     * 按楼层把房源分成若干行，每行第一项为楼层号，
     * 一层超过ROW_NUM项时换行，续行的楼层号为空
     */
    private List<List<ExternalProduct>> group (List<ExternalProduct> list) {
        if (list != null) {
            String lastFloorNo = "";
            List<List<ExternalProduct>> group = new ArrayList<>();
            List<ExternalProduct> floor = null;

            for (int i = 0; i < list.size(); i++) {
                ExternalProduct item = list.get(i);
                if (item == null) {
                    continue;
                }

                int size = floor != null ? floor.size() : 0;
                // A size of 0 (first item) or a multiple of ROW_NUM + 1 (full items plus label)
                // opens a new row, as does a floor change: with ROW_NUM 4 and six items on floor 3
                // the rows are [3, a, b, c, d] and [empty label, e, f].
                if (size % (ROW_NUM + 1) == 0 || !lastFloorNo.equals(item.getFloorNo())) {
                    // 一行装满或楼层变化时换下一行
                    if (floor != null) {
                        group.add(floor);
                    }

                    floor = new ArrayList<>();
                    ExternalProduct floorNo = new ExternalProduct();   // 每行第一项设置楼层号
                    if (!lastFloorNo.equals(item.getFloorNo())) {
                        floorNo.setFloorNo(item.getFloorNo());
                    }else {
                        floorNo.setFloorNo("");
                    }
                    floor.add(0, floorNo);
                }
                // Null items are skipped before this point, and each kept item joins the current
                // row after its label.
                if (floor != null) {
                    floor.add(item);
                }
                lastFloorNo = item.getFloorNo();
            }

            // The last row is never closed inside the loop, so it is added here.
            if (floor != null && floor.size() > 0) {
                group.add(floor);
            }
            return group;
        } else {
            return null;
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry sends the whole request again, which resets the state views first.
        requestData();
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int resId) {
        this.iconId = resId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The next requestData uses values set here, but getArgument overwrites them during
     * onCreateView when an arguments bundle is present.
     */
    public void setExternalEstateID(int externalEstateID) {
        this.externalEstateID = externalEstateID;
    }

    public void setExternalUnitID(int externalUnitID) {
        this.externalUnitID = externalUnitID;
    }

    public void setExternalBlockID(int externalBlockID) {
        this.externalBlockID = externalBlockID;
    }

    public void setExternalBlockName(String externalBlockName) {
        this.externalBlockName = externalBlockName;
    }

    public void setExternalUnitName(String externalUnitName) {
        this.externalUnitName = externalUnitName;
    }
}
