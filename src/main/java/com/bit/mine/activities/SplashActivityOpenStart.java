/*
 * Runnable bound to one SplashActivity whose every run calls openStartActivity; when that happens
 * depends on where the runnable is posted.
 */
package com.bit.mine.activities;

// Runs a step of SplashActivity.
final class SplashActivityOpenStart implements Runnable {

	private final SplashActivity target;

	private final void dispatch() {
		target.openStartActivity();
	}

	public SplashActivityOpenStart(SplashActivity target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
