package com.bit.mine.activities;

// Runs a step of SplashActivity.
final class SplashActivityOpenMain implements Runnable {

	/**
	 * Must be a SplashActivity; the cast happens only when run.
	 */
	private final Object target;

	private final void dispatch() {
		((SplashActivity) target).openMainActivity();
	}

	public SplashActivityOpenMain(Object target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
