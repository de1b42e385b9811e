package com.lorvelia.princeandprincess.app.gesture;

/**
 * Receives each step of a two-finger turn from RotationDetector
 */
public abstract class MoveListener {
	public abstract boolean onMove(MoveEvent event);
}
