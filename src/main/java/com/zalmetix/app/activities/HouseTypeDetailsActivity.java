/*
 * Shows one house type group as a swipeable pager with one detail fragment per HouseTypeDetail,
 * and keeps the title as 'group title n/total'. onCreate reads the group, the basic estate info
 * and the start index from the intent, builds the fragments and opens at that index. The toolbar,
 * bottom buttons, back and share views fade together whenever a fragment reports an alpha change.
 * Contact asks for confirmation before calling the sales number, the car button opens
 * CarAppointActivity for the estate, and share uses the detail on screen. Back is offered to the
 * current fragment first.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommonStatePagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.fragments.HouseTypeDetailsFragment;
import com.zalmetix.app.fragments.PhotoScrollerFragment;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HouseDetailBasicInfo;
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.app.model.HouseTypeGroup;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.MyViewPager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetailsActivity extends BaseActivity {
    public static final String PARAM_HOUSE_TYPE_GROUP = "PARAM_HOUSE_TYPE_GROUP";
    public static final String PARAM_HOUSE_DETAIL_BASIC = "PARAM_HOUSE_DETAIL_BASIC";
    public static final String PARAM_HOUSE_DETAIL_INDEX = "PARAM_HOUSE_DETAIL_INDEX";

    private HouseTypeGroup mTypeGroup;
    private HouseDetailBasicInfo mBasic;
    /**
     * Holds the group's details in pager order, so pager position i shows types.get(i); the title
     * and the share handler both rely on this.
     */
    private List<HouseTypeDetail> types;
    private int mIndex;

    public MyViewPager mViewPager;
    private CommonStatePagerAdapter mPagerAdapter;

    Toolbar mToolbar;
    View mBottomButtonsViews;

    View mBackBtn;

    View mShareBtn;

    /**
     * Bound to the back button, it closes the screen without asking the current fragment, unlike
     * onBackPressed.
     */
    public void onClick(View view) {
        finish();
    }

    public void onContact(View view) {
        setPhoneCall(mBasic.getSalesPhoneNumber());
    }

    /**
     * 拨打电话
     */
    private void setPhoneCall(final String phoneNum) {
        // An empty number or the literal '--' shows a toast instead of the dialog, so no call
        // intent is built for either.
        if (StringUtil.isEmpty(phoneNum) || "--".equals(phoneNum)) {
            ToastUtil.show(this, getString(R.string.hd_no_phone_number));
            return;
        }
        // The number is the format argument of call_hint, and only onConfirm starts a call.
        DialogHelper.showVerifyDialog(HouseTypeDetailsActivity.this, String.format(getString(R.string.call_hint),phoneNum), getString(R.string.cancel), getString(R.string.confirm), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // ACTION_CALL places the call directly with a tel: URI rather than opening the
                // dialer.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * CarAppointActivity receives a new EstateModel that carries only the estate id and name from
     * mBasic, plus FROM_KEY 1.
     */
    public void onCar(View view) {
        Intent intent = new Intent(HouseTypeDetailsActivity.this, CarAppointActivity.class);
        EstateModel estate = new EstateModel();
        estate.setEstateID(mBasic.getEstateID());
        estate.setEstateName(mBasic.getEstateName());
        intent.putExtra("PARAM_ESTATE_INFO", estate);
        intent.putExtra("FROM_KEY", 1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_type_detail, true, false);

        mTypeGroup = (HouseTypeGroup) getIntent().getSerializableExtra(PARAM_HOUSE_TYPE_GROUP);
        mBasic = (HouseDetailBasicInfo) getIntent().getSerializableExtra(PARAM_HOUSE_DETAIL_BASIC);

        // The group's list sets both the fragment count and the title total; for example, index 2
        // in a 5-item list gives 'title 3/5'.
        types = mTypeGroup.getList();
        mIndex = getIntent().getIntExtra(PARAM_HOUSE_DETAIL_INDEX, 0);
        setTitle(mTypeGroup.getTitle() + " " + (mIndex + 1) + "/" + types.size());
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            HouseTypeDetail type = types.get(i);
            HouseTypeDetailsFragment fragment = new HouseTypeDetailsFragment();
            // Every fragment gets an equivalent listener, so whichever page reports an alpha sets
            // all four overlay views to it.
            fragment.setListener(new PhotoScrollerFragment.AlphaChangeListener() {
                @Override
                public void onAlphaChange(float alpha) {
                    // A zero-duration ObjectAnimator applies the alpha at once.
                    ObjectAnimator.ofFloat(mBottomButtonsViews, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mBackBtn, "alpha", alpha).setDuration(0).start();
                    ObjectAnimator.ofFloat(mShareBtn, "alpha", alpha).setDuration(0).start();
                }

                @Override
                public void onToolbarAlphaChange(float alpha) {
                }
            });
            Bundle args = new Bundle();
            args.putSerializable("PARAMS_HOUSE_TYPE_DETAIL", type);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        mPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(mTypeGroup.getTitle() + " " + (position + 1) + "/" + types.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start page is selected after the adapter is set, and the title set above already
        // shows that position.
        mViewPager.setCurrentItem(mIndex);
        setShare();
    }

    /**
     * 系统返回键的监听
     */
    @Override
    public void onBackPressed() {
        // The fragment on screen decides what happens. The activity goes back only when that
        // fragment's onBackPressed returns true, so a fragment can consume the key. The cast holds
        // because onCreate fills the adapter only with HouseTypeDetailsFragment instances.
        if (((HouseTypeDetailsFragment) mPagerAdapter.getItem(mViewPager.getCurrentItem())).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 分享按钮的点击事件
     */
    public void setShare() {
        ImageButton shareButton = (ImageButton) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTypeDetail houseTypeDetail = types.get(mViewPager.getCurrentItem());
                // Only a detail with a page URL can be shared; any other detail shows a 'cannot
                // share' toast.
                if(houseTypeDetail.getHouseTypeDetailPageUrl()!=null){
                    String shareTitle1 = StringUtil.isEmpty(mBasic.getEstateName()) ? "" : mBasic.getEstateName();
                    String shareTitle2 = StringUtil.isEmpty(houseTypeDetail.getHouseTypeDescription()) ? "" : houseTypeDetail.getHouseTypeDescription();
                    // The title joins the estate name, the build area in square meters and the
                    // bedroom count. The text is the house type name plus its description, and an
                    // empty name or description becomes an empty string.
                    showShare(shareTitle1 + " " + houseTypeDetail.getBuildArea() + "平米 " + houseTypeDetail.getBedRoomQuantity() + "居",houseTypeDetail.getHouseTypeName()+" " +shareTitle2,houseTypeDetail.getHouseTypeDetailPageUrl(),houseTypeDetail.getHouseTypeImage());

                }else {
                    ToastUtil.show(getApplicationContext(),"抱歉，该户型不能分享");
                }


            }
        });
    }

}
