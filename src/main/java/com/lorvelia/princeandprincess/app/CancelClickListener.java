/*
 * Handles the dialog's Cancel button; onClick does nothing, so pressing it only closes the dialog.
 */
package com.lorvelia.princeandprincess.app;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AlertDialogFragment dialog;
	
	CancelClickListener(final AlertDialogFragment dialog) {
		this.dialog = dialog;		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
    }
}
