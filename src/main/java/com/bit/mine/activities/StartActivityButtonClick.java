package com.bit.mine.activities;

// Forwards view clicks to StartActivity.
final class StartActivityButtonClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but a StartActivity throws ClassCastException only when clicked.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((StartActivity) target).onButtonClick(view);
	}

	public StartActivityButtonClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
