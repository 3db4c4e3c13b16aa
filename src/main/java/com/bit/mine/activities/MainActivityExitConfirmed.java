package com.bit.mine.activities;

// Forwards dialog button clicks to MainActivity.
final class MainActivityExitConfirmed implements
		android.content.DialogInterface.OnClickListener {

	private final MainActivity target;

	/**
	 * Passes dialog and which through unchanged.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		target.onExitConfirmed(dialog, which);
	}

	public MainActivityExitConfirmed(MainActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
