package com.bit.mine.activities;

// Runs a step of SplashActivity.
final class SplashActivityRun1 implements Runnable {

	/**
	 * Must be a SplashActivity; the cast happens only when run.
	 */
	private final Object target;

	private final void dispatch() {
		((SplashActivity) target).openStartActivity();
	}

	public SplashActivityRun1(Object target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
