/*
 * Shows the asset-loading layout and runs an AssetLoadWaiter, given this activity, on a background
 * thread, which onDestroy interrupts.
 */
package com.lorvelia.princeandprincess.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class AssetLoaderActivity extends Activity {

    // The background thread started by this activity, interrupted when it is destroyed
	Thread loaderThread;
	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.load_assets);
		// Read from MainActivity's static field, which its onCreate sets before launching this
		// activity.
		context = MainActivity.appContext;
		
		loaderThread = new Thread(new AssetLoadWaiter(this));
		loaderThread.start();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loaderThread.interrupt();
	}
}
