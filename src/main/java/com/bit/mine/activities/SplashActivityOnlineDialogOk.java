package com.bit.mine.activities;

// Forwards dialog button clicks to SplashActivity.
final class SplashActivityOnlineDialogOk implements
		android.content.DialogInterface.OnClickListener {

	private final Object target;

	/**
	 * Passes dialog and which through unchanged; a target other than SplashActivity throws here.
	 */
	private final void dispatch(android.content.DialogInterface dialog, int which) {
		((SplashActivity) target).onOnlineDialogOk(dialog, which);
	}

	public SplashActivityOnlineDialogOk(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(android.content.DialogInterface dialog, int which) {
		dispatch(dialog, which);
	}
}
