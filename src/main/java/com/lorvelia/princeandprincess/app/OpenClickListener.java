/*
 * Handles the dialog's Open button by asking MainActivity to view the saved image.
 */
package com.lorvelia.princeandprincess.app;

import android.content.DialogInterface;

final class OpenClickListener implements DialogInterface.OnClickListener {
	final AlertDialogFragment dialog;
	
	OpenClickListener(final AlertDialogFragment dialog) {
		this.dialog = dialog;		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The cast only works while the fragment is hosted by a MainActivity.
		MainActivity.viewSavedImage((MainActivity)this.dialog.getActivity());
    }
}
