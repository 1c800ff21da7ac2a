/*
 * Runs two independent countdowns, each kept in its own static CountDownTimer and listener slot.
 * Starting a countdown cancels the running timer in the same slot, then stores the listener that
 * the timer's callbacks read at each tick. cancel leaves the timer reference in place, while
 * stopTimer also sets it to null.
 */
package com.zennevo.yylearncar.utils;

import android.os.CountDownTimer;

/**
* 类名：CountDownUtil
* 描述： 倒计时
*/

public class CountDownUtil {

    public static CountDownListener countDownListener;
    public static CountDownListener2 countDownListener2;

    /**
     * 取消 计时
     */
    public static void cancel() {
        if (myTimer != null)
            myTimer.cancel();
    }

    public static CountDownTimer myTimer;
    public static CountDownTimer myTimer2;

    /**
     * 获取短信验证码，手机端倒计时
     *
     * @param totalTime    倒计时总时间
     * @param perTime      倒计时每隔一段时间就返回一下
     * @param downListener 接口
     */
    public static void startCountDown(long totalTime, long perTime, CountDownListener downListener) {
        // A zero time or a null listener leaves any current timer running, because the guard
        // returns before cancel() is called.
        if (0 == totalTime || 0 == perTime || downListener == null) {
            return;
        }
        cancel();
        countDownListener = downListener;
        //设置倒计时，结束后才能再次点击
        myTimer = new CountDownTimer(totalTime, perTime) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left. With 60000 and 1000, the listener gets about one
                // tick a second and then countFinish.
                countDownListener.countProgress(l);
            }

            @Override
            public void onFinish() {
                countDownListener.countFinish();
            }
        };
        myTimer.start();
    }
    /**
     * 获取短信验证码，手机端倒计时
     *
     * @param totalTime    倒计时总时间
     * @param perTime      倒计时每隔一段时间就返回一下
     * @param downListener 接口
     */
    public static void startCountDown2(long totalTime, long perTime, CountDownListener2 downListener) {
        if (0 == totalTime || 0 == perTime || downListener == null) {
            return;
        }
        cancel2();
        countDownListener2 = downListener;
        //设置倒计时，结束后才能再次点击
        myTimer2 = new CountDownTimer(totalTime, perTime) {
            @Override
            public void onTick(long l) {
                // Same contract as the first slot, routed to CountDownListener2; the two slots
                // never cancel each other.
                countDownListener2.countProgress2(l);
            }

            @Override
            public void onFinish() {
                countDownListener2.countFinish2();
            }
        };
        myTimer2.start();
    }


    /**
     * 获取验证码的倒计时
     */
    public interface CountDownListener {
        public void countProgress(long l);

        public void countFinish();
    }

    public interface CountDownListener2 {
        public void countProgress2(long l);

        public void countFinish2();
    }

    /**
     * 停止计时
     */
    public static void stopTimer() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }
    /**
     * 停止计时
     */
    public static void stopTimer2() {
        // Unlike cancel2, this clears the reference, so a later cancel2 does nothing.
        if (myTimer2 != null) {
            myTimer2.cancel();
            myTimer2 = null;
        }
    }

    /**
     * 取消 计时
     */
    public static void cancel2() {
        if (myTimer2 != null)
            myTimer2.cancel();
    }
}
