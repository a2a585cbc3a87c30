/*
 * Text view that draws the remaining time from a CountdownTime, centred in its bounds. While
 * attached, a daemon Timer calls countdown once a second off the main thread. The CountdownTime
 * then calls onCountdownTimeDraw, which stores it and posts a redraw, and onDraw formats it
 * through getTimeText. With no CountdownTime set, an all-zero text is drawn.
 */
package com.raltetor.base.common.widget.countdowntimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownView extends AppCompatTextView implements CountdownTime.OnCountdownTimeListener {
	private int TEXT_COLOR = 0xFFEC5743;
	private Paint textPaint;
	private Rect bounds;
	private CountdownTime countdownTime;
	private Timer timer;

	public CountdownView(Context context) {
		super(context);
		init();
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Uses the TextView's own paint, so later color changes through update affect this drawing.
	 */
	private void init() {
		bounds = new Rect();
		textPaint = getPaint();
		textPaint.setTextSize(getTextSize());
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setStrokeWidth(1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Daemon timer ticking every second off the main thread while the view is attached. This
		// is why the draw callback uses postInvalidate. Ticks keep coming after time is up, and
		// countdown then only redraws.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (countdownTime != null)
					countdownTime.countdown();
			}
		}, 1 * 1000, 1 * 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	/**
	 * The argument goes straight to setColor, so it must be an ARGB color value.
	 */
	public void update(int colorId) {
		textPaint.setColor(colorId);
		invalidate();
	}

	private void drawText(Canvas canvas) {
		String text;
		if (countdownTime == null) {
			text = "00天00小时00分00秒";
		} else {
			text = countdownTime.getTimeText();
		}
		// Bounds are reset first because getTextBounds writes into the reused rect.
		bounds.set(0, 0, 0, 0);
		textPaint.getTextBounds(text, 0, text.length(), bounds);

		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centres the text vertically. With height 60, top -40 and bottom 10: (60 - 10 - 40) / 2 +
		// 40 = 45, so the glyphs span 5 to 55.
		int baseline = (
				this.getMeasuredHeight()
						- fontMetrics.bottom
						+ fontMetrics.top) / 2
				- fontMetrics.top;
		// Centres horizontally using the measured ink width of the current text.
		int x = this.getMeasuredWidth() / 2 - bounds.width() / 2;
		canvas.drawText(text, x, baseline, textPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawText(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		// Preferred width is the all-zero text, which suits fewer than ten days. EXACTLY takes the
		// spec size, AT_MOST clamps to it, and UNSPECIFIED keeps the preferred width.
		float prefer = textPaint.measureText("00天00小时00分00秒");
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = (int) prefer;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Preferred height is the full font extent, bottom minus the negative top.
		float prefer = fontMetrics.bottom - fontMetrics.top;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = (int) prefer;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public void onCountdownTimeDraw(CountdownTime time) {
		countdownTime = time;
		postInvalidate();
	}

	/**
	 * A non-positive value zeroes an existing countdown without firing the over-listener. A
	 * positive value replaces the countdown with a new one that reports to this view.
	 */
	public void setCountdownTime(int seconds) {
		if (seconds <= 0) {
			if (countdownTime != null) {
				countdownTime.setSeconds(0);
			} else {
				countdownTime = new CountdownTime(seconds, this);
			}
		} else {
			countdownTime = new CountdownTime(seconds, this);
		}
		postInvalidate();
	}

	public CountdownTime getCountdownTime() {
		return countdownTime;
	}

	/**
	 * Does not redraw, and the given object keeps its own listener.
	 */
	public void setCountdownTime(CountdownTime countdownTime) {
		this.countdownTime = countdownTime;
	}
}
