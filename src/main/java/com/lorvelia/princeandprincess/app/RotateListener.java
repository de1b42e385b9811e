/*
 * Turns rotation gestures into overlay rotation. Each event's delta is taken from the shared
 * static rotationDegrees, then the overlay view is redrawn.
 */
package com.lorvelia.princeandprincess.app;

import com.lorvelia.princeandprincess.app.gesture.RotationEvent;
import com.lorvelia.princeandprincess.app.gesture.RotationListener;

/**
 * Applies the gesture's rotation change to the overlay
 *
 */
final class RotateListener extends RotationListener {
	
	final Overlay overlay;
	
	RotateListener(Overlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final boolean onRotate(RotationEvent event) {
		// Subtracting flips the delta's sign before it is applied to the overlay.
		Overlay.rotationDegrees -= event.getRotationDelta();
		overlay.invalidate();
		return true;
	}
}
