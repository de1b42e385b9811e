package com.lorvelia.princeandprincess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the app in Robolectric as the launcher would and plays the device's part: the preview's
 * surface, whose drawing lands in {@link #bitmap}.
 */
final class Host implements SurfaceHolder {

	final Bitmap bitmap;

	private Host(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Starts MainActivity with the intent on a fresh install: runs the asset loader that it starts
	 * and hands its result back.
	 */
	static MainActivity start(Intent intent) {
		// A new process starts with these statics at their initial values
		MainActivity.pendingRequest = 0;
		MainActivity.overlayColor = -1;
		CategoryChooserActivity.selectedCategory = "none";
		CategoryChooserActivity.requestCode = 1;

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowActivity.IntentForResult loading = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("a first start unpacks the assets", loading);
		assertEquals(AssetLoaderActivity.class.getName(), loading.intent.getComponent().getClassName());
		assertEquals(1, loading.requestCode);
		shadowOf(main).clearNextStartedActivities();

		ActivityController<AssetLoaderActivity> loader =
				Robolectric.buildActivity(AssetLoaderActivity.class, loading.intent).setup();
		idleUntil(() -> loader.get().isFinishing());
		assertTrue(new File(MainActivity.dataDir + "samples/sample.jpg").exists());
		shadowOf(main).receiveResult(loading.intent, android.app.Activity.RESULT_CANCELED, null);
		return main;
	}

	/**
	 * Creates the preview's surface, of the SurfaceView's size, as the device would.
	 */
	static Host showPreview(MainActivity main) {
		View view = main.findViewById(R.id.surfaceView);
		Host host = new Host(view.getWidth(), view.getHeight());
		ReflectionHelpers.setField(main, "surfaceHolder", host);
		main.surfaceCreated(host);
		return host;
	}

	/**
	 * Runs the main looper, while background work goes on, until the condition holds.
	 */
	static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The pixel that the preview drew at the centre of the surface */
	int centre() {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Asserts that each channel of the pixel is within 8 of the expected colour's (a JPEG's rounding).
	 */
	static void assertColour(int expected, int pixel) {
		assertTrue(Integer.toHexString(pixel) + " is not " + Integer.toHexString(expected),
				Math.abs(Color.red(expected) - Color.red(pixel)) <= 8
				&& Math.abs(Color.green(expected) - Color.green(pixel)) <= 8
				&& Math.abs(Color.blue(expected) - Color.blue(pixel)) <= 8);
	}

	@Override
	public Surface getSurface() {
		return new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};
	}

	@Override
	public Canvas lockCanvas() {
		return new Canvas(bitmap);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void addCallback(Callback callback) {}

	@Override
	public void removeCallback(Callback callback) {}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {}

	@Override
	public void setFixedSize(int width, int height) {}

	@Override
	public void setSizeFromLayout() {}

	@Override
	public void setFormat(int format) {}

	@Override
	public void setKeepScreenOn(boolean screenOn) {}
}
