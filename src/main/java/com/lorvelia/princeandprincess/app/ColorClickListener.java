package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that sets the pending request as Color and shows the color picker
 *
 */
final class ColorClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	ColorClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Records the Color request before the picker is shown.
		MainActivity.pendingRequest = R.id.color;
		MainActivity.showColorPicker(activity);
	}
	
}
