/*
 * Shows the details of one building block and overlays clickable markers for every block on a
 * layout-plan image. onCreateView inflates the layout, injects the views, reads a Block from the
 * arguments and hands it to bindData. bindData fills the text rows, the house-type cells and the
 * choose-apartment button, then asks setBuilding to load the plan image. When the image load
 * completes, bindBuildings places one marker per block at its scaled image position, and tapping a
 * marker asks the owning activity to switch to that block's page.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.BuildingDetailActivity;
import com.zalmetix.app.activities.ChooseApartmentActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.model.Block;
import com.zalmetix.app.model.BlockInfo;
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.util.ImageUrlFormatter;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Building detail fragment.
 *
 */
public class BuildingDetailFragment extends BaseFragment {

    /**
     * Arguments key under which the caller supplies a serializable Block. The whole arguments
     * bundle is also forwarded unchanged to ChooseApartmentActivity.
     */
    public static final String PARAM_BUILDING_INFO = "PARAM_BUILDING_INFO";
    /**
     * Set by a cast in onCreateView, so this fragment only works inside BuildingDetailActivity.
     * bindData reads mCommonInfo and mBlockInfo from it, and marker clicks call its
     * setCurrentItem.
     */
    private BuildingDetailActivity mActivity;
    /**
     * Block shown on this page. bindBuildings compares its id with each block to decide which
     * marker is highlighted.
     */
    private Block mBlock;
    /**
     * iconId and title only back the BaseFragment accessors below; nothing else in this class
     * reads them.
     */
    private int iconId;
    private String title;
    @InjectView(R.id.bd_choose_apartment)
    Button mChooseApartmentBtn;
    @InjectView(R.id.bd_phase)
    TextView phaseTextView;
    @InjectView(R.id.bd_selling_time)
    TextView sellingTextView;
    @InjectView(R.id.bd_unit)
    TextView unitTextView;
    @InjectView(R.id.bd_move_in_time)
    TextView moveInTimeTextView;
    @InjectView(R.id.bd_floor_count)
    TextView floorCountTextView;
    @InjectView(R.id.bd_apartment_count)
    TextView apartmentCountTextView;
    @InjectView(R.id.bd_apartment_elevator_ratio_layout)
    View elevatorRatioLayout;
    @InjectView(R.id.bd_apartment_elevator_ratio)
    TextView elevatorRadioTextView;
    @InjectView(R.id.bd_apartment_house_type_layout)
    LinearLayout houseTypeLayout;
    @InjectView(R.id.bd_apartment_house_type_container)
    FlowLayout houseTypeContainer;
    @InjectView(R.id.bd_build_image)
    ImageView buildImageTextView;
    @InjectView(R.id.bd_image_container)
    RelativeLayout container;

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
        View view = inflater.inflate(R.layout.fragment_building_detail, container, false);
        // Injection must happen before bindData, which writes into every injected view.
        ButterKnife.inject(this, view);
        mActivity = (BuildingDetailActivity) getActivity();
        // The arguments must be present and hold a Block under PARAM_BUILDING_INFO, because
        // bindData dereferences it without a null check.
        mBlock = (Block) getArguments().getSerializable(PARAM_BUILDING_INFO);
        bindData(mBlock);
        mChooseApartmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ChooseApartmentActivity.class);
                // Forwarding the same extras gives the next screen the same Block under the same
                // key.
                intent.putExtras(getArguments());
                startActivity(intent);
            }
        });
        return view;
    }

    private void bindData(Block doc) {
        // Term, opening date and move-in date fall back to a "--" placeholder when empty.
        if (!StringUtil.isEmpty(doc.getTerm())) {
            phaseTextView.setText(doc.getTerm());
        } else {
            phaseTextView.setText("--");
        }
        if (!StringUtil.isEmpty(doc.getOpeningDate())) {
            sellingTextView.setText(doc.getOpeningDate());
        } else {
            sellingTextView.setText("--");
        }
        if (!StringUtil.isEmpty(doc.getEnterDate())) {
            moveInTimeTextView.setText(doc.getEnterDate());
        } else {
            moveInTimeTextView.setText("--");
        }
        // The totals are always shown, even when zero, as the number followed by a suffix string
        // resource.
        unitTextView.setText(doc.getTotalUnitQuantity() + getString(R.string.bd_unit_suffix));
        floorCountTextView.setText(doc.getTotalFloorQuantity() + getString(R.string.bd_floor_suffix));
        apartmentCountTextView.setText(doc.getTotalFamilyQuantity() + getString(R.string.bd_apartment_suffix));

        // The elevator-ratio row is hidden entirely when empty, rather than showing "--".
        if (!StringUtil.isEmpty(doc.getLiftFamily())) {
            elevatorRatioLayout.setVisibility(View.VISIBLE);
            elevatorRadioTextView.setText(doc.getLiftFamily());
        } else {
            elevatorRatioLayout.setVisibility(View.GONE);
        }
        List<HouseTypeDetail> houseTypeList = doc.getHouseTypes();
        // For example, a productQty of 3 shows the button label followed by "(3)"; zero or less
        // hides the button.
        if (doc.getProductQty() > 0) {
            mChooseApartmentBtn.setVisibility(View.VISIBLE);
            mChooseApartmentBtn.setEnabled(true);
            mChooseApartmentBtn.setText(getString(R.string.bd_choose_apartment) + "(" + doc.getProductQty() + ")");
        } else {
            mChooseApartmentBtn.setVisibility(View.GONE);
        }
        // A null or empty list hides the house-type section.
        if (houseTypeList == null || houseTypeList.size() <= 0) {
            houseTypeLayout.setVisibility(View.GONE);
        } else {
            for (HouseTypeDetail houseType : houseTypeList) {
                // Only major house types whose property type matches the activity's common info
                // get a cell. The section is made visible only on a match, so if nothing matches
                // its visibility stays as the layout set it.
                if (houseType.isMajor()) {
                    if (houseType.getPropertyTypeID() == mActivity.mCommonInfo.getPropertyTypeID().intValue()) {
                        TextView houseTypeTextView = (TextView) mActivity.getLayoutInflater()
                                .inflate(R.layout.view_bd_house_type_cell, houseTypeContainer, false);
                        houseTypeTextView.setText(houseType.getHouseTypeForDisplay());
                        houseTypeLayout.setVisibility(View.VISIBLE);
                        houseTypeContainer.addView(houseTypeTextView);
                    }
                }
            }
        }
        // The marker overlay needs the activity's block info; without it, only the text fields are
        // filled.
        if (mActivity != null && mActivity.mBlockInfo != null) {
            setBuilding(mActivity.mBlockInfo);
        }
    }

    private void setBuilding(final BlockInfo blocks) {
        // When both plan dimensions are known, the requested image is sized to the screen width
        // with a proportional height.
        if (blocks.getImageHeight() != 0 && blocks.getImageWidth() != 0) {
            // height / width ratio of the layout plan image
            float rate = blocks.getImageHeight();
            // rate is a float before the division, so 800 / 1200 gives about 0.667 instead of
            // truncating to 0. On a 1080 px wide screen that requests 1080 × 720 px, converted to
            // dp.
            rate = rate / blocks.getImageWidth();
            ImageLoaderUtil.load(mActivity, ImageUrlFormatter.format(mActivity, blocks.getLayoutPlanImageName(),
                    ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, mActivity),
                    ScreenUtil.getDpByPx((int) (ScreenUtil.sScreenWidth * rate), mActivity)),
                    buildImageTextView,
                    0,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The load finishes asynchronously. Markers are added only if a bitmap
                            // arrived and the fragment is still attached, because bindBuildings
                            // uses the activity and getResources.
                            if (bitmap != null && mActivity != null && isAdded()) {
                                bindBuildings(blocks);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        } else {
            // This fallback runs when a dimension is zero and requests the image at a fixed 320.
            // bindBuildings then returns early on the same zero dimension, so no markers appear on
            // this path.
            ImageLoaderUtil.load(mActivity,
                    ImageUrlFormatter.format(mActivity, blocks.getLayoutPlanImageName(), 320),
                    buildImageTextView,
                    0,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null && mActivity != null && isAdded()) {
                                bindBuildings(blocks);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        }
    }

    private void bindBuildings(BlockInfo doc) {
        final int imageSize[] = new int[]{
                doc.getImageWidth(), doc.getImageHeight()
        };
        // Marker positions cannot be scaled without both image dimensions.
        if (imageSize[0] == 0 || imageSize[1] == 0) {
            return;
        }
        // Index i is the block's position in the list, and it is passed to setCurrentItem so a tap
        // selects that block's page.
        for (int i = 0; i < doc.getBlocks().size(); ++ i) {
            Block building = doc.getBlocks().get(i);
            final int x = building.getImageXLocation();
            final int y = building.getImageYLocation();
            // The block's position is normalized to 0–1 of the plan image. For example, (500, 250)
            // on a 1000×500 image gives xP = yP = 0.5.
            final float xP = x / (float) imageSize[0];
            final float yP = y / (float) imageSize[1];
            float width = ScreenUtil.sScreenWidth;
            // The on-screen height keeps the image's aspect ratio at full screen width, matching
            // the size requested in setBuilding. With the example above on a 1080 px screen,
            // height is 540 and the point is (540, 270).
            float height = (imageSize[1] * width / imageSize[0]);
            TextView buildingTextView = new TextView(mActivity);
            buildingTextView.setLines(1);
            // The marker for the block shown on this page gets the red background; all others get
            // green.
            if (mBlock.getBlockID() == building.getBlockID()) {
                buildingTextView.setBackgroundResource(R.drawable.selector_location_red);
            } else {
                buildingTextView.setBackgroundResource(R.drawable.selector_location_green);
            }
            buildingTextView.setText(building.getBlock());
            buildingTextView.setTextSize(10);
            buildingTextView.setGravity(Gravity.CENTER);
            buildingTextView.setTextColor(getResources().getColor(R.color.white));
            // A final copy of the loop index is needed for the anonymous listener to capture it.
            final int finalI = i;
            buildingTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        mActivity.setCurrentItem(finalI);
                    }
                }
            });
            // Each marker is a 25×23 dp box.
            RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(ScreenUtil.getPxByDp(25, mActivity), ScreenUtil.getPxByDp(23, mActivity));
            // Subtracting half the width and the full height puts the marker's bottom centre on
            // the point. If 25 dp is 50 px and 23 dp is 46 px, the example gives left 515 and top
            // 224.
            locationParams.leftMargin = (int) (width * xP) - ScreenUtil.getPxByDp(25, mActivity) / 2;
            locationParams.topMargin = (int) (height * yP) - ScreenUtil.getPxByDp(23, mActivity);
            // Negative margins from points near the left or top edge are clamped to 0; the right
            // and bottom edges are not adjusted.
            if (locationParams.leftMargin < 0) {
                locationParams.leftMargin = 0;
            }
            if (locationParams.topMargin < 0) {
                locationParams.topMargin = 0;
            }
            // Margins are measured from the container's top-left corner. The computed positions
            // assume the image starts there at full screen width.
            container.addView(buildingTextView, locationParams);
        }
    }
}
