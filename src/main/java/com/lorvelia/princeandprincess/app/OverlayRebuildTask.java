package com.lorvelia.princeandprincess.app;

import android.os.AsyncTask;

/**
 * Handles rebuilding the overlay when something has changed that requires it
 *
 */
final class OverlayRebuildTask extends AsyncTask<Integer, Void, String> {
	
	final MainActivity activity;
	
	OverlayRebuildTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
	}

	/**
	 * Only relays the color on a background thread; the rebuild itself runs in onProgressUpdate on
	 * the UI thread.
	 */
	@Override
	protected final String doInBackground(Integer... params) {		
		//grab the parameter
		MainActivity.overlayColor = params[0];
		
		//post our update
		publishProgress();
				
		return "Executed";
	}

	@Override
	protected final void onPostExecute(String result) {
        //invalidate the canvas to force a refresh
        activity.findViewById(R.id.overlayImageView).invalidate();
	}

	@Override
	protected final void onProgressUpdate(Void... values) {
		//grab the current opacity
		int opacity = MainActivity.overlay.getOpacity();
		
		//rebuild the overlay with the new color
		MainActivity.overlay = new Overlay(MainActivity.overlay.getContext(), MainActivity.overlay.overlayName, "blah", MainActivity.overlayColor);

		//set the opacity to match
		MainActivity.overlay.setOpacity(opacity);
	}
}
