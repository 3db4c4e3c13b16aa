package com.bit.mine.activities;

// Forwards view clicks to OffersActivity.
final class OffersActivityControlClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but an OffersActivity throws ClassCastException only when clicked.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((OffersActivity) target).onControlClick(view);
	}

	public OffersActivityControlClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
