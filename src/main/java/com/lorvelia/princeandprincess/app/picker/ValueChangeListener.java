package com.lorvelia.princeandprincess.app.picker;

/**
 * Receives the value chosen in a picker
 */
public interface ValueChangeListener {
	void onValueChanged(int value);
}
