/*
 * Screen that lists estates from the house search endpoint as tappable cells. Tapping the search
 * field opens HouseSelectedActivity in online-choose mode, and tapping a cell opens
 * BuildingDetailActivity for that estate. onCreate binds the views, creates the filter and asks
 * for page 1. requestData sets the page and product on the filter, sends it, and rebuilds the list
 * container from the response.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseDetailCommonInfo;
import com.zalmetix.app.model.HouseSearchFilter;
import com.zalmetix.app.model.HouseSearchModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;

import java.util.List;

/**
 * 选择意向房源
 */

public class HouseChooseActivity extends BaseActivity {


    ImageButton ivBack;
    LinearLayout mLinearLayout;
    TextView mSearchEditTexts;

    /**
     * Reused for every request, with page and product overwritten each time.
     */
    private HouseSearchFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_choose,false,false);
        // Views must be bound before mSearchEditTexts gets its listener, or it would still be
        // null.
        ButterKnife.inject(this);
        filter = new HouseSearchFilter();
        mSearchEditTexts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HouseChooseActivity.this, HouseSelectedActivity.class);
                intent.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());
                startActivity(intent);
            }
        });
        requestData(1);

    }


    private void requestData(final int pageNum) {
        filter.setPage(pageNum);
        filter.setProduct(1);

        new WrappedRequest.Builder<HouseSearchModel>(this,
                new TypeReference<BaseModel<HouseSearchModel>>() {
                }, HttpConfig.HOUSE_SEARCH)
                .setRequestInfo(filter)
                .setListener(new WrappedRequest.Listener<HouseSearchModel>() {
                    @Override
                    public void onResponse(BaseModel<HouseSearchModel> response) {
                        // A nonzero code, missing data or an empty estate list returns before
                        // removeAllViews, so any earlier cells stay on screen.
                        if (response.getCode() == 0) {
                            if (response.getData() == null || response.getData().getEstateList() == null || response.getData().getEstateList().size() == 0) {
                                return;
                            }

                            List<EstateModel> estateList = response.getData().getEstateList();
                            // Clearing first stops a repeated load from duplicating cells.
                            mLinearLayout.removeAllViews();
                            if (estateList != null && estateList.size() > 0) {
                                for (final EstateModel item : estateList) {
                                    // Inflating with the container as parent but not attached
                                    // gives the cell the right layout params. The addView call
                                    // below then attaches it once.
                                    View view = LayoutInflater
                                            .from(HouseChooseActivity.this)
                                            .inflate(R.layout.view_house_choose_recommend_cell,
                                                    mLinearLayout, false);

                                    TextView priceText = (TextView) view
                                            .findViewById(R.id.averagePrice);
                                    TextView areaText = (TextView) view
                                            .findViewById(R.id.estateArea);
                                    TextView nameText = (TextView) view
                                            .findViewById(R.id.estateName);
                                    ImageView mapImageButton = (ImageView) view
                                            .findViewById(R.id.defaultImageUrl);

                                    ImageLoaderUtil.load(HouseChooseActivity.this,
                                            item.getDefaultImageUrl(), 118, 84, mapImageButton,
                                            R.drawable.default_image, true);
                                    // Assumes each estate has non-null price info.
                                    priceText.setText(item.getPriceInfo().getPriceComplete(HouseChooseActivity.this));
                                    areaText.setText(item.getEstateArea());
                                    nameText.setText(item.getEstateName());

                                    // item is final, so each cell's listener captures its own
                                    // estate and passes its id, property type and name in a
                                    // HouseDetailCommonInfo extra.
                                    view.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(HouseChooseActivity.this,
                                                    BuildingDetailActivity.class);
                                            HouseDetailCommonInfo houseDetailCommonInfo = new HouseDetailCommonInfo();
                                            houseDetailCommonInfo.setEstateID(item.getEstateID());
                                            houseDetailCommonInfo.setPropertyTypeID(item
                                                    .getPropertyTypeID());
                                            houseDetailCommonInfo.setEstateName(item.getEstateName());
                                            intent.putExtra("PARAM_HOUSE_COMMON_INFO", houseDetailCommonInfo);
                                            startActivity(intent);
                                        }
                                    });
                                    mLinearLayout.addView(view);
                                }
                                // The container is made visible only after the loop has added at
                                // least one cell.
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    // Failures are ignored, and the list keeps its current content.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
                .execute(getClass().getSimpleName());
    }

    /**
     * Called from the view injector's debounced click listener on the back button.
     */
    public void backClick() {
        finish();
    }
}
