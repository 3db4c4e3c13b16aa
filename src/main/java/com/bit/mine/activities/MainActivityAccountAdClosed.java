/*
 * Appnext close callback tied to one MainActivity given at construction; each time the ad reports
 * it was closed, it calls that activity's onAccountAdClosed.
 */
package com.bit.mine.activities;

// Forwards the ad-closed callback to MainActivity.
final class MainActivityAccountAdClosed implements
		com.appnext.core.callbacks.OnAdClosed {

	private final MainActivity target;

	private final void dispatch() {
		target.onAccountAdClosed();
	}

	public MainActivityAccountAdClosed(MainActivity target) {
		this.target = target;
	}

	@Override
	public final void onAdClosed() {
		dispatch();
	}
}
