package com.brirador.agent.views.basic_views.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brirador.agent.R;
import com.brirador.agent.views.basic_views.numberProgressBar.OnProgressBarListener;

/**
 * A half-circle gauge over the top of the view, from the left end (0) to the right end (the
 * maximum, 100), so each unit is 1.8 degrees; the part up to the progress is drawn in colour.
 * Below the centre it shows the text (or the whole progress when no text is set) followed by the
 * suffix.
 */
public class ArcProgress extends View {

	private static final float MAX = 100f;

	private float progress;
	private String text;
	private String suffixText = "%";
	private OnProgressBarListener listener;

	private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int finishedColor;
	private int unfinishedColor;

	public ArcProgress(Context context) {
		this(context, null);
	}

	public ArcProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		finishedColor = getResources().getColor(R.color.text_performance_chart_color);
		unfinishedColor = getResources().getColor(R.color.bg_split_line_color);
		arcPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.text_sale_money_color));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
	}

	public float getProgress() {
		return progress;
	}

	/** Sets the progress, at most the maximum (100), and redraws. */
	public void setProgress(float progress) {
		this.progress = Math.min(progress, MAX);
		invalidate();
	}

	/**
	 * Moves the progress by step (-1, 0 or 1), redraws, then tells the listener the maximum, half
	 * of it, the maximum again as the limit of the bar, and the caller's itemId and target.
	 */
	public void incrementProgressBy(int step, int itemId, float target) {
		setProgress(progress + step);
		if (listener != null) {
			listener.onProgressChange(MAX, MAX / 2, MAX, itemId, target);
		}
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		this.listener = listener;
	}

	public void setSuffixText(String suffixText) {
		this.suffixText = suffixText;
		invalidate();
	}

	/** Text shown in place of the progress number. */
	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public String getText() {
		return text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float strokeWidth = size / 12f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = size / 2f - strokeWidth;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		arcPaint.setStrokeWidth(strokeWidth);

		arcPaint.setColor(unfinishedColor);
		canvas.drawArc(oval, 180f, 180f, false, arcPaint);
		float shown = Math.max(progress, 0f);
		if (shown > 0) {
			arcPaint.setColor(finishedColor);
			canvas.drawArc(oval, 180f, 180f * shown / MAX, false, arcPaint);
		}

		String centre = (text != null ? text : String.valueOf((int) progress))
				+ (suffixText != null ? suffixText : "");
		canvas.drawText(centre, cx, cy + textPaint.getTextSize() * 1.5f, textPaint);
	}
}
