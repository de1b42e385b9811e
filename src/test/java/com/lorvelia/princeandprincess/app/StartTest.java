/*
 * Launches MainActivity for the first time and checks that the sample photo becomes the image,
 * that the preview is fitted and centred in the drawn bitmap, and that the default overlay fills
 * the fitted height, centred.
 */
package com.lorvelia.princeandprincess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvelia.princeandprincess.app.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The colour of the bundled sample photo, 1200x800 */
	static final int SAMPLE = 0xFF2E6DB4;

	@Test
	public void firstStartUnpacksTheSampleAndDrawsItWithTheOverlayCentred() {
		MainActivity main = Host.start(new Intent(Intent.ACTION_MAIN));
		assertEquals(MainActivity.dataDir + "samples/sample.jpg", MainActivity.imagePath);
		Host screen = Host.showPreview(main);

		int x = screen.bitmap.getWidth();
		int y = screen.bitmap.getHeight();
		// The bitmap's centre lies inside the fitted photo, so it must show the sample's colour.
		Host.assertColour(SAMPLE, screen.centre());
		int[] fitted = ImageUtils.scaleToFit(1200, 800, x, y);
		assertEquals(fitted[0], MainActivity.previewWidth);
		assertEquals(fitted[1], MainActivity.previewHeight);
		// Each offset is half the unused space, rounded down by integer division, so a 1001-wide
		// bitmap with a 1000-wide fit gives offset 0.
		assertEquals((x - fitted[0]) / 2, MainActivity.offsetX);
		assertEquals((y - fitted[1]) / 2, MainActivity.offsetY);

		// The default overlay, fitted inside the photo and centred on the pane
		assertEquals("baby.png", MainActivity.overlay.overlayName);
		float width = MainActivity.overlay.getogOverlayBMWidth() * Overlay.scaleFactor;
		float height = MainActivity.overlay.getogOverlayBMHeight() * Overlay.scaleFactor;
		// The tolerance is 1.1% of the fitted height, so a fitted height of 600 allows 6.6 pixels.
		assertEquals(fitted[1], height, fitted[1] * 0.011f);
		assertEquals(x / 2f, Overlay.posX + width / 2, 1.5f);
		assertEquals(y / 2f, Overlay.posY + height / 2, 1.5f);

		// The marker file now shows the assets are unpacked
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Null means this second launch asked for no activity result.
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}
}
