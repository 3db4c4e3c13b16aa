/*
 * Runnable bound at construction to one ClaimActivity.UpdateTask; each run calls its
 * refreshCountdown, so the code that posts or schedules it decides when the countdown redraws.
 */
package com.bit.mine.activities;

// Runs a step of ClaimActivity.UpdateTask.
final class ClaimActivityCountdownRefresh implements Runnable {

	private final ClaimActivity.UpdateTask target;

	private final void dispatch() {
		target.refreshCountdown();
	}

	public ClaimActivityCountdownRefresh(ClaimActivity.UpdateTask target) {
		this.target = target;
	}

	@Override
	public final void run() {
		dispatch();
	}
}
