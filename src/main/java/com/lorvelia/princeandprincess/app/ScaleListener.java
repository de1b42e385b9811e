/*
 * Handles pinch zoom by updating the overlay's shared static scale and position, then redrawing
 * it.
 */
package com.lorvelia.princeandprincess.app;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final Overlay overlay;
	
	ScaleListener(Overlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float scale = detector.getScaleFactor();
        Overlay.scaleFactor *= scale;
        
        // Don't let the object get too small or too large.
        Overlay.scaleFactor = Math.max(0.1f, Math.min(Overlay.scaleFactor, Overlay.maxScale));
        
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        
        // Offset of the pinch focus point from the overlay's current position.
        float x = focusX - Overlay.posX;
        float y = focusY - Overlay.posY;

        // With the focus 100 px right of posX and a scale of 1.2, x becomes 100 × 1.2 − 100 = 20.
        // posX then moves left by 20, so the point under the fingers stays in place.
        x = x * scale - x;
        y = y * scale - y;

        Overlay.posX = Overlay.posX - x;
        Overlay.posY = Overlay.posY - y;

		overlay.invalidate();
		
		return true;
	}
}
