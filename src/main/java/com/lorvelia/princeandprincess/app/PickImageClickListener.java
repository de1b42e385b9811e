package com.lorvelia.princeandprincess.app;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Click listener that sets the pending request as Pick Image and gets an image from the gallery
 *
 */
final class PickImageClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	PickImageClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Records the pending request so the result of the gallery pick can be routed later.
		MainActivity.pendingRequest = R.id.picButton;		
		Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);		
		// Request code 1 is what the result handler receives when the user returns from the
		// gallery.
		activity.startActivityForResult(pictureActionIntent, 1);
	}
	
}
