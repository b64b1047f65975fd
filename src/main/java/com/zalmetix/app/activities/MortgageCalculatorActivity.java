/*
 * Shows a mortgage estimate on screen. onCreate reads either a list of house types or a single
 * sale price from the intent, then fills four pickers with defaults: house type, percentage, loan
 * type and term. onPostCreate fires the recalculate button once, so results appear on arrival.
 * Each picker opens the same bottom sheet by swapping its adapter and title into the shared
 * ListView, and stores the chosen item in an mSelect field. onRecalculateClick combines those
 * choices with mSelectAmount through BankRefundUtil, and bindChart writes the results to the text
 * views and the chart.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.MortgageCalculatorAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.HouseTypeDetail;
import com.zalmetix.app.model.MortgagePercent;
import com.zalmetix.app.model.MortgageType;
import com.zalmetix.app.model.MortgageYear;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.views.ChartView;
import com.zalmetix.lib.util.BankRefundUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MortgageCalculatorActivity extends BaseActivity {
    /**
     * Intent keys. PARAM_HOUSE_TYPE carries a serialized List of HouseTypeDetail, and
     * PARAM_SALE_PRICE carries an int price in base units that onCreate divides by 10000 for
     * display.
     */
    public static final String PARAM_HOUSE_TYPE = "PARAM_HOUSE_TYPE";
    public static final String PARAM_SALE_PRICE = "PARAM_SALE_PRICE";

    /**
     * View fields are package-visible so the generated injector in this package can assign them
     * directly.
     */
    @InjectView(R.id.mc_select_container)
    View mSelectContainer;
    @InjectView(R.id.mc_select_layout)
    View mSelectLayout;
    @InjectView(R.id.mc_select_list)
    ListView mSelectListView;
    @InjectView(R.id.mc_select_title)
    TextView mSelectTitle;

    @InjectView(R.id.mc_choose_house_type_layout)
    View mHouseTypeLayout;
    @InjectView(R.id.mc_total_price_layout)
    View mTotalPriceLayout;
    @InjectView(R.id.mc_total_price_content)
    TextView mTotalPriceText;
    @InjectView(R.id.mc_estimate_total_price_layout)
    View mEstimatePriceLayout;

    @InjectView(R.id.mc_choose_house_type_content)
    TextView mHouseTypeText;
    @InjectView(R.id.mc_estimate_total_price_content)
    TextView mTotalPriceContent;

    @InjectView(R.id.mc_mortgage_type_layout)
    View mMortgageTypeLayout;
    @InjectView(R.id.mc_mortgage_type_content)
    TextView mMortgageTypeText;

    @InjectView(R.id.mc_mortgage_percent_layout)
    View mMortgagePercentLayout;
    @InjectView(R.id.mc_mortgage_percent_content)
    TextView mMortgagePercentText;

    @InjectView(R.id.mc_mortgage_years_layout)
    View mMortgageYearsLayout;
    @InjectView(R.id.mc_mortgage_years_content)
    TextView mMortgageYearsText;
    @InjectView(R.id.mc_monthly_pay)
    TextView mMonthlyPayText;
    @InjectView(R.id.mc_estimate_first_payment_text)
    TextView mFirstPayText;
    @InjectView(R.id.mc_estimate_mortgage_total_text)
    TextView mMortgageTotalText;
    @InjectView(R.id.mc_estimate_interest_total_text)
    TextView mInterestTotalText;
    @InjectView(R.id.mc_interest_hint)
    TextView mInterestHint;

    @InjectView(R.id.mc_char_view)
    ChartView mChartView;
    @InjectView(R.id.mc_recalculate_button)
    Button mRecalculateBtn;

    /**
     * Intent inputs, read once in onCreate. A non-empty mTypes takes precedence over mPrice.
     */
    private List<HouseTypeDetail> mTypes;
    private int mPrice;

    /**
     * Total price in base units that onRecalculateClick works from. It is set from the first or
     * picked house type's total amount times 10000, or else from mPrice. It stays 0 when neither
     * input is given, and then recalculating does nothing.
     */
    private int mSelectAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_calculator_activity, true, true);

        // The cast is unchecked, so a list of another element type would only fail later, when
        // bindTypes reads an element. A missing extra gives null and falls through to the price
        // branch.
        mTypes = (List<HouseTypeDetail>) getIntent().getSerializableExtra(PARAM_HOUSE_TYPE);
        mPrice = getIntent().getIntExtra(PARAM_SALE_PRICE, 0);

        // With house types, the picker and estimated-price rows show and the plain price row
        // hides; a positive price alone gives the reverse. With neither input, the layout's own
        // visibilities stay and mSelectAmount remains 0.
        if (mTypes != null && mTypes.size() > 0) {
            bindTypes(mTypes);
            mHouseTypeLayout.setVisibility(View.VISIBLE);
            mEstimatePriceLayout.setVisibility(View.VISIBLE);
            mTotalPriceLayout.setVisibility(View.GONE);
        } else {
            if (mPrice > 0) {
                mHouseTypeLayout.setVisibility(View.GONE);
                mEstimatePriceLayout.setVisibility(View.GONE);
                mTotalPriceLayout.setVisibility(View.VISIBLE);
                // Example: an mPrice of 1500000 shows as 150.0 followed by the price_w_unit
                // string, because dividing by the double 10000.0 prints a decimal part.
                mTotalPriceText.setText(mPrice / 10000.0 + getString(R.string.price_w_unit));
                mSelectAmount = mPrice;
            }
        }

        // These run whatever the intent held, so every picker has its default choice before
        // onPostCreate recalculates.
        bindMortgagePercent();
        bindMortgageType();
        bindYears();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // performClick routes through the injected click listener, so the first estimate uses the
        // defaults set in onCreate: the 0.7 entry, the business loan type and 20 years.
        mRecalculateBtn.performClick();
    }

    /**
     * Adapters are built on a picker's first open and reused afterwards, so each selection
     * listener is set only once. Each list keeps the order its descriptions were added in.
     */
    private List<MortgageType> mMortgageTypes;
    private MortgageCalculatorAdapter mMortgageTypeAdapter;

    private MortgageCalculatorAdapter mYearsAdapter;
    private List<MortgageYear> mMortgageYears;

    private void bindYears() {
        mMortgageYears = new ArrayList<>();
        final List<String> yearDesc = new ArrayList<>();

        // Builds 30 entries for 1 to 30 years. Each label holds the year count and its month
        // count, so i = 20 gives 20, the year unit and 240. yearDesc gets the same labels in the
        // same order, so an adapter position maps straight to mMortgageYears.
        for (int i = 1; i <= 30; i++) {
            MortgageYear year = new MortgageYear();
            year.setName(i + getString(R.string.mc_unit_year) + "(" + (i * 12) + "个月)");
            year.setYears(i);
            mMortgageYears.add(year);
            yearDesc.add(i + getString(R.string.mc_unit_year) + "(" + (i * 12) + "个月)");
        }

        // Index 19 is the 20-year entry, and the same 19 is passed to the years adapter below.
        mMortgageYearsText.setText(yearDesc.get(19));
        mSelectYear = mMortgageYears.get(19);
        mMortgageYearsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYearsAdapter == null) {
                    mYearsAdapter = new MortgageCalculatorAdapter(MortgageCalculatorActivity.this, yearDesc, 19);
                    mYearsAdapter.setListener(new MortgageCalculatorAdapter.OnSelectListener() {

                        @Override
                        public void onSelected(int pos) {
                            // pos indexes both yearDesc and mMortgageYears, which line up because
                            // the loop fills them together. Picking updates only the label and the
                            // selection; the estimate changes on the next recalculate click.
                            mSelectYear = mMortgageYears.get(pos);
                            mMortgageYearsText.setText(mSelectYear.getName());
                            hideMenu();
                        }
                    });
                }
                mSelectListView.setAdapter(mYearsAdapter);
                mSelectTitle.setText(R.string.mc_mortgage_years);
                showMenu();
            }
        });
    }

    private void bindMortgageType() {
        //添加贷款类型
        final MortgageType typeBusiness = new MortgageType();
        typeBusiness.setName(getString(R.string.mc_mortgage_type_business));
        typeBusiness.setId(1);

        final MortgageType typeFund = new MortgageType();
        typeFund.setName(getString(R.string.mc_mortgage_type_housing_fund));
        typeFund.setId(2);

        //设置贷款利率
        ConfigInfo configInfo = AppDataUtil.getConfig();
        // Rates come from AppDataUtil's config. When the config or its loan info is null, both
        // types keep whatever rate MortgageType starts with, and that value reaches both the
        // calculation and the interest hint.
        if (configInfo != null && configInfo.getLoanInfo() != null) {
            typeBusiness.setRate(configInfo.getLoanInfo().getBusinessRate());
            typeFund.setRate(configInfo.getLoanInfo().getProvidentRate());
        }

        mMortgageTypes = new ArrayList<>();
        mMortgageTypes.add(typeBusiness);
        // Order matters here. bindChart reads index 0 as the business rate and index 1 as the fund
        // rate for the hint text, and mortgageDesc must follow the same order for picker positions
        // to match.
        mMortgageTypes.add(typeFund);

        final List<String> mortgageDesc = new ArrayList<>();
        mortgageDesc.add(getString(R.string.mc_mortgage_type_business));
        mortgageDesc.add(getString(R.string.mc_mortgage_type_housing_fund));
        mMortgageTypeText.setText(typeBusiness.getName());
        mSelectMortgageType = typeBusiness;

        mMortgageTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMortgageTypeAdapter == null) {
                    mMortgageTypeAdapter = new MortgageCalculatorAdapter(MortgageCalculatorActivity.this, mortgageDesc);
                    mMortgageTypeAdapter.setListener(new MortgageCalculatorAdapter.OnSelectListener() {

                        @Override
                        public void onSelected(int pos) {
                            // pos maps to mMortgageTypes because mortgageDesc lists the same two
                            // names in the same order.
                            mSelectMortgageType = mMortgageTypes.get(pos);
                            mMortgageTypeText.setText(mSelectMortgageType.getName());
                            hideMenu();
                        }
                    });
                }
                mSelectListView.setAdapter(mMortgageTypeAdapter);
                mSelectTitle.setText(R.string.mc_mortgage_type);
                showMenu();
            }
        });
    }

    private MortgageCalculatorAdapter mPercentAdapter;
    private List<MortgagePercent> mMortgagePercents;

    private void bindMortgagePercent() {
        mMortgagePercents = new ArrayList<>();
        final List<String> percentDescs = new ArrayList<>();

        final MortgagePercent percent20 = new MortgagePercent();
        // The eight options run from 0.2 to 0.9 in steps of 0.1, added to both lists in the same
        // order.
        percent20.setPercent(0.2);
        percent20.setPercentName(getString(R.string.mc_mortgage_two_percent));
        mMortgagePercents.add(percent20);
        percentDescs.add(getString(R.string.mc_mortgage_two_percent));

        final MortgagePercent percent30 = new MortgagePercent();
        percent30.setPercent(0.3);
        percent30.setPercentName(getString(R.string.mc_mortgage_three_percent));
        mMortgagePercents.add(percent30);
        percentDescs.add(getString(R.string.mc_mortgage_three_percent));

        final MortgagePercent percent40 = new MortgagePercent();
        percent40.setPercent(0.4);
        percent40.setPercentName(getString(R.string.mc_mortgage_four_percent));
        mMortgagePercents.add(percent40);
        percentDescs.add(getString(R.string.mc_mortgage_four_percent));

        final MortgagePercent percent50 = new MortgagePercent();
        percent50.setPercent(0.5);
        percent50.setPercentName(getString(R.string.mc_mortgage_five_percent));
        mMortgagePercents.add(percent50);
        percentDescs.add(getString(R.string.mc_mortgage_five_percent));

        final MortgagePercent percent60 = new MortgagePercent();
        percent60.setPercent(0.6);
        percent60.setPercentName(getString(R.string.mc_mortgage_six_percent));
        mMortgagePercents.add(percent60);
        percentDescs.add(getString(R.string.mc_mortgage_six_percent));

        final MortgagePercent percent70 = new MortgagePercent();
        percent70.setPercent(0.7);
        percent70.setPercentName(getString(R.string.mc_mortgage_seven_percent));
        mMortgagePercents.add(percent70);
        percentDescs.add(getString(R.string.mc_mortgage_seven_percent));

        final MortgagePercent percent80 = new MortgagePercent();
        percent80.setPercent(0.8);
        percent80.setPercentName(getString(R.string.mc_mortgage_eight_percent));
        mMortgagePercents.add(percent80);
        percentDescs.add(getString(R.string.mc_mortgage_eight_percent));

        final MortgagePercent percent90 = new MortgagePercent();
        percent90.setPercent(0.9);
        percent90.setPercentName(getString(R.string.mc_mortgage_nine_percent));
        mMortgagePercents.add(percent90);
        percentDescs.add(getString(R.string.mc_mortgage_nine_percent));

        // percent70 sits at list index 5, counting from 0.2 at index 0, which is the same index
        // passed to the percent adapter below.
        mMortgagePercentText.setText(percent70.getPercentName());
        mSelectPercent = percent70;
        mMortgagePercentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPercentAdapter == null) {
                    mPercentAdapter = new MortgageCalculatorAdapter(MortgageCalculatorActivity.this, percentDescs, 5);
                    mPercentAdapter.setListener(new MortgageCalculatorAdapter.OnSelectListener() {
                        @Override
                        public void onSelected(int pos) {
                            // Positions map to mMortgagePercents because each option and its name
                            // were added to the two lists together.
                            mSelectPercent = mMortgagePercents.get(pos);
                            mMortgagePercentText.setText(mSelectPercent.getPercentName());
                            hideMenu();
                        }
                    });
                }
                mSelectListView.setAdapter(mPercentAdapter);
                mSelectTitle.setText(R.string.mc_mortgage_percent);
                showMenu();
            }
        });
    }

    /**
     * Current picker choices, read by onRecalculateClick. The years, loan-type and percent bind
     * methods set theirs before any click, so those three are non-null after onCreate.
     */
    private MortgagePercent mSelectPercent;
    private MortgageYear mSelectYear;
    private MortgageType mSelectMortgageType;
    private MortgageCalculatorAdapter mHouseTypeAdapter;

    private void bindTypes(final List<HouseTypeDetail> types) {
        final List<String> typeDescList = new ArrayList<>();
        for (HouseTypeDetail type : types) {
            typeDescList.add(type.getAreaDescription());
        }

        // Only element 0 is checked for null. Example: a total amount of 150 and a build area of
        // 100 give an mSelectAmount of 1500000 and an average of 1500000 / 100 = 15000.
        if (types.get(0) != null) {
            mSelectAmount = types.get(0).getTotalAmount() * 10000;
            mHouseTypeText.setText(types.get(0).getAreaDescription());
            // The float cast makes the division fractional, so Math.round rounds to the nearest
            // whole number instead of truncating.
            float averagePrice = ((float) types.get(0).getTotalAmount() * 10000) / types.get(0).getBuildArea();
            mTotalPriceContent.setText(types.get(0).getTotalAmount() + getString(R.string.price_w_unit) + "(均价" + Math.round(averagePrice) + getString(R.string.price_per_size_complete) + ")");
        }

        mHouseTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHouseTypeAdapter == null) {
                    mHouseTypeAdapter = new MortgageCalculatorAdapter(MortgageCalculatorActivity.this, typeDescList);
                    mHouseTypeAdapter.setListener(new MortgageCalculatorAdapter.OnSelectListener() {
                        @Override
                        public void onSelected(int pos) {
                            // Repeats the default branch's price and average for the chosen
                            // position, replacing both mSelectAmount and the shown price. The
                            // results area keeps its old figures until recalculate is clicked.
                            mSelectAmount = types.get(pos).getTotalAmount() * 10000;
                            mHouseTypeText.setText(types.get(pos).getAreaDescription());
                            float averagePrice = ((float) types.get(pos).getTotalAmount() * 10000) / types.get(pos).getBuildArea();
                            mTotalPriceContent.setText(types.get(pos).getTotalAmount() + getString(R.string.price_w_unit)
                                    + "(均价" + Math.round(averagePrice) + getString(R.string.price_per_size_complete) + ")");
                            hideMenu();
                        }
                    });
                }
                mSelectListView.setAdapter(mHouseTypeAdapter);
                mSelectTitle.setText(R.string.mc_choose_house_type);
                showMenu();
            }
        });
    }

    /**
     * maxTop is the screen height minus the action bar and status bar. The sheet is placed there
     * and slides up by its own height over 100 ms. The null listener clears the end listener that
     * hideMenu leaves on this view's animator, which would otherwise hide the container when this
     * opening slide finishes.
     */
    private void showMenu() {
        float maxTop = ScreenUtil.sScreenHeight - ScreenUtil.sActionBarSize - ScreenUtil.getStatusBarHeight(MortgageCalculatorActivity.this);
        mSelectContainer.setVisibility(View.VISIBLE);
        mSelectLayout.setY(maxTop);
        ViewPropertyAnimator.animate(mSelectLayout).setDuration(100).y(maxTop - mSelectLayout.getHeight()).setListener(null).start();
    }

    private void hideMenu() {
        float maxTop = ScreenUtil.sScreenHeight - ScreenUtil.sActionBarSize - ScreenUtil.getStatusBarHeight(MortgageCalculatorActivity.this);
        // Snaps the sheet to its open position, then animates it down to sScreenHeight, at or past
        // maxTop, so it leaves the screen fully. The container turns INVISIBLE only at the end so
        // the slide stays visible, and a cancelled hide leaves it showing.
        mSelectLayout.setY(maxTop - mSelectLayout.getHeight());
        ViewPropertyAnimator.animate(mSelectLayout).setDuration(100).y(ScreenUtil.sScreenHeight).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSelectContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Both the cancel view and the mask close the sheet without changing any selection.
     */
    void onCacnelClick() {
        hideMenu();
    }

    void onMaskClick() {
        hideMenu();
    }

    void onRecalculateClick() {
        // Needs a positive amount and all three choices, otherwise no text or chart changes. This
        // happens when the intent had no house types and no positive price.
        if (mSelectAmount > 0 && mSelectYear != null && mSelectMortgageType != null && mSelectPercent != null) {
            //贷款额
            int mortgageAmount = BankRefundUtil.getLoanTotal(mSelectAmount, mSelectPercent.getPercent()).intValue();
            //月供
            double monthlyId = BankRefundUtil.interest(mortgageAmount, mSelectMortgageType.getRate() / 100, mSelectYear.getYears());
            //利息总额
            double totalMonthIn = BankRefundUtil.getTotalInterest(mortgageAmount, mSelectMortgageType.getRate() / 100, mSelectYear.getYears());
            //自付款总额
            double totalSelfPay = mSelectAmount - mortgageAmount;

            bindChart(mortgageAmount, monthlyId, totalSelfPay, totalMonthIn, mMortgageTypes);
        }
    }

    private void bindChart(int mortgageAmount, double monthlyId, double totalSelfPay, double totalMonthIn, List<MortgageType> mortgageTypes) {
        // Monthly pay is rounded to a whole unit with no scaling. The three totals are divided by
        // 10000 for the price_w_unit display, with interest kept to one decimal place. Example:
        // 450000 shows as 45, 1050000 as 105, and interest of 632150 as 63.2.
        mMonthlyPayText.setText(getString(R.string.mc_estimate_monthly_pay, round(monthlyId, 0, 1)));
        mFirstPayText.setText(round(totalSelfPay, 0, 10000) + getString(R.string.price_w_unit));
        mMortgageTotalText.setText(round(mortgageAmount, 0, 10000) + getString(R.string.price_w_unit));
        mInterestTotalText.setText(round(totalMonthIn, 1, 10000) + getString(R.string.price_w_unit));

        // The hint's format arguments take the fund rate first and then the business rate, read by
        // position from mMortgageTypes.
        mInterestHint.setText(getString(R.string.mc_interest_percent_hint, mortgageTypes.get(1).getRate(), mortgageTypes.get(0).getRate()));
        // The chart takes ints, so the casts truncate interest and self-pay toward zero; 632150.8
        // becomes 632150.
        mChartView.update(mortgageAmount, (int) totalMonthIn, (int) totalSelfPay);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of src / divide, and HALF_UP then rounds
     * that value. Example: round(12345.5, 0, 1) gives 12346.
     */
    private String round(double src, int scale, double divide) {
        BigDecimal decimal = new BigDecimal(src / divide);
        return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }
}
