package com.lorvelia.princeandprincess.app;

import com.lorvelia.princeandprincess.app.util.FileUtils;

import java.io.File;

/**
 * Class which is used to copy files to the app assets directory 
 *
 */
final class AssetCopyRunnable implements Runnable {
	
	final AssetLoadWaiter loader;
	
	AssetCopyRunnable(AssetLoadWaiter loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		// Prepares the data directory before copying, so the copy has somewhere to write.
		FileUtils.prepareDirectory(new File(MainActivity.dataDir));
		FileUtils.copyAssetFolder("samples", loader.activity.context);
		
		// Finishes only after the copy, since this runs on the UI thread.
		loader.activity.finish();
	}
	
}
