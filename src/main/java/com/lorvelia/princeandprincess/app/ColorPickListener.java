/*
 * Each picked color is stored in MainActivity's shared overlayColor and passed to a new
 * OverlayRebuildTask, which rebuilds the overlay with it.
 */
package com.lorvelia.princeandprincess.app;

import com.lorvelia.princeandprincess.app.picker.ValueChangeListener;

/**
 * Provides a callback for when the color has changed
 */
final class ColorPickListener implements ValueChangeListener {
	
	final MainActivity activity;
	
	ColorPickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(int newColor) {
		MainActivity.overlayColor = newColor;
		new OverlayRebuildTask(activity).execute(newColor);
	}
}
