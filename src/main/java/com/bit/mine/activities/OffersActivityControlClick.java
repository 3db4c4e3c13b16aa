/*
 * Holds one OffersActivity, fixed when built, and on every click passes the clicked view unchanged
 * to its onControlClick, adding no logic of its own.
 */
package com.bit.mine.activities;

// Forwards view clicks to OffersActivity.
final class OffersActivityControlClick implements
		android.view.View.OnClickListener {

	private final OffersActivity target;

	private final void dispatch(android.view.View view) {
		target.onControlClick(view);
	}

	public OffersActivityControlClick(OffersActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
