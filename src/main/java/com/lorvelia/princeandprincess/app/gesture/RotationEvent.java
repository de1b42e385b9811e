package com.lorvelia.princeandprincess.app.gesture;

/**
 * One step of a two-finger turn
 */
public final class RotationEvent {

	private final float rotationDelta;

	RotationEvent(float rotationDelta) {
		this.rotationDelta = rotationDelta;
	}

	/**
	 * The degrees that the line between the first two fingers turned since the previous event,
	 * positive when it turned counter-clockwise on the screen
	 */
	public float getRotationDelta() {
		return rotationDelta;
	}
}
