package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that sets the pending request as Save and runs the save task
 *
 */
final class SaveClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	SaveClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Sets the pending request before the task starts, so its callbacks see the Save request.
		MainActivity.pendingRequest = R.id.saveButton;
		// The string argument is never read by SaveImageTask.
		new SaveImageTask(activity).execute("hello");
	}
	
}
