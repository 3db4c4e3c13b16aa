package com.bit.mine.activities;

// Forwards the ad-closed callback to MainActivity.
final class MainActivityAccountAdClosed implements
		com.appnext.core.callbacks.OnAdClosed {

	/**
	 * The cast to MainActivity happens at callback time, not at construction.
	 */
	private final Object target;

	private final void dispatch() {
		((MainActivity) target).onAccountAdClosed();
	}

	public MainActivityAccountAdClosed(Object target) {
		this.target = target;
	}

	@Override
	public final void onAdClosed() {
		dispatch();
	}
}
