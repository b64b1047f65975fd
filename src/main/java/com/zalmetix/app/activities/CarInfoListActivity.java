/*
 * Lists the user's car bookings page by page from the server and, while the list is empty, serves
 * the booking form that the adapter draws in its place. The adapter calls back through
 * MakeAppointListener. The location click starts a location fix that fills the start place. The
 * destination click opens an estate picker whose result arrives in onActivityResult. The time
 * click chains the date picker into the time picker. Destination and time are held in mEstateModel
 * and mCalendar until onMakeClick checks all three inputs and posts the booking, after which page
 * 1 is reloaded.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CarInfoAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.CarInfoItem;
import com.zalmetix.app.model.CarModel;
import com.zalmetix.app.model.CarRequestInfo;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的约车: the user's car bookings with their progress. With no booking the list shows the
 * adapter's booking form instead, which this screen serves (location, destination, time, post).
 */
public class CarInfoListActivity extends BaseActivity implements CarInfoAdapter.MakeAppointListener,
        BDLocationListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Items asked for per page; sent with the page number in the list URL.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Marks the estate-picker launch so onActivityResult only takes results from
     * HouseSelectedActivity.
     */
    private static final int ESTATE_REQUEST_CODE = 1;

    private PagingListView mListView;
    private CarInfoAdapter mAdapter;
    /**
     * Backing list shared with the adapter; requestData clears and fills it in place, then
     * notifies the adapter.
     */
    private List<CarInfoItem> mItems = new ArrayList<>();

    /**
     * The chosen destination; null until an estate comes back from the picker, and onMakeClick
     * refuses to post while it is null.
     */
    private EstateModel mEstateModel;
    /**
     * The accepted booking time; set only when onTimeSet passes both checks, so a rejected pick
     * keeps the previous value.
     */
    private Calendar mCalendar;
    /**
     * Date from the date picker with the current time of day still in it; onTimeSet copies it and
     * sets the hour and minute.
     */
    private Calendar mPickedDate;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_list, true, true);
        mListView = (PagingListView) findViewById(R.id.car_info_list_view);
        // Starts with no further pages flagged; onResponse passes the real flag once the first
        // page arrives.
        mListView.onFinishLoading(false, null);
        // The activity is both context and listener, so the form's clicks land in this class.
        mAdapter = new CarInfoAdapter(this, mItems, this);
        mListView.setAdapter(mAdapter);

        // The pickers default to now; years are limited to this one and the next.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The month is Calendar's zero-based value, and onDateSet passes the picked month straight
        // back into Calendar.set, so the two stay consistent.
        mDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false);

        showLoading(mListView);
        requestData(1);
    }

    /**
     * Page 1 replaces the list; later pages append. An empty first page leaves the list empty, so
     * the adapter shows its booking form.
     */
    private void requestData(final int pageNum) {
        // The URL is formatted with the page number and page size as strings, e.g. "2" and "10"
        // for the second page.
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<CarModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.CAR_INFO_LIST, "" + pageNum, "" + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<CarModel>() {
                    @Override
                    public void onResponse(BaseModel<CarModel> response) {
                        showContent(mListView);
                        if (pageNum == 1) {
                            mItems.clear();
                        }
                        CarModel model = response.getData();
                        // A null model or null item list adds nothing, but the adapter is still
                        // notified and paging is still updated.
                        if (model != null && model.getItemList() != null) {
                            mItems.addAll(model.getItemList());
                        }
                        mAdapter.notifyDataSetChanged();
                        ListInfoModel listInfo = model != null ? model.getListInfo() : null;
                        // More pages are offered only when list info is present and not marked as
                        // the end; missing list info is treated as the last page.
                        mListView.onFinishLoading(listInfo != null && !listInfo.isEnd(), null);
                        // Re-registered on every response so the closure carries this pageNum;
                        // after page 2 arrives, the next load asks for page 3.
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(pageNum + 1);
                            }
                        });
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed first page replaces the list with the error view.
                if (pageNum == 1) {
                    showError(mListView, error.getMessage());
                }
                // Called on every failure with no further pages flagged, first page or not.
                mListView.onFinishLoading(false, null);
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry starts over from page 1 behind the loading view, as onCreate does.
        showLoading(mListView);
        requestData(1);
    }

    @Override
    public void onLocationClick() {
        // The fix is delivered to onReceiveLocation, which stops locating after the first result.
        startLocate(this);
    }

    /**
     * The start place is the street followed by the street number, when present.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Locating stops on the first result, good or bad, so each click yields one fix; the
        // adapter's progress is hidden in both cases.
        stopLocate();
        mAdapter.hideProgress();
        if (bdLocation != null && !StringUtil.isEmpty(bdLocation.getStreet())) {
            String address = bdLocation.getStreet();
            if (!StringUtil.isEmpty(bdLocation.getStreetNumber())) {
                // Appended with no separator between the street and the number.
                address = address + bdLocation.getStreetNumber();
            }
            // The coordinates go with the address so that post can send them along with the start
            // place.
            mAdapter.setAddress(address, new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        } else {
            ToastUtil.show(this, getString(R.string.ci_start_location_fail));
        }
    }

    @Override
    public void onDestClick() {
        Intent intent = new Intent(this, HouseSelectedActivity.class);
        intent.putExtra("house_choose_type", EnumUtils.HouseChoose.carAppoint.getValue());
        startActivityForResult(intent, ESTATE_REQUEST_CODE);
    }

    @Override
    public void onWhenClick() {
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // getInstance keeps the current time of day and seconds; set replaces only the year, month
        // and day.
        mPickedDate = Calendar.getInstance();
        mPickedDate.set(year, month, day);
        // The time picker follows at once, so a date pick alone never becomes the booking time.
        mTimePickerDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Same rule as CarAppointActivity: a future time between 08:00 and 20:00.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int min) {
        // Works on a clone so a rejected time leaves mPickedDate as picked and another time can be
        // tried; seconds and milliseconds still hold the moment the date was picked.
        Calendar calendar = (Calendar) mPickedDate.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        // Past times are rejected first, then the working window is checked: 08:00 to 19:59 at any
        // minute, plus exactly 20:00. So 20:00 passes, while 20:05 and 07:59 fail.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
        } else if ((hour >= 8 && hour <= 19) || (hour == 20 && min == 0)) {
            mTimePickerDialog.dismiss();
            mCalendar = calendar;
            // The quoted characters are literal, so hour 9 and minute 5 end the text in 09点05分.
            mAdapter.setAppointTime(DateUtil.formatDate(mCalendar.getTimeInMillis(), "yyyy'年'MM'月'dd'日' HH'点'mm'分'"));
        } else {
            ToastUtil.show(this, getString(R.string.ci_time_work_time));
        }
    }

    @Override
    public void onMakeClick(EditText startPlace, LatLng latLng) {
        // A null text counts as empty.
        String start = startPlace.getText() == null ? "" : startPlace.getText().toString();
        // Checks run in form order, so only the first missing input is reported: start place, then
        // destination, then time.
        if (StringUtil.isEmpty(start)) {
            ToastUtil.show(this, getString(R.string.ci_start_miss));
        } else if (mEstateModel == null) {
            ToastUtil.show(this, getString(R.string.ci_desc_miss));
        } else if (mCalendar == null) {
            ToastUtil.show(this, getString(R.string.ci_time_miss));
        } else {
            // latLng is passed as given; post sends coordinates only when it is non-null.
            post(start, latLng);
        }
    }

    /**
     * The time is sent in seconds. On success the list is reloaded, which replaces the form with
     * the new booking.
     */
    private void post(String startPlace, LatLng latLng) {
        showLoadingDialog();
        CarRequestInfo request = new CarRequestInfo();
        // Relies on mEstateModel and mCalendar being non-null, which onMakeClick checks before
        // calling.
        request.setEstateID(mEstateModel.getEstateID());
        // Milliseconds are divided by 1000 with leftover milliseconds dropped, e.g.
        // 1,500,000,000,123 ms becomes 1,500,000,000 s.
        request.setSubscribeTime(mCalendar.getTimeInMillis() / 1000);
        request.setStartPlace(startPlace);
        if (latLng != null) {
            request.setStartPlaceLatitude(latLng.latitude);
            request.setStartPlaceLongitude(latLng.longitude);
        }
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.CAR_INFO_REQUEST)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> model) {
                        dismissLoadingDialog();
                        ToastUtil.show(CarInfoListActivity.this, getString(R.string.ci_appointment_made));
                        closeKeyWord();
                        requestData(1);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        // A failure with no message only dismisses the dialog, with no toast.
                        if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                            ToastUtil.show(CarInfoListActivity.this, error.getMessage());
                        }
                    }
                })
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold; a cancelled pick or missing result_data leaves the
        // previous destination in place.
        if (requestCode == ESTATE_REQUEST_CODE && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("result_data") != null) {
            mEstateModel = (EstateModel) data.getSerializableExtra("result_data");
            mAdapter.setAppointEstate(mEstateModel.getEstateName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any location request still running when the screen leaves view, since
        // onReceiveLocation only stops it once a result arrives.
        stopLocate();
    }
}
