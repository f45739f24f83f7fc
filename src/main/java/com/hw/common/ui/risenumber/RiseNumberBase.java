/*
 * Chainable setup for a RiseNumberTextView: set number and duration, an end listener, then start.
 */
package com.hw.common.ui.risenumber;

public interface RiseNumberBase {

	RiseNumberTextView withNumber(float number);

	RiseNumberTextView withNumber(int number);

	RiseNumberTextView setDuration(long duration);

	void setOnEnd(RiseNumberTextView.EndListener endListener);

	void start();
}
