/*
 * Relays a dialog button click to the static MainActivity.dismissDialog, passing the dialog and
 * the clicked button index unchanged; it keeps no state, so any dialog can use it.
 */
package com.bit.mine.activities;

// Forwards dialog button clicks to MainActivity.
final class MainActivityDialogDismiss implements
		android.content.DialogInterface.OnClickListener {

	private final void dispatch(android.content.DialogInterface dialog, int which) {
		MainActivity.dismissDialog(dialog, which);
	}

	public MainActivityDialogDismiss() {
		super();
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
