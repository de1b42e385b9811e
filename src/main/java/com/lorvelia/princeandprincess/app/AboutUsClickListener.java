package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that sets the pending request as About Us and shows the about information
 *
 */
final class AboutUsClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	AboutUsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Records the About Us request before the information is shown.
		MainActivity.pendingRequest = R.id.about_us;
		MainActivity.openAboutUs(activity);
	}
	
}
