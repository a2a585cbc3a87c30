/*
 * Holds a whole-second countdown that the view's timer steps once per tick. Each step is reported
 * to an instance listener for redrawing, and reaching zero is reported to a listener kept in a
 * static field.
 */
package com.raltetor.base.common.widget.countdowntimer;

public class CountdownTime extends BaseCountdownTime{
	private OnCountdownTimeListener listener;
	private int seconds;
	
	public void setListener(OnCountdownTimeListener listener) {
		this.listener = listener;
	}

	public CountdownTime(int seconds, OnCountdownTimeListener listener) {
		this.seconds = seconds;
		this.listener = listener;
	}
	
	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	/**
	 * Decrements before testing, so it returns true once the value is zero or below. The
	 * over-listener fires only on the step from 1 to 0, so a countdown started at 0 drops to -1
	 * without firing.
	 */
	public boolean countdown() {
		seconds--;
		if (0 == seconds) {
			if (onTimeCountdownOverListener != null) {
				onTimeCountdownOverListener.onTimeCountdownOver();
			}
			listener.onCountdownTimeDraw(CountdownTime.this);
			return true;
		} else if (seconds < 0) {
			listener.onCountdownTimeDraw(CountdownTime.this);
			return true;
		}
		listener.onCountdownTimeDraw(CountdownTime.this);
		return false;
	}

	@Override
	String getTimeText() {
		if (seconds >= 0) {
			day = seconds / 3600 / 24;
			hour = ((seconds - day * 24 * 3600)) / 3600;
			minute = (seconds - day * 24 * 3600 - hour * 3600) / 60;
			second = seconds - day * 24 * 3600 - hour * 3600 - minute * 60;
			return day
					+ "天"
					+ (hour > 9 ? hour : "0" + hour)
					+ "小时"
					+ (minute > 9 ? minute : "0" + minute)
					+ "分"
					+ (second > 9 ? second : "0" + second) + "秒";
		} else {
			return "00天00小时00分00秒";
		}
	}

	/**
	 * 定义时间倒数的监听接口
	 */
	interface OnCountdownTimeListener {
		public void onCountdownTimeDraw(CountdownTime time);
	}

	/**
	 * Static, so one assignment applies to every CountdownTime instance.
	 */
	public static OnTimeCountdownOverListener onTimeCountdownOverListener;

	/**
	 * 时间到了之后调用。
	 */
	public interface OnTimeCountdownOverListener {
		void onTimeCountdownOver();
	};
}
