package com.bit.mine.activities;

// Forwards dialog button clicks to MainActivity.
final class MainActivityDialogClick4 implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * Calls a static method on MainActivity, so no activity instance is kept here.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		MainActivity.dismissDialog(dialog, which);
	}

	public MainActivityDialogClick4() {
		super();
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
