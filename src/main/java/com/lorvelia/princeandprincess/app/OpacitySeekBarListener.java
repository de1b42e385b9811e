/*
 * Drives overlay opacity from the slider. Each progress change sets the shared overlay's opacity
 * and redraws its view, and releasing the thumb hides the slider again.
 */
package com.lorvelia.princeandprincess.app;

import android.view.View;
import android.widget.SeekBar;

/**
 * OnSeekBarChangeListener for the opacity slider control 
 *
 */
final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity mainActivity;
	final SeekBar seekBar;
	
	OpacitySeekBarListener(final MainActivity mainActivity, final SeekBar seekBar) {
		this.mainActivity = mainActivity;
		this.seekBar = seekBar;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar's current progress is used directly as the opacity value.
		MainActivity.overlay.setOpacity(seekBar.getProgress());
		// invalidate makes the overlay view redraw with the new opacity.
		mainActivity.findViewById(R.id.overlayImageView).invalidate();		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.seekBar.setVisibility(View.INVISIBLE);
	}
}
