package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that sets the pending request as Opacity and shows the opacity slider
 *
 */
final class OpacityClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	OpacityClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Records the Opacity request before the slider is shown.
		MainActivity.pendingRequest = R.id.opacity;
		MainActivity.toggleOpacitySlider(activity);
	}
	
}
