package com.bit.mine.activities;

// Forwards view clicks to ShareActivity.
final class ShareActivityControlClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but a ShareActivity throws ClassCastException only when clicked.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((ShareActivity) target).onControlClick(view);
	}

	public ShareActivityControlClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
