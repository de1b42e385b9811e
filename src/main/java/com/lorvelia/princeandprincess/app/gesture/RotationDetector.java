package com.lorvelia.princeandprincess.app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line from the first to the second finger while two fingers are down and reports
 * each change of its angle to the listener
 */
public class RotationDetector {

	private final RotationListener listener;
	private boolean inProgress;
	private boolean hasAngle;
	private float lastAngle;

	public RotationDetector(Context context, RotationListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() == 2) {
				inProgress = true;
				hasAngle = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (inProgress) {
				// Screen y grows downwards, so it is negated to count counter-clockwise as positive
				float angle = (float) Math.toDegrees(Math.atan2(ev.getY(0) - ev.getY(1), ev.getX(1) - ev.getX(0)));
				if (hasAngle) {
					float delta = angle - lastAngle;
					if (delta > 180f) delta -= 360f;
					if (delta < -180f) delta += 360f;
					listener.onRotate(new RotationEvent(delta));
				}
				lastAngle = angle;
				hasAngle = true;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			break;
		}
		return true;
	}
}
