package com.lorvelia.princeandprincess.app.util;

import android.content.Context;
import android.util.Log;

import com.lorvelia.princeandprincess.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares folders and unpacks the app assets into the data directory
 */
public final class FileUtils {

	/**
	 * Makes the folder and its missing parents
	 */
	public static void prepareDirectory(File dir) {
		if (!dir.exists())
			//noinspection ResultOfMethodCallIgnored
			dir.mkdirs();
	}

	/**
	 * Copies every file of assets/folder into MainActivity.dataDir + folder + "/"
	 */
	public static void copyAssetFolder(String folder, Context context) {
		File target = new File(MainActivity.dataDir + folder + "/");
		prepareDirectory(target);
		byte[] buffer = new byte[8192];
		try {
			for (String name : context.getAssets().list(folder)) {
				InputStream in = context.getAssets().open(folder + "/" + name);
				OutputStream out = new FileOutputStream(new File(target, name));
				try {
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		} catch (IOException e) {
			Log.e("FileUtils", "Copying assets/" + folder + " failed", e);
		}
	}
}
