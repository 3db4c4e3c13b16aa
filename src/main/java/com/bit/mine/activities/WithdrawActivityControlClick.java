package com.bit.mine.activities;

// Forwards view clicks to WithdrawActivity.
final class WithdrawActivityControlClick implements
		android.view.View.OnClickListener {

	/**
	 * Held as Object; anything but a WithdrawActivity throws ClassCastException only when clicked.
	 */
	private final Object target;

	private final void dispatch(android.view.View view) {
		((WithdrawActivity) target).onControlClick(view);
	}

	public WithdrawActivityControlClick(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.view.View view) {
		dispatch(view);
	}
}
