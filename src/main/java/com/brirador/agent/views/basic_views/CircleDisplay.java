package com.brirador.agent.views.basic_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brirador.agent.R;

import java.util.Locale;

/**
 * A completion ring: the whole circle in the ring colour at a dim alpha, the shown value as a
 * full-colour arc of it (value / total of 360 degrees, from the start angle, clockwise), and the
 * value as text with its unit in the middle. showValue can grow the arc and the number from 0
 * over the animation duration.
 */
public class CircleDisplay extends View {

	private int animDuration = 1000;
	// Ring width in percent of the circle's radius.
	private float valueWidthPercent = 50f;
	private int color;
	private int dimAlpha = 80;
	private float startAngle = 270f;
	private boolean drawText = true;
	private int formatDigits = 0;
	private String unit = "%";
	private boolean touchEnabled = true;
	// Kept for the callers' settings; this ring offers no touch selection, where a step applies.
	private float stepSize = 1f;

	private float value;
	private float total = 100f;
	// 0..1 while the arc grows, 1 when it shows the whole value.
	private float phase = 1f;
	private ValueAnimator animator;

	private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleDisplay(Context context) {
		this(context, null);
	}

	public CircleDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		color = getResources().getColor(R.color.text_performance_chart_color);
		arcPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.text_common_common_color));
		setTextSize(24f);
	}

	public void setAnimDuration(int durationMillis) {
		animDuration = durationMillis;
	}

	public void setValueWidthPercent(float percent) {
		valueWidthPercent = percent;
		invalidate();
	}

	/** Text size in sp. */
	public void setTextSize(float size) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				getResources().getDisplayMetrics()));
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		invalidate();
	}

	public void setFormatDigits(int digits) {
		formatDigits = digits;
		invalidate();
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public void setStepSize(float stepSize) {
		this.stepSize = stepSize;
	}

	/** Alpha (0-255) of the full circle drawn behind the value arc. */
	public void setDimAlpha(int alpha) {
		dimAlpha = alpha;
		invalidate();
	}

	/** Angle of the arc's start in degrees, clockwise from 3 o'clock (270 is the top). */
	public void setStartAngle(float angle) {
		startAngle = angle;
		invalidate();
	}

	/**
	 * Shows toShow out of total. With animated and a positive duration the arc and the number
	 * grow from 0 to the value; otherwise the value is drawn at once.
	 */
	public void showValue(float toShow, float total, boolean animated) {
		value = toShow;
		this.total = total;
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (animated && animDuration > 0) {
			phase = 0f;
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(animDuration);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					phase = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			phase = 1f;
		}
		invalidate();
	}

	/** The text in the middle of the ring as it is drawn now, e.g. "67%" (unit included). */
	public String getValueText() {
		return String.format(Locale.US, "%." + Math.max(formatDigits, 0) + "f", value * phase) + unit;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without touch, taps are left to the parent's click listener.
		return touchEnabled && super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		if (radius <= 0) {
			return;
		}
		float ringWidth = radius * valueWidthPercent / 100f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = radius - ringWidth / 2f;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		arcPaint.setStrokeWidth(ringWidth);

		arcPaint.setColor(color);
		arcPaint.setAlpha(dimAlpha);
		canvas.drawCircle(cx, cy, r, arcPaint);

		if (total > 0) {
			float sweep = 360f * Math.min(Math.max(value * phase / total, 0f), 1f);
			arcPaint.setColor(color);
			canvas.drawArc(oval, startAngle, sweep, false, arcPaint);
		}

		if (drawText) {
			float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(getValueText(), cx, baseline, textPaint);
		}
	}
}
