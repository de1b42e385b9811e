package com.lorvelia.princeandprincess.app;

import android.os.SystemClock;
import android.util.Log;

/**
 * Waits briefly, then runs the asset copy on the UI thread unless the loader thread was interrupted
 *
 */
final class AssetLoadWaiter implements Runnable {
	
	/**
	 * Reached through activity to check loaderThread and to finish.
	 */
	final AssetLoaderActivity activity;
	
	AssetLoadWaiter(AssetLoaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Log.d("tag", "Thread run()");
				
		// Pause briefly
		SystemClock.sleep(500);
		
		// An interrupt closes the activity without copying any assets.
		if(activity.loaderThread.isInterrupted()) {
			activity.finish();
		} else {
			activity.runOnUiThread(new AssetCopyRunnable(this));
		}
	}
}
