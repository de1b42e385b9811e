package com.lorvelia.princeandprincess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveAndNavigationTest {

	MainActivity main;
	File folder;

	@Before
	public void start() {
		main = Host.start(new Intent(Intent.ACTION_MAIN));
		Host.showPreview(main);
		// onCreate makes the output folder under storageRoot, which is static final and so keeps
		// the first test's external storage folder; each test has a new one
		folder = new File(Environment.getExternalStorageDirectory(), "PrinceAndPrincess");
		assertTrue(folder.isDirectory() || folder.mkdirs());
	}

	/** Presses Save and waits for the result dialog */
	Bitmap save(String expectedName) {
		View progress = main.findViewById(R.id.progressBar);
		main.findViewById(R.id.saveButton).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		Host.idleUntil(() -> main.getFragmentManager().findFragmentByTag("dialog") != null);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(expectedName, MainActivity.outputFileName);
		return BitmapFactory.decodeFile(new File(folder, expectedName).getPath());
	}

	/** The pixel of the saved 1200x800 photo under a point of the preview */
	static int under(Bitmap saved, float x, float y) {
		return saved.getPixel((int) ((x - MainActivity.offsetX) * 1200 / MainActivity.previewWidth),
				(int) ((y - MainActivity.offsetY) * 800 / MainActivity.previewHeight));
	}

	@Test
	public void saveWritesTheNextNumberedJpegWithTheOverlayAsPreviewed() {
		float width = MainActivity.overlay.getogOverlayBMWidth() * Overlay.scaleFactor;
		float height = MainActivity.overlay.getogOverlayBMHeight() * Overlay.scaleFactor;
		Bitmap saved = save("sample-001.jpg");
		assertEquals(1200, saved.getWidth());
		Host.assertColour(Color.WHITE, under(saved, Overlay.posX + width / 2, Overlay.posY + height / 2));
		Host.assertColour(StartTest.SAMPLE, under(saved, Overlay.posX + width + 5, Overlay.posY + height / 2));

		// Saved again after the dialog closes: turned a quarter clockwise about its top-left
		// corner and half faded
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idleUntil(() -> main.getFragmentManager().findFragmentByTag("dialog") == null);
		Overlay.setmPosX(MainActivity.offsetX + height + 20);
		Overlay.setmPosY(MainActivity.offsetY + 10);
		Overlay.rotationDegrees = 90;
		MainActivity.overlay.setOpacity(128);
		saved = save("sample-002.jpg");
		int half = Color.rgb((255 + 0x2E) / 2, (255 + 0x6D) / 2, (255 + 0xB4) / 2);
		Host.assertColour(half, under(saved, Overlay.posX - height / 2, Overlay.posY + width / 2));
		Host.assertColour(StartTest.SAMPLE, under(saved, Overlay.posX + width / 2, Overlay.posY + height / 2));
	}

	@Test
	public void resultDialogSharesOpensOrCancels() {
		save("sample-001.jpg");
		Uri saved = Uri.fromFile(new File(folder, "sample-001.jpg"));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

		AlertDialogFragment.newInstance().show(main.getFragmentManager(), "open");
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(saved, view.getData());
		assertEquals("image/jpeg", view.getType());

		AlertDialogFragment.newInstance().show(main.getFragmentManager(), "cancel");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheCrown() {
		main.findViewById(R.id.about_us).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		ImageView crown = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get()
				.findViewById(R.id.sup_yall);
		Bitmap bitmap = ((BitmapDrawable) crown.getDrawable()).getBitmap();
		assertEquals(200, bitmap.getWidth());
		assertEquals(0xFFFFD700, bitmap.getPixel(100, 120));
	}

	@Test
	public void backGoesHomeAndKeepsTheEditor() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
	}
}
