package com.lorvelia.princeandprincess.app;

import com.lorvelia.princeandprincess.app.gesture.MoveEvent;
import com.lorvelia.princeandprincess.app.gesture.MoveListener;

/**
 * Applies the gesture's rotation change to the overlay
 *
 */
final class PanListener extends MoveListener {
	
	/**
	 * Rotation is a static field shared by all overlays, while this instance is used only to
	 * invalidate.
	 */
	final Overlay overlay;
	
	PanListener(Overlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final boolean onMove(MoveEvent me) {
		// Subtracting the delta turns the overlay opposite to the reported rotation sign.
		Overlay.rotationDegrees -= me.getRotationDelta();
		overlay.invalidate();
		return true;
	}
}
