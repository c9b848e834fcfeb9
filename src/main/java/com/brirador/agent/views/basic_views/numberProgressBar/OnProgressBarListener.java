package com.brirador.agent.views.basic_views.numberProgressBar;

/**
 * Told after every step of a progress bar (ArcProgress.incrementProgressBy).
 */
public interface OnProgressBarListener {

	/**
	 * @param maxProgressValue   the bar's maximum
	 * @param halfProgressValue  half of the maximum
	 * @param progress           the highest value the bar can show (its maximum)
	 * @param itemId             the id the caller passed with the step
	 * @param progressFloatValue the target value the caller passed with the step
	 */
	void onProgressChange(float maxProgressValue, float halfProgressValue, float progress, int itemId,
			float progressFloatValue);
}
