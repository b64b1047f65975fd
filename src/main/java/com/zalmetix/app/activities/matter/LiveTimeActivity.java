/*
 * Lets the user pick a live start and end date-time, checks them against now and each other, and
 * passes them on to IssueMatterActivity. onCreate seeds both calendars from intent extras, or
 * forwards a cached live issue straight on. Clicking either text view records it in mCurrentTv and
 * shows the date dialog. onDateSet starts mPendingCalendar and opens the time dialog, and
 * onTimeSet completes it and, if valid, stores it as the start or end. setPicker must run before
 * either dialog is shown, since it creates both.
 */
package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.matter.IssueMatterCache;
import com.zalmetix.app.utils.IssueMatterCacheUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 直播时间选择页面
 */
public class LiveTimeActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    TextView mStartTimeTv;
    TextView mEndTimeTv;

    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;

    /**
     * The view the open pickers edit, compared by identity with the two time views to choose which
     * checks run and which calendar is set; null until the first click.
     */
    private TextView mCurrentTv;

    /**
     * Null until passed in or accepted by onTimeSet; the done item refuses to continue while
     * either is null.
     */
    private Calendar mStartCalendar, mEndCalendar;

    /**
     * The value being picked for mCurrentTv. It is copied to its end only once onTimeSet accepts it.
     */
    private Calendar mPendingCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_time, true, true);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0, and both values must be positive for the screen to be
            // prefilled.
            long startTime = intent.getLongExtra("PARAM_LIVE_START_TIME", 0);
            long endTime = intent.getLongExtra("PARAM_LIVE_END_TIME", 0);
            if (startTime > 0 && endTime > 0) {
                mStartCalendar = Calendar.getInstance();
                mStartCalendar.setTimeInMillis(startTime);
                mEndCalendar = Calendar.getInstance();
                mEndCalendar.setTimeInMillis(endTime);

                mStartTimeTv.setText(DateUtil.formatDate(mStartCalendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
                mEndTimeTv.setText(DateUtil.formatDate(mEndCalendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
            } else {
                // 18: live issue type
                IssueMatterCache issueMatterCache = IssueMatterCacheUtil.getCacheMatter(18, null);
                // A cached live issue with both times skips this screen by forwarding them to
                // IssueMatterActivity; the rest of onCreate still runs after finish().
                if (issueMatterCache != null && issueMatterCache.getLiveStartTime() > 0 && issueMatterCache.getLiveEndTime() > 0) {
                    Intent jumpIntent = new Intent(LiveTimeActivity.this, IssueMatterActivity.class);
                    jumpIntent.putExtra("PARAM_LIVE_START_TIME", issueMatterCache.getLiveStartTime());
                    jumpIntent.putExtra("PARAM_LIVE_END_TIME", issueMatterCache.getLiveEndTime());
                    jumpIntent.putExtra("PARAM_ISSUE_TYPE", 18);
                    LiveTimeActivity.this.startActivity(jumpIntent);
                    finish();
                }
            }
        }

        // Builds both dialogs from the current moment, so a first click without stored times opens
        // them at now.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        setPicker(calendar);
    }

    /**
     * With no stored start, the dialogs keep whatever the last setPicker call gave them, which may
     * be the end time.
     */
    void OnStartClick(View view) {
        mCurrentTv = (TextView) view;
        if (mStartCalendar != null) {
            setPicker(mStartCalendar);
        }
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    void OnEndClick(View view) {
        mCurrentTv = (TextView) view;
        if (mEndCalendar != null) {
            setPicker(mEndCalendar);
        }
        mDatePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // A new instance each time, holding the current clock time until onTimeSet sets hour and
        // minute; seconds and milliseconds stay from now.
        Calendar calendar = mPendingCalendar = Calendar.getInstance();
        calendar.set(year, month, day);

        // 日期大小校验
        if (mCurrentTv == mEndTimeTv) {
            if (mStartCalendar != null) {
                // A copy of the picked day, so the two days compare at the same clock time.
                Calendar dateEndCalendar = (Calendar) calendar.clone();
                dateEndCalendar.set(mStartCalendar.get(Calendar.YEAR),
                        mStartCalendar.get(Calendar.MONTH),
                        mStartCalendar.get(Calendar.DAY_OF_MONTH));
                // Example: start on day 10 at 14:00 and end day 9 picked; the copy is day 10 at
                // the same clock time, so the end is earlier, the picker reopens at the start
                // date, and no time dialog opens. An equal day passes.
                if (calendar.getTimeInMillis() < dateEndCalendar.getTimeInMillis()) {
                    ToastUtil.show(this, getString(R.string.issue_matter_live_time_latter_than_begin));
                    setPicker(mStartCalendar);
                    mDatePickerDialog.show(getSupportFragmentManager(), "");
                    return;
                }
            }
        } else if (mCurrentTv == mStartTimeTv) {
            if (mEndCalendar != null) {
                // Now's clock time on the end's day; a start day after it clears the end, while
                // the same day waits for the full-time check in onTimeSet.
                Calendar dateEndCalendar = Calendar.getInstance();
                dateEndCalendar.set(mEndCalendar.get(Calendar.YEAR),
                        mEndCalendar.get(Calendar.MONTH),
                        mEndCalendar.get(Calendar.DAY_OF_MONTH));
                if (calendar.getTimeInMillis() > dateEndCalendar.getTimeInMillis()) {
                    mEndCalendar = null;
                    mEndTimeTv.setText("");
                }
            }
        }

        // The time dialog opens at the hour and minute setPicker last set, not ones taken from the
        // picked date.
        mTimePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        // Relies on onDateSet having set mPendingCalendar first; it is null before any date is
        // picked.
        Calendar calendar = mPendingCalendar;
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // A time before now is refused before anything is stored or the dialog is dismissed.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            ToastUtil.show(this, getString(R.string.ci_time_later));
            return;
        }

        if (mCurrentTv == mEndTimeTv) {
            if (mStartCalendar != null) {
                // The end must be strictly after the start; an equal time is refused.
                if (calendar.getTimeInMillis() <= mStartCalendar.getTimeInMillis()) {
                    ToastUtil.show(this, getString(R.string.issue_matter_live_time_latter_than_begin));
                    return;
                }
            }
        } else if (mCurrentTv == mStartTimeTv) {
            if (mEndCalendar != null) {
                // A start at or after the end is accepted but clears the end, so the user must
                // choose it again.
                if (mEndCalendar.getTimeInMillis() <= calendar.getTimeInMillis()) {
                    mEndCalendar = null;
                    mEndTimeTv.setText("");
                }
            }
        }

        // Any view other than the start view is treated as the end.
        if (mCurrentTv == mStartTimeTv) {
            mStartCalendar = calendar;
        } else {
            mEndCalendar = calendar;
        }
        mTimePickerDialog.dismiss();
        mCurrentTv.setText(DateUtil.formatDate(calendar.getTimeInMillis(), "yyyy'-'MM'-'dd HH':'mm"));
    }

    /**
     * Replaces both dialogs, seeded from calendar; the date picker allows only that year and the
     * next.
     */
    private void setPicker(Calendar calendar) {
        mDatePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mTimePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        mDatePickerDialog.setYearRange(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.YEAR) + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Either time missing gives a toast and returns false; otherwise both times in
        // milliseconds and issue type 18 go to IssueMatterActivity, and the call still falls
        // through to super.
        if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent(this, IssueMatterActivity.class);
            if (mStartCalendar == null) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_start_time_empty));
                return false;
            } else if (mEndCalendar == null) {
                ToastUtil.show(this, getString(R.string.issue_matter_live_time_end_time_empty));
                return false;
            }
            intent.putExtra("PARAM_LIVE_START_TIME", mStartCalendar.getTimeInMillis());
            intent.putExtra("PARAM_LIVE_END_TIME", mEndCalendar.getTimeInMillis());
            intent.putExtra("PARAM_ISSUE_TYPE", 18);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
