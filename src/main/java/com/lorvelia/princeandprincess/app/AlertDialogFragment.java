/*
 * Builds the dialog shown after a save. newInstance stores the title resource in the arguments
 * bundle, and onCreateDialog reads it back. It then wires the OK, Open and Cancel buttons to
 * listeners that each hold this fragment.
 */
package com.lorvelia.princeandprincess.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public final class AlertDialogFragment extends DialogFragment {

    public static AlertDialogFragment newInstance() {
    	AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", R.string.alert_dialog_two_buttons_title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

    	// Reads the key that newInstance sets; a fragment created without setArguments has null
    	// arguments.
    	int title = getArguments().getInt("title");
        
    	return new AlertDialog.Builder(getActivity())
        .setTitle(title)
        .setPositiveButton(R.string.alert_dialog_ok, new OkClickListener(this))
        .setNeutralButton(R.string.alert_dialog_open, new OpenClickListener(this))
        .setNegativeButton(R.string.alert_dialog_cancel, new CancelClickListener(this))
        .create();
    }
}
