package com.bit.mine.activities;

// Forwards dialog button clicks to ClaimActivity.
final class ClaimActivityOnlineDialogOk implements
		android.content.DialogInterface.OnClickListener {

	private final Object target;

	/**
	 * Passes dialog and which through unchanged; a target other than ClaimActivity throws here.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		((ClaimActivity) target).onOnlineDialogOk(dialog, which);
	}

	public ClaimActivityOnlineDialogOk(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
