/*
 * Saves the edited image off the UI thread. The progress bar is shown first and
 * MainActivity.saveImage runs in the background. Back on the UI thread the bar is hidden, then
 * either a failure toast or the OK/Open/Cancel dialog is shown.
 */
package com.lorvelia.princeandprincess.app;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.widget.Toast;

final class SaveImageTask extends AsyncTask<String, Void, String> {
	
	final MainActivity activity;
	
	SaveImageTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		MainActivity.showProgressBar(activity);
	}

	@Override
	protected final String doInBackground(String... params) {
		// The result string carries success to onPostExecute, which compares it with "Executed".
		return MainActivity.saveImage(activity) ? "Executed" : "Failed";
	}

	@Override
	protected final void onPostExecute(String result) {
		MainActivity.hideProgressBar(activity);
        // The result dialog is shown only after a save has succeeded; a failed one is told in a toast.
        if (!"Executed".equals(result)) {
            Toast.makeText(activity, "Could not save the image", Toast.LENGTH_LONG).show();
            return;
        }
        DialogFragment newFragment = AlertDialogFragment.newInstance();
        newFragment.show(activity.getFragmentManager(), "dialog");
	}

	@Override
	protected final void onProgressUpdate(Void... values) {
		
	}
}
