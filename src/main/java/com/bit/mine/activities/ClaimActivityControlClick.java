/*
 * Holds one ClaimActivity, fixed when built, and on every click passes the clicked view unchanged
 * to its onControlClick, adding no logic of its own.
 */
package com.bit.mine.activities;

// Forwards view clicks to ClaimActivity.
final class ClaimActivityControlClick implements
		android.view.View.OnClickListener {

	private final ClaimActivity target;

	private final void dispatch(android.view.View view) {
		target.onControlClick(view);
	}

	public ClaimActivityControlClick(ClaimActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
