/*
 * Shows a running countdown split into days, hours, minutes and seconds inside an inflated layout.
 * Each setTimer overload first cancels any running timer, then builds an Android CountDownTimer
 * that ticks once a second. On each tick it passes the whole seconds left to the listener and
 * writes the split values into the bound text views, and onFinish passes the end to the listener.
 * The timer field is the one shared handle, so starting a new countdown stops the old one, and
 * cancelTimer stops ticks from reaching the views.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;

import java.text.DecimalFormat;

/**
 * Countdown showing days, hours, minutes and seconds. Both constructors inflate the layout and
 * bind the fields.
 */
public class CountDownTimerView extends LinearLayout {

    private TextView hourTv;
    private TextView minuteTv;
    private TextView secondTv;
    private TextView tv_date;

    private ImageView time_image;

    private CountDownTimer timer;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to it, which is what
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.view_countdowntimer, this);

        hourTv = (TextView) findViewById(R.id.tv_hour);
        minuteTv = (TextView) findViewById(R.id.tv_minute);
        secondTv = (TextView) findViewById(R.id.tv_second);

        tv_date = (TextView) findViewById(R.id.tv_date);
        time_image = (ImageView)findViewById(R.id.time_image);
    }

    /**
     * time is in seconds and is scaled to milliseconds for CountDownTimer; is_show_image shows or
     * hides the icon. Unlike the two-argument overload, this one leaves the day label visible even
     * when zero days remain.
     */
    public void setTimer(long time, final CountDownTimerListener listener,boolean is_show_image,boolean full_date) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        time_image.setVisibility(is_show_image?VISIBLE:GONE);
        timer = new CountDownTimer(time * 1000l, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 4,999 ms left is shown as 4 seconds.
                long time = millisUntilFinished / 1000;
                if (listener != null) {
                    listener.onTick(time);
                }

                // Worked example: 90061 seconds gives d 1, h 1 (3661 / 3600), m 1 (61 / 60) and s
                // 1.
                long d = time / (3600 * 24);
                long h = time % (3600 * 24) / 3600;
                long m = time % 3600 / 60;
                long s = time % 3600 % 60;

                tv_date.setText(""+d+"天");
                hourTv.setText(toTwoNum(h));
                minuteTv.setText(toTwoNum(m));
                secondTv.setText(toTwoNum(s));
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
                timer.cancel();
            }
        };
        timer.cancel();
        timer.start();
    }

    public void setTimer(long time, final CountDownTimerListener listener) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A zero duration leaves any earlier timer cancelled and starts nothing, so the views keep
        // their last text.
        if(time==0){
            return;
        }
        timer = new CountDownTimer(time * 1000l, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                if (listener != null) {
                    listener.onTick(time);
                }

                long d = time / (3600 * 24);
                long h = time % (3600 * 24) / 3600;
                long m = time % 3600 / 60;
                long s = time % 3600 % 60;
                // The day label is hidden while no full day remains and shown again otherwise.
                if(d==0){
                    tv_date.setVisibility(GONE);
                } else {
                    tv_date.setVisibility(VISIBLE);
                }
                tv_date.setText(""+d+"天");

                hourTv.setText(toTwoNum(h));
                minuteTv.setText(toTwoNum(m));
                secondTv.setText(toTwoNum(s));
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.cancel();
        timer.start();
    }

    /**
     * DecimalFormat "00" pads to at least two digits, so 5 becomes "05" while 123 stays "123"; a
     * new formatter is built on each call.
     */
    public String toTwoNum(long num) {
        DecimalFormat decimalFormat = new DecimalFormat("00");

        String num_s = decimalFormat.format(num);
        return num_s;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
