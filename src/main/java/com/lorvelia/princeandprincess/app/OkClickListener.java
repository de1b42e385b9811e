/*
 * Handles the dialog's OK button by asking MainActivity to share the saved image.
 */
package com.lorvelia.princeandprincess.app;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	final AlertDialogFragment dialog;
	
	OkClickListener(final AlertDialogFragment dialog) {
		this.dialog = dialog;		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The cast only works while the fragment is attached to a MainActivity.
		MainActivity.shareSavedImage((MainActivity)this.dialog.getActivity());
    }
}
