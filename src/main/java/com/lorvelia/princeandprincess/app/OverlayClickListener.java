package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that sets the pending request as Change Overlay and launches the overlay chooser
 *
 */
final class OverlayClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	OverlayClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Records the pending request before launching, so the returning chooser result can be
		// matched to it.
		MainActivity.pendingRequest = R.id.overlay;
		MainActivity.openCategoryChooser(activity);
	}
	
}
