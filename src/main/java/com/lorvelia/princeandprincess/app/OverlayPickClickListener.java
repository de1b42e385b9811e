package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that stores the file name of the clicked thumbnail as the overlay then closes the chooser
 *
 */
final class OverlayPickClickListener implements View.OnClickListener {
	
	final OverlayChooserActivity activity;
	
	OverlayPickClickListener(OverlayChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag must start with "thumbnails/"; for example "thumbnails/heart_1.png" becomes
		// "heart_1.png".
		String tag = view.getTag().toString();
		tag = tag.substring("thumbnails/".length());
		
		MainActivity.overlayName = tag;
		// Resets the request code to 0 before closing the chooser.
		CategoryChooserActivity.requestCode = 0;
		activity.finish();
	}
	
}
