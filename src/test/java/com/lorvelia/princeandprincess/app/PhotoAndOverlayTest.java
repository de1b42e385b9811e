package com.lorvelia.princeandprincess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndOverlayTest {

	static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

	/** The gallery's media provider, the device's part: answers the DATA column for PICKED */
	public static final class Media extends ContentProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(PICKED) && projection[0].equals(MediaStore.Images.Media.DATA)) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Writes a portrait picture of one colour on external storage */
	static File picture(String name, int colour) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void editFromAnotherAppShowsThatPicture() throws IOException {
		File file = picture("edit.png", 0xFFC02020);
		MainActivity main = Host.start(new Intent(Intent.ACTION_EDIT, Uri.fromFile(file)));
		assertEquals(file.getPath(), MainActivity.imagePath);
		Host.assertColour(0xFFC02020, Host.showPreview(main).centre());

		// Without data the sample stays
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_EDIT)).setup();
		assertEquals(MainActivity.dataDir + "samples/sample.jpg", MainActivity.imagePath);

		// The gallery's Edit hands the picture on by its content URI
		Media.path = file.getPath();
		Robolectric.setupContentProvider(Media.class, "media");
		Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_EDIT, PICKED)).setup();
		assertEquals(file.getPath(), MainActivity.imagePath);
	}

	@Test
	public void pickedPhotoReplacesTheSampleAndACancelledPickKeepsIt() throws IOException {
		Media.path = picture("picked.png", 0xFF20A040).getPath();
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity main = Host.start(new Intent(Intent.ACTION_MAIN));
		Host.showPreview(main);
		String sample = MainActivity.imagePath;

		main.findViewById(R.id.picButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(1, pick.requestCode);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(sample, MainActivity.imagePath);

		// A pick that no provider answers, or that names no file, keeps it too
		for (String unknown : new String[] {"content://elsewhere/1", "content://media/external/images/media/8"}) {
			main.findViewById(R.id.picButton).performClick();
			pick = shadowOf(main).getNextStartedActivityForResult();
			shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(unknown)));
			assertEquals(sample, MainActivity.imagePath);
		}

		main.findViewById(R.id.picButton).performClick();
		pick = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
		assertEquals(Media.path, MainActivity.imagePath);
		Host.assertColour(0xFF20A040, Host.showPreview(main).centre());
	}

	@Test
	public void chosenOverlayReplacesTheDefault() {
		MainActivity main = Host.start(new Intent(Intent.ACTION_MAIN));
		Host.showPreview(main);

		main.findViewById(R.id.overlay).performClick();
		ShadowActivity.IntentForResult toCategories = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, toCategories.requestCode);
		CategoryChooserActivity categories = Robolectric
				.buildActivity(CategoryChooserActivity.class, toCategories.intent).setup().get();
		TableLayout categoryRows = categories.findViewById(R.id.overlayTableLayout);
		assertEquals(3, categoryRows.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView row = categoryRows.getChildAt(i).findViewById(R.id.newOverlayImage);
			assertEquals(String.valueOf(i + 1), row.getTag());
			assertNotNull(((BitmapDrawable) row.getDrawable()).getBitmap());
		}

		// The chooser starts on top at once
		ShadowActivity.IntentForResult toOverlays = shadowOf(categories).getNextStartedActivityForResult();
		OverlayChooserActivity overlays = Robolectric
				.buildActivity(OverlayChooserActivity.class, toOverlays.intent).setup().get();
		ImageView background = overlays.findViewById(R.id.overlayBackground);
		assertNotNull(((BitmapDrawable) background.getDrawable()).getBitmap());
		TableLayout rows = overlays.findViewById(R.id.overlayTableLayout);
		assertEquals(65, rows.getChildCount());
		ImageView heart = null;
		for (int i = 0; i < 65; i++) {
			ImageView row = rows.getChildAt(i).findViewById(R.id.newOverlayImage);
			assertNotNull(row.getTag() + " shows nothing", ((BitmapDrawable) row.getDrawable()).getBitmap());
			if (row.getTag().equals("thumbnails/heart_1.png")) heart = row;
		}

		// Back does nothing while there are overlays to pick
		overlays.onBackPressed();
		assertFalse(overlays.isFinishing());
		heart.performClick();
		assertEquals("heart_1.png", MainActivity.overlayName);
		assertTrue(overlays.isFinishing());
		shadowOf(categories).receiveResult(toOverlays.intent, Activity.RESULT_CANCELED, null);
		assertTrue(categories.isFinishing());
		shadowOf(main).receiveResult(toCategories.intent, Activity.RESULT_CANCELED, null);

		assertEquals("heart_1.png", MainActivity.overlay.overlayName);
		assertEquals(MainActivity.overlay.getogOverlayBMWidth(),
				MainActivity.overlay.getmImage().getBounds().width());
		float width = MainActivity.overlay.getogOverlayBMWidth() * Overlay.scaleFactor;
		float height = MainActivity.overlay.getogOverlayBMHeight() * Overlay.scaleFactor;
		// Fitted as fitToView floors it: within a pixel of the photo's size
		assertTrue(width < MainActivity.previewWidth + 1 && height < MainActivity.previewHeight + 1);
		assertTrue(width > MainActivity.previewWidth * 0.98f || height > MainActivity.previewHeight * 0.98f);
	}

	@Test
	public void aCategoryOtherThanNoneListsNoOverlays() {
		MainActivity main = Host.start(new Intent(Intent.ACTION_MAIN));
		main.findViewById(R.id.overlay).performClick();
		CategoryChooserActivity categories = Robolectric.buildActivity(CategoryChooserActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(categories).getNextStartedActivity();
		TableLayout categoryRows = categories.findViewById(R.id.overlayTableLayout);
		categoryRows.getChildAt(1).findViewById(R.id.newOverlayImage).performClick();

		assertEquals("2", CategoryChooserActivity.selectedCategory);
		Intent toOverlays = shadowOf(categories).getNextStartedActivity();
		OverlayChooserActivity overlays = Robolectric.buildActivity(OverlayChooserActivity.class, toOverlays).setup().get();
		TableLayout rows = overlays.findViewById(R.id.overlayTableLayout);
		assertEquals(0, rows.getChildCount());
		// With nothing to pick, back leaves both choosers
		overlays.onBackPressed();
		assertTrue(overlays.isFinishing());
		shadowOf(categories).receiveResult(toOverlays, Activity.RESULT_CANCELED, null);
		assertTrue(categories.isFinishing());
	}
}
