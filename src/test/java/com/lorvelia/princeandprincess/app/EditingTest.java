package com.lorvelia.princeandprincess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {

	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	MainActivity main;
	View preview;
	long time;

	@Before
	public void start() {
		main = Host.start(new Intent(Intent.ACTION_MAIN));
		Host.showPreview(main);
		preview = main.findViewById(R.id.overlayImageView);
	}

	/** Hands the preview one touch event, the fingers at x0, y0, x1, y1, ... */
	void touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Events half a second apart, so that no two taps make a double tap
		time += 500;
		MotionEvent event = MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		preview.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Two fingers on a horizontal line through y = 200, their spreads each step in turn */
	void pinch(float... spreads) {
		touch(MotionEvent.ACTION_DOWN, 160 - spreads[0] / 2, 200);
		touch(SECOND_DOWN, 160 - spreads[0] / 2, 200, 160 + spreads[0] / 2, 200);
		for (float spread : spreads) {
			touch(MotionEvent.ACTION_MOVE, 160 - spread / 2, 200, 160 + spread / 2, 200);
		}
		float last = spreads[spreads.length - 1];
		touch(SECOND_UP, 160 - last / 2, 200, 160 + last / 2, 200);
		touch(MotionEvent.ACTION_UP, 160 - last / 2, 200);
	}

	/** The first finger stays at (100, 200); the second, 200 px away, goes through these angles */
	void turn(double... degrees) {
		float[] at = new float[2 * degrees.length];
		for (int i = 0; i < degrees.length; i++) {
			at[2 * i] = 100 + (float) (200 * Math.cos(Math.toRadians(degrees[i])));
			at[2 * i + 1] = 200 - (float) (200 * Math.sin(Math.toRadians(degrees[i])));
		}
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(SECOND_DOWN, 100, 200, at[0], at[1]);
		for (int i = 0; i < degrees.length; i++) {
			touch(MotionEvent.ACTION_MOVE, 100, 200, at[2 * i], at[2 * i + 1]);
		}
		touch(MotionEvent.ACTION_CANCEL, 100, 200);
	}

	@Test
	public void dragPinchAndTurnMoveScaleAndTurnTheOverlay() {
		float x = Overlay.posX;
		float y = Overlay.posY;
		touch(MotionEvent.ACTION_DOWN, 150, 150);
		touch(MotionEvent.ACTION_MOVE, 180, 170);
		touch(MotionEvent.ACTION_UP, 180, 170);
		assertEquals(x + 30, Overlay.posX, 0.01f);
		assertEquals(y + 20, Overlay.posY, 0.01f);

		// Pinched from a 290 px spread (where the gesture begins) to 200 px: the overlay shrinks
		// once by that ratio and the point between the fingers stays under them
		float scale = Overlay.scaleFactor;
		float underFingers = (160 - Overlay.posX) / scale;
		pinch(330, 290, 200);
		assertEquals(scale * 200 / 290, Overlay.scaleFactor, 0.001f);
		assertEquals(underFingers, (160 - Overlay.posX) / Overlay.scaleFactor, 0.01f);

		// Fingers turning 30 degrees counter-clockwise on the screen turn the canvas by -30 degrees,
		// which is counter-clockwise too
		turn(0, 0, 30);
		assertEquals(-30f, Overlay.rotationDegrees, 0.01f);
	}

	@Test
	public void pinchStaysWithinItsBoundsAndTurnsWrapAroundHalfCircle() {
		float max = Overlay.maxScale;
		pinch(200, 240, 330);
		assertEquals(max, Overlay.scaleFactor, 0.0001f);
		Overlay.scaleFactor = 0.12f;
		pinch(330, 290, 180);
		assertEquals(0.1f, Overlay.scaleFactor, 0.0001f);

		// From 170 to 190 degrees is 20 degrees counter-clockwise, not 340 clockwise
		turn(170, 190);
		assertEquals(-20f, Overlay.rotationDegrees, 0.01f);
	}

	@Test
	public void opacitySliderFadesTheOverlayAndHides() {
		View button = main.findViewById(R.id.opacity);
		SeekBar slider = main.findViewById(R.id.opacitySlider);
		button.performClick();
		assertEquals(View.VISIBLE, slider.getVisibility());
		assertEquals(255, slider.getMax());
		assertEquals(255, slider.getProgress());

		slider.setProgress(100);
		assertEquals(100, MainActivity.overlay.getOpacity());
		assertEquals(100, MainActivity.overlay.getmImage().getAlpha());
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertEquals(View.INVISIBLE, slider.getVisibility());

		button.performClick();
		assertEquals(100, slider.getProgress());
		button.performClick();
		assertEquals(View.INVISIBLE, slider.getVisibility());
	}

	@Test
	public void colourReplacesTheWhiteOfTheOverlayAndKeepsItsOpacity() {
		MainActivity.overlay.setOpacity(100);
		Overlay before = MainActivity.overlay;
		main.findViewById(R.id.color).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		SeekBar hue = (SeekBar) shadowOf(dialog).getView();
		hue.setProgress(120);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> MainActivity.overlay != before);

		assertEquals(0xFF00FF00, MainActivity.overlayColor);
		Bitmap bitmap = ((BitmapDrawable) MainActivity.overlay.getmImage()).getBitmap();
		assertEquals(0xFF00FF00, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		assertEquals(0, bitmap.getPixel(0, 0));
		assertEquals(100, MainActivity.overlay.getOpacity());

		// The dialog starts from the last colour; Cancel keeps the overlay
		Overlay green = MainActivity.overlay;
		main.findViewById(R.id.color).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(120, ((SeekBar) shadowOf(dialog).getView()).getProgress());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(green, MainActivity.overlay);
	}

	@Test
	public void recolourTakesPixelsWithinTwoOfWhite() {
		Bitmap bitmap = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(0, 0, 0xFFFDFFFD);
		bitmap.setPixel(1, 0, 0xFFFFFCFF);
		bitmap.setPixel(2, 0, 0xFF336699);
		Drawable recoloured = ReflectionHelpers.callInstanceMethod(MainActivity.overlay, "recolorKeyPixels",
				ClassParameter.from(Drawable.class, new BitmapDrawable(main.getResources(), bitmap)),
				ClassParameter.from(int.class, 0xFFFF0000));
		Bitmap result = ((BitmapDrawable) recoloured).getBitmap();
		assertEquals(0xFFFF0000, result.getPixel(0, 0));
		assertEquals(0xFFFFFCFF, result.getPixel(1, 0));
		assertEquals(0xFF336699, result.getPixel(2, 0));
	}

	@Test
	public void fitToViewScalesTheOverlayDownOrUpToFit() throws InterruptedException {
		// The default overlay is 153x297
		MainActivity.overlay.fitToView(100, 100);
		assertEquals(100, 297 * Overlay.scaleFactor, 1f);
		MainActivity.overlay.fitToView(600, 600);
		assertEquals(600, 297 * Overlay.scaleFactor, 6f);
		assertTrue(297 * Overlay.scaleFactor <= 600);

		// An overlay whose size could not be read has none to fit, and fitting it returns
		ReflectionHelpers.setStaticField(Overlay.class, "originalWidth", 0);
		ReflectionHelpers.setStaticField(Overlay.class, "originalHeight", 0);
		Thread fit = new Thread(() -> MainActivity.overlay.fitToView(600, 600));
		fit.setDaemon(true);
		fit.start();
		fit.join(10000);
		assertFalse(fit.isAlive());
	}
}
