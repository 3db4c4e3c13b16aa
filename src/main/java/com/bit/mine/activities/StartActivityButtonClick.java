/*
 * Holds one StartActivity, fixed when built, and on every click passes the clicked view unchanged
 * to its onButtonClick, adding no logic of its own.
 */
package com.bit.mine.activities;

// Forwards view clicks to StartActivity.
final class StartActivityButtonClick implements
		android.view.View.OnClickListener {

	private final StartActivity target;

	private final void dispatch(android.view.View view) {
		target.onButtonClick(view);
	}

	public StartActivityButtonClick(StartActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
