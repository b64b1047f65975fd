/*
 * Lets the user book a car: the start place comes from a location fix or typing, the destination
 * is passed in as PARAM_ESTATE_INFO or picked in HouseSelectedActivity, and the time is chosen in
 * a date dialog that opens a time dialog. submit checks the three inputs and either posts a
 * CarRequestInfo to CAR_INFO_REQUEST or, for a guest, opens LoginActivity with request code 300,
 * whose OK result posts the same inputs. Each location fix fills the start place and stops
 * locating, and onStop stops it too. The toolbar menu offers to call the service number after a
 * confirm dialog.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.CarRequestInfo;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 功能描述:打车页面
 */
public class CarAppointActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, BDLocationListener {

    TextView locationBtn;

    ProgressBar progressBar;

    EditText startPlaceTextView;

    TextView destTextView;

    TextView whenTextView;


    TextView mTextView;

    private EstateModel mEstateModel;//点击即返回的房源信息
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Null until a time is accepted; a rejected time leaves it as it was.
     */
    private Calendar mCalendar;
    /**
     * Holds the date picked in onDateSet; its hour, minute, seconds and milliseconds keep the
     * values of the moment it was created until onTimeSet overwrites hour and minute on a copy.
     */
    private Calendar mPickedDate;

    /**
     * Set only from a fix that has a street; when it is null the request is sent without
     * coordinates.
     */
    private LatLng mLatLng;

    /**
     * True once a post follows the login that submit started; on success the activity then opens
     * CarInfoListActivity instead of returning RESULT_OK.
     */
    private boolean isResult = false;

    static final public String PARAM_ESTATE_INFO = "PARAM_ESTATE_INFO";
    static final public int ESTATE_REQUEST_CODE = 1;
    static final public int LOGIN_REQUEST_CODE = 2;
    static final public String FROM_KEY = "FROM_KEY";//标记是从什么界面来的

    /**
     * Checks start place, destination and time in that order and shows a toast for the first one
     * missing; login is asked for only after all three pass, so the post after request code 300
     * has every input.
     */
    public void submit(View view) {
        if (startPlaceTextView.getText() == null || StringUtil.isEmpty(startPlaceTextView.getText().toString())) {
            ToastUtil.show(this, getString(R.string.ci_start_miss));
        } else if (mEstateModel == null) {
            ToastUtil.show(this, getString(R.string.ci_desc_miss));
        } else if (mCalendar == null) {
            ToastUtil.show(this, getString(R.string.ci_time_miss));
        } else {
            if (DataUtil.getUser() == null) {
                startActivityForResult(new Intent(this, LoginActivity.class), 300);
            } else {
                post(mEstateModel, mCalendar, (startPlaceTextView.getText().toString()), mLatLng);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_appoint, true, true);


        // A guest sees the login hint with its tappable link; a logged-in user never sees it.
        if (DataUtil.getUser() == null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(getClickableSpan());
        }
        if (getIntent() != null && getIntent().getSerializableExtra(PARAM_ESTATE_INFO) != null) {
            mEstateModel = (EstateModel) getIntent().getSerializableExtra(PARAM_ESTATE_INFO);
            destTextView.setText(mEstateModel.getEstateName());
        }

        // Must run before the click listeners, since whenTextView shows mDatePickerDialog.
        setPicker();
        setStart();


        whenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDatePickerDialog.show(getSupportFragmentManager(), "");

            }
        });

        destTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarAppointActivity.this, HouseSelectedActivity.class);
                intent.putExtra("house_choose_type", EnumUtils.HouseChoose.carAppoint.getValue());
                startActivityForResult(intent, ESTATE_REQUEST_CODE);
            }
        });

        mToolbar.setOnMenuItemClickListener(onMenuItemClick);

        // Locates once on opening; the location button lets the user try again.
        startLocate(this);


    }

    private void setStart() {
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays hidden and the progress bar shown until onReceiveLocation swaps
                // them back.
                locationBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startLocate(CarAppointActivity.this);
            }
        });

    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The button comes back whether or not the fix is usable, so the user can always retry.
        locationBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Only a fix with a street counts; the street number, when present, is appended with no
        // separator.
        if (bdLocation != null && !StringUtil.isEmpty(bdLocation.getStreet())) {
            String mDistrictStr = bdLocation.getStreet();
            if (!StringUtil.isEmpty(bdLocation.getStreetNumber())) {
                mDistrictStr = mDistrictStr + bdLocation.getStreetNumber();
            }
            mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            startPlaceTextView.setText(mDistrictStr);
        } else {
            ToastUtil.show(this, getString(R.string.ci_start_location_fail));
        }

        // Stopping after each fix means every start of locating yields one lookup.
        stopLocate();

    }

    private void setPicker() {
        // The dialogs open on the current date and time; the year range limits picking to this
        // year and the next.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        );
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen destination replaces the old one and starts another location lookup.
        if (resultCode == RESULT_OK && requestCode == ESTATE_REQUEST_CODE && data != null && data.getSerializableExtra("result_data") != null) {
            mEstateModel = (EstateModel) data.getSerializableExtra("result_data");
            destTextView.setText(mEstateModel.getEstateName());
            startLocate(this);
        }

        /**
        登陆
         **/
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (DataUtil.getUser() == null) {
                    finish();
                }
            } else {
                finish();
            }
        }


        /**
        打车登陆回调
         **/
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, CarInfoListActivity.class));
            finish();
        }

        // Code 300 comes from submit; the hint is hidden once a user exists, and the post reuses
        // the inputs submit already checked.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (DataUtil.getUser() != null) {
                mTextView.setVisibility(View.GONE);
                mTextView.setText(getClickableSpan());
            }

            isResult = true;

            post(mEstateModel, mCalendar, (startPlaceTextView.getText().toString()), mLatLng);


        }
    }

    private void post(EstateModel estateModel, Calendar calendar, String startPlace, LatLng latLng) {

        // The loading dialog is dismissed in both the success and the error listener.
        showLoadingDialog();

        CarRequestInfo carRequestInfo = new CarRequestInfo();
        carRequestInfo.setEstateID(estateModel.getEstateID());
        // The server gets seconds, not milliseconds: 1,700,000,000,000 ms becomes 1,700,000,000.
        carRequestInfo.setSubscribeTime(calendar.getTimeInMillis() / 1000);
        carRequestInfo.setStartPlace(startPlace);
        if (latLng != null) {
            carRequestInfo.setStartPlaceLongitude(latLng.longitude);
            carRequestInfo.setStartPlaceLatitude(latLng.latitude);
        }

        new WrappedRequest.Builder<>(
                this, new TypeReference<BaseModel<Object>>() {
        },
                HttpConfig.CAR_INFO_REQUEST)
                .setMethod(Request.Method.POST)
                .setRequestInfo(carRequestInfo)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> model) {
                        ToastUtil.show(CarAppointActivity.this, getString(R.string.ci_appointment_made));
                        dismissLoadingDialog();

                        // A missing or zero FROM_KEY means the caller either gets RESULT_OK or,
                        // after login, the car list opens; any other value just closes the screen.
                        if (getIntent() != null && getIntent().getIntExtra(FROM_KEY, 0) == 0) {
                            if (isResult) {
                                startActivity(new Intent(CarAppointActivity.this, CarInfoListActivity.class));
                            } else {
                                setResult(RESULT_OK);
                            }
                        }
                        closeKeyWord();
                        finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error toast appears only when there is a message; the inputs stay so
                        // the user can submit again.
                        if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                            ToastUtil.show(CarAppointActivity.this, error.getMessage());
                        }
                        dismissLoadingDialog();
                    }
                })
                .execute();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        // Only year, month and day are set; the rest keeps the current time until onTimeSet.
        mPickedDate = Calendar.getInstance();
        mPickedDate.set(year, month, day);

        // The time dialog opens only after a date is set, so mPickedDate is non-null in onTimeSet.
        mTimePickerDialog.show(getSupportFragmentManager(), "");

    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int min) {
        // Works on a copy so a rejected time leaves mPickedDate ready for another try.
        Calendar calendar = (Calendar) mPickedDate.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);

        // Times already past are refused.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
        } else {

            // Accepts 08:00 through 20:00 inclusive: 19:59 and 20:00 pass, while 20:01 and 07:59
            // are refused.
            if ((hour >= 8 && hour <= 19) || (hour == 20 && min == 0)) {
                // The dialog is dismissed here only when the time is accepted.
                mTimePickerDialog.dismiss();
                mCalendar = calendar;
                whenTextView.setText(DateUtil.formatDate(mCalendar.getTimeInMillis(), "yyyy'年'MM'月'dd'日' HH'点'mm'分'"));
            } else {
                ToastUtil.show(this, getString(R.string.ci_time_work_time));
            }
        }

    }

    /**
     * Any toolbar menu item leads to the call dialog.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            call();
            return true;
        }
    };


    /**
     * Builds the explanation text followed by the login link, with the click and size spans
     * covering only the link: a 10-character explanation and a 4-character link give a span from
     * 10 to 14.
     */
    private SpannableString getClickableSpan() {

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String text = getString(R.string.ci_login_explanation);
        String directedAt = getString(R.string.ci_immediately_login);
        int start = text.length();
        text += directedAt;
        SpannableString spanString = new SpannableString(text);
        int end = text.length();
        spanString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CarAppointActivity.this, LoginActivity.class);
                startActivityForResult(intent, 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn red without the usual underline.
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 14 sp is converted to pixels for this screen, since AbsoluteSizeSpan here takes a pixel
        // size.
        spanString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops locating when the screen is no longer visible, so no fix arrives in the
        // background.
        stopLocate();
    }

    @Override
    public void finish() {
        // Every way out, including the finishes after login and after posting, hides the soft
        // keyboard first.
        closeKeyWord();
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_car_appoint, menu);
        return true;
    }

    private void call() {
        // In a tel URI the comma makes the dialler pause before sending the trailing digit.
        final String tel = getString(R.string.setting_sotao_number1) + ",1";
        DialogHelper.showVerifyDialog(this, tel, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + tel));

                // Without call permission startActivity throws SecurityException; the dialler
                // opens instead.
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

}
