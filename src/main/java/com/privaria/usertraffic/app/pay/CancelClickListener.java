/*
 * Negative button of the install confirmation dialog; it adds nothing beyond the dialog closing
 * itself.
 */
package com.privaria.usertraffic.app.pay;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final UpdateManager updater;

	CancelClickListener(UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
