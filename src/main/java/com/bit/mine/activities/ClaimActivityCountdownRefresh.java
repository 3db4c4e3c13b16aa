package com.bit.mine.activities;

// Runs a step of ClaimActivity.UpdateTask.
final class ClaimActivityCountdownRefresh implements Runnable {

	/**
	 * Must be a ClaimActivity.UpdateTask; the cast is checked only when run.
	 */
	private final Object target;

	private final void dispatch() {
		((ClaimActivity.UpdateTask) target).refreshCountdown();
	}

	public ClaimActivityCountdownRefresh(Object target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
