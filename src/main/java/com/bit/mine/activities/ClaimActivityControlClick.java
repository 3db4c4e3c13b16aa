package com.bit.mine.activities;

// Forwards view clicks to ClaimActivity.
final class ClaimActivityControlClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but a ClaimActivity throws ClassCastException only when clicked.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((ClaimActivity) target).onControlClick(view);
	}

	public ClaimActivityControlClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
