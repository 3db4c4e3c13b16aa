package com.bit.mine.activities;

// Forwards dialog button clicks to MainActivity.
final class MainActivityExitConfirmed implements
		android.content.DialogInterface.OnClickListener {

	private final Object target;

	/**
	 * Passes dialog and which through unchanged; a target other than MainActivity throws here.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		((MainActivity) target).onExitConfirmed(dialog, which);
	}

	public MainActivityExitConfirmed(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
