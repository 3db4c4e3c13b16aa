package com.bit.mine.activities;

// Forwards dialog button clicks to SplashActivity.
final class SplashActivityOnlineDialogOk implements
		android.content.DialogInterface.OnClickListener {

	private final SplashActivity target;

	/**
	 * Passes dialog and which through unchanged.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		target.onOnlineDialogOk(dialog, which);
	}

	public SplashActivityOnlineDialogOk(SplashActivity target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
