package com.bit.mine.activities;

// Forwards dialog button clicks to ClaimActivity.
final class ClaimActivityOnlineDialogOk implements
		android.content.DialogInterface.OnClickListener {

	private final ClaimActivity target;

	/**
	 * Passes dialog and which through unchanged.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		target.onOnlineDialogOk(dialog, which);
	}

	public ClaimActivityOnlineDialogOk(ClaimActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
