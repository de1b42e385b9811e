package com.lorvelia.princeandprincess.app.gesture;

/**
 * Receives each step of a two-finger turn from RotationDetector
 */
public abstract class RotationListener {
	public abstract boolean onRotate(RotationEvent event);
}
