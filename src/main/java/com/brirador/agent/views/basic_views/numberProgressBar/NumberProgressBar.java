/*
 * The bar is drawn from one clamped progress value. setProgress stores the value and calls
 * invalidate; onMeasure asks for just enough height for the bar or the text line, whichever is
 * taller; onDraw splits the width between the reached bar, the label and the unreached bar.
 */
package com.brirador.agent.views.basic_views.numberProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brirador.agent.R;

/**
 * A thin horizontal progress bar (0-100) with the percentage drawn where the reached part ends:
 * reached bar, "N%", then the rest of the bar in a lighter colour.
 */
public class NumberProgressBar extends View {

	private static final int MAX = 100;

	private int progress;

	private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float barHeight;
	private float textGap;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int reachedColor = getResources().getColor(R.color.text_common_tip_color);
		reachedPaint.setColor(reachedColor);
		unreachedPaint.setColor(getResources().getColor(R.color.bg_split_line_color));
		textPaint.setColor(reachedColor);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics()));
		barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		textGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	public int getProgress() {
		return progress;
	}

	/** Sets the progress, kept within 0-100, and redraws. */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted height is the taller of the bar and the text line (descent minus ascent),
		// rounded up, plus vertical padding. resolveSize keeps within an exact or at-most height
		// from the parent.
		int wanted = (int) Math.ceil(Math.max(barHeight, textPaint.descent() - textPaint.ascent()))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float cy = getHeight() / 2f;
		String text = progress + "%";
		float textWidth = textPaint.measureText(text);
		// The label and the gaps on both sides of it are taken out first. Example: 200 px wide
		// with no padding, "50%" 20 px wide and textGap 3 px gives barSpace 174.
		float barSpace = right - left - textWidth - 2 * textGap;
		// When the label and gaps are wider than the view, both bars get no room and only the
		// label is drawn.
		if (barSpace < 0) {
			barSpace = 0;
		}

		// Continuing the example: reachedEnd is 87, the label runs 90 to 110, and the unreached
		// bar runs 113 to 200. At 100 the unreached bar starts exactly at right and is skipped.
		float reachedEnd = left + barSpace * progress / MAX;
		if (reachedEnd > left) {
			canvas.drawRect(left, cy - barHeight / 2, reachedEnd, cy + barHeight / 2, reachedPaint);
		}
		float textStart = reachedEnd + textGap;
		// Subtracting half of (descent + ascent) from the centre line puts the text's vertical
		// middle on cy.
		canvas.drawText(text, textStart, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		float unreachedStart = textStart + textWidth + textGap;
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, cy - barHeight / 2, right, cy + barHeight / 2, unreachedPaint);
		}
	}
}
