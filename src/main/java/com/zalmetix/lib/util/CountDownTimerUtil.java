/*
 * Keeps many named countdowns on one shared Android CountDownTimer that ticks each second. Each
 * key maps to a CountDownInfo in a ConcurrentHashMap, holding its start time, remaining seconds,
 * listener, enabled flag and tick interval. On every shared tick, each enabled entry's remaining
 * time is recomputed through DateUtil.getFinalLeftTime; it is then either forwarded to the
 * listener, or the entry is removed and its finish is reported. The shared timer starts when the
 * first entry is added and is cancelled when the map empties or is cleared, and mTimerState
 * records which of these happened last. Callers use the single instance from getInstance.
 */
package com.zalmetix.lib.util;

import android.os.CountDownTimer;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CountDownTimerUtil {

    /**
     * Marks an entry that is reported on every tick; addCountDownTimer stores it for any requested
     * interval of 1 or less.
     */
    public static final int INTERVAL_TIME_DEFAULT = -1;

    private static final int TIME_STATE_STOP = 0;
    private static final int TIME_STATE_RUNNING = 1;


    /**
     * Either TIME_STATE_STOP or TIME_STATE_RUNNING; it lets add and remove start or cancel the
     * shared timer only when the map moves between empty and non-empty.
     */
    private int mTimerState;

    private BaseCountDownTimer mBaseCountDownTimer;
    /**
     * A ConcurrentHashMap, so entries can be removed while onTick is iterating over it without a
     * ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, CountDownInfo> mCountDownHasMap;

    private static CountDownTimerUtil mInstance;

    private CountDownTimerUtil() {
        mCountDownHasMap = new ConcurrentHashMap<>();
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so in practice this timer stops only
        // through cancel; it ticks every 1000 ms.
        mBaseCountDownTimer = new BaseCountDownTimer(Integer.MAX_VALUE, 1000);
    }

    /**
     * Creates the one instance lazily on the first call.
     */
    public static CountDownTimerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownTimerUtil();
        }
        return mInstance;
    }

    /**
     * 添加普通的倒计时
     *
     * @param key
     * @param leftSecond
     * @param listener
     */
    public void addCountDownTimer(String key, long leftSecond,
                                  OnCountDownTimeTickListener listener) {
        // Uses the current time as the start, so leftSecond counts from now.
        addCountDownTimer(key, leftSecond, System.currentTimeMillis(),
                listener, INTERVAL_TIME_DEFAULT);
    }

    /**
     * 添加设置了按指定时间间隔实现返回时间
     *
     * @param key
     * @param leftSecond
     * @param listener
     * @param onTickIntervalTime
     */
    public void addCountDownTimer(String key, long leftSecond,
                                  OnCountDownTimeTickListener listener,
                                  int onTickIntervalTime) {
        addCountDownTimer(key, leftSecond, System.currentTimeMillis(),
                listener, onTickIntervalTime);
    }

    /**
     * 添加设置了按指定时间间隔实现返回时间
     *
     * @param key
     * @param leftSecond
     * @param startTime
     * @param listener
     */
    public void addCountDownTimer(String key, long leftSecond,
                                  long startTime, OnCountDownTimeTickListener listener,
                                  int onTickIntervalTime) {
        // An empty or null key is ignored without any callback.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CountDownInfo info;
        // Re-adding an existing key reuses its CountDownInfo, overwrites its fields and re-enables
        // it, so the map keeps one entry per key; the entry's skipped-tick counter is kept as it
        // was.
        boolean hasContainsKey = mCountDownHasMap.containsKey(key);
        if (hasContainsKey) {
            info = mCountDownHasMap.get(key);
        } else {
            info = new CountDownInfo();
        }
        info.setKey(key);
        info.setStartTime(startTime);
        info.setLeftSecond(leftSecond);
        info.setCallback(listener);
        info.setEnabled(true);
        // Only intervals above 1 throttle callbacks; for example 0, 1 or -5 all become
        // INTERVAL_TIME_DEFAULT.
        if (onTickIntervalTime > 1) {
            info.setOnTickInterval(onTickIntervalTime);
        } else {
            info.setOnTickInterval(INTERVAL_TIME_DEFAULT);
        }
        // If time is still left, the listener gets one tick at once with the passed leftSecond,
        // before the next shared tick. An entry whose time is already over is still stored and is
        // handled on the next shared tick.
        if (DateUtil.getFinalLeftTime(info.getStartTime(), info.getLeftSecond()) > 0) {
            info.onCountDownTick(leftSecond);
        }
        if (!hasContainsKey) {
            mCountDownHasMap.put(key, info);
        }
        // The shared timer starts only when this is the first entry; later entries join the
        // running timer.
        if (mCountDownHasMap.size() == 1 && mTimerState == TIME_STATE_STOP) {
            mTimerState = TIME_STATE_RUNNING;
            mBaseCountDownTimer.start();
        }
    }

    /**
     * 开始指定key的倒计时，从剩余的时间第一次回调
     *
     * @param key
     */
    public void startCountDownTimer(String key) {
        // Resumes a stopped key and reports its recomputed remaining time at once. If the time is
        // already over, the entry is removed and onCountDownFinish is called directly.
        if (TextUtils.isEmpty(key) || !mCountDownHasMap.containsKey(key)) {
            return;
        }
        CountDownInfo info = mCountDownHasMap.get(key);
        info.setEnabled(true);
        if (DateUtil.getFinalLeftTime(info.getStartTime(), info.getLeftSecond()) > 0) {
            info.onCountDownTick(DateUtil.getFinalLeftTime(info.getStartTime(), info.getLeftSecond()));
        } else {
            removeCountDownTimer(key);
            info.mCallback.onCountDownFinish();
        }
    }

    /**
     * 停止指定key的倒计时
     *
     * @param key
     */
    public void stopCountDownTimer(String key) {
        if (TextUtils.isEmpty(key) || !mCountDownHasMap.containsKey(key)) {
            return;
        }
        CountDownInfo info = mCountDownHasMap.get(key);
        // Only disables the entry, which stays in the map with its start time. onTick then skips
        // it, and startCountDownTimer later reports the time left as of the restart, not as of the
        // stop.
        info.setEnabled(false);
    }

    /**
     * remove 指定key的倒计时
     * 集合大小为0而底层倒计时器依旧运行中时，cancel 相关的倒计时器
     *
     * @param key
     */
    public void removeCountDownTimer(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mCountDownHasMap.containsKey(key)) {
            mCountDownHasMap.remove(key);
            // Cancels the shared timer once the last entry is gone, so an idle instance stops
            // ticking; addCountDownTimer starts it again.
            if (mCountDownHasMap.size() == 0 && mTimerState == TIME_STATE_RUNNING) {
                mTimerState = TIME_STATE_STOP;
                mBaseCountDownTimer.cancel();
            }
        }
    }

    /**
     * clear 全部倒计时
     */
    public void clearCountDownTimer() {
        // Cancels the shared timer even if it was not running and resets the state, so the next
        // add starts it again.
        mCountDownHasMap.clear();
        mBaseCountDownTimer.cancel();
        mTimerState = TIME_STATE_STOP;
    }

    /**
     * Drives every entry from onTick on the Android CountDownTimer schedule; onFinish does
     * nothing.
     */
    private class BaseCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private BaseCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Removal of a key with no callback is deferred until iteration ends. Each pass records
            // only one such key, so only the last one found is removed. Finished keys are removed
            // as they are found.
            String invalidKey = "";
            Iterator iterator = mCountDownHasMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CountDownInfo> entry = (Map.Entry<String, CountDownInfo>) iterator.next();
                CountDownInfo info = entry.getValue();
                // Stopped entries are skipped before their time is recomputed, so they are neither
                // ticked nor finished while stopped.
                if (!info.isEnabled()) {
                    continue;
                }
                Long tmp = DateUtil.getFinalLeftTime(info.getStartTime(), info.getLeftSecond());
                if (info.getCallback() != null) {
                    // A remaining time of zero or less removes the entry before onCountDownFinish
                    // is called, so a listener that re-adds the same key in that callback gets a
                    // fresh entry.
                    if (tmp <= 0) {
                        removeCountDownTimer(entry.getKey());
                        info.getCallback().onCountDownFinish();
                    } else {
                        info.onCountDownTick(tmp);
                    }
                } else {
                    invalidKey = entry.getKey();
                }
            }
            if (!TextUtils.isEmpty(invalidKey)) {
                removeCountDownTimer(invalidKey);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Per-key state, set through addCountDownTimer and read by the public methods and by onTick.
     */
    public class CountDownInfo {
        private String mKey;
        private Long mLeftSecond;
        private Long mStartTime;
        private boolean mIsEnabled = true;
        private OnCountDownTimeTickListener mCallback;
        private int mOnTickInterval = INTERVAL_TIME_DEFAULT;
        /**
         * Counts the ticks swallowed since the last callback when an interval is set; stop and
         * start do not reset it.
         */
        private int mOnTickIntervalTmpSeconds;

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public Long getLeftSecond() {
            return mLeftSecond;
        }

        public void setLeftSecond(Long leftSecond) {
            mLeftSecond = leftSecond;
        }

        public Long getStartTime() {
            return mStartTime;
        }

        public void setStartTime(Long startTime) {
            mStartTime = startTime;
        }

        public OnCountDownTimeTickListener getCallback() {
            return mCallback;
        }

        public void setCallback(OnCountDownTimeTickListener callback) {
            mCallback = callback;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }

        public void setEnabled(boolean enabled) {
            mIsEnabled = enabled;
        }

        public int getOnTickInterval() {
            return mOnTickInterval;
        }

        public void setOnTickInterval(int onTickIntervalTime) {
            mOnTickInterval = onTickIntervalTime;
        }

        /**
         * 倒计时回调
         */
        public void onCountDownTick(long leftTime) {
            //间隔时间默认情况下，每次都回调
            if (mOnTickInterval == INTERVAL_TIME_DEFAULT) {
                mCallback.onTick(leftTime);
                return;
            }
            //单个任务实现了设置间隔时间设定
            if (mOnTickIntervalTmpSeconds >= mOnTickInterval - 1) {
                if (mCallback != null) {
                    mCallback.onTick(-1L);
                }
                resetInterval();
            } else {
                mOnTickIntervalTmpSeconds += 1;
            }
        }

        private void resetInterval() {
            mOnTickIntervalTmpSeconds = 0;
        }

    }

    /**
     * Implemented by callers: onTick receives the value the entry reports, and onCountDownFinish
     * is called after the entry has been removed for running out.
     */
    public interface OnCountDownTimeTickListener {
        /**
         * 倒计时的回调
         *
         * @param leftSecond
         */
        void onTick(long leftSecond);

        /**
         * 倒计时结束后的回调
         */
        void onCountDownFinish();
    }
}
