package com.bit.mine.activities;

// Forwards view clicks to MainActivity.
final class MainActivityControlClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but a MainActivity throws ClassCastException only on click.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((MainActivity) target).onControlClick(view);
	}

	public MainActivityControlClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
