/*
 * Runnable bound to one SplashActivity whose every run calls openMainActivity; when that happens
 * depends on where the runnable is posted.
 */
package com.bit.mine.activities;

// Runs a step of SplashActivity.
final class SplashActivityOpenMain implements Runnable {

	private final SplashActivity target;

	private final void dispatch() {
		target.openMainActivity();
	}

	public SplashActivityOpenMain(SplashActivity target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
