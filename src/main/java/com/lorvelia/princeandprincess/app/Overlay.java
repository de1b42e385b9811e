package com.lorvelia.princeandprincess.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorvelia.princeandprincess.app.gesture.RotationDetector;
import com.lorvelia.princeandprincess.app.util.ImageUtils;

import java.io.IOException;

/**
 * A view that draws one overlay image, moved by drag and scaled by pinch. Position, scale,
 * rotation, image and original size are static, so every Overlay instance shares them.
 */
public class Overlay extends View {


	/**
	 * Static, so building a new Overlay replaces the image for all existing instances too.
	 */
	private static Drawable overlayImage;
	
	static float posX;
	static float posY;
	static float scaleFactor = 1.0f;
	static float rotationDegrees = 0.0f;
	/**
	 * Set by fitToView to the scale at which the overlay just fits the preview.
	 */
	static float maxScale = 5.0f;
	
	private float lastY;
	private float lastX;
	
	private final ScaleGestureDetector scaleDetector;
	private int maxWidth;
	private int maxHeight;
	/**
	 * INVALID_POINTER_ID while no pointer is tracked.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int opacity = 255;
	
	/**
	 * The color of pixels to be replaced. This is exactly what it says it is
	 */
	private static final int[] keyColor = {255,255,255};
	
	private final RotationDetector rotationDetector;
	
	private static int originalWidth = 0;
	private static int originalHeight = 0;
	

	public String overlayName = "";
	
	/**
	 * Creates an overlay showing the launcher icon at half scale.
	 */
	public Overlay(Context context) {
		this(context,null,0);
		overlayImage = getResources().getDrawable(R.drawable.ic_launcher);
		overlayImage.setBounds(0, 0,
				overlayImage.getIntrinsicWidth(), overlayImage.getIntrinsicHeight());
		scaleFactor = 0.5f;
	}

	public Overlay(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Overlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Both detectors are created here, so every constructor chaining to this one gets gesture
		// handling.
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		rotationDetector = new RotationDetector(context, new RotateListener(this));
	}

	/**
	 * Basic overlay constructor
	 * @param overlayPath The overlay file inside the overlays asset folder
	 */
	public Overlay(Context context, String overlayPath) {
		this(context,null,0);
		
		// Overlay files are read from the overlays folder of the app assets.
		overlayImage = ImageUtils.loadAssetDrawable(MainActivity.appContext, "overlays/" + overlayPath);
		
		try {
			// The size is read from the file itself; if reading fails, the previous overlay's size
			// is kept.
			int[] size = ImageUtils.getStreamImageSize(context.getAssets().open("overlays/" + overlayPath));
			Overlay.originalWidth = size[0];
			Overlay.originalHeight = size[1];	
		}
		catch (IOException ignored) {
		}
		
		this.overlayName = overlayPath;
		this.opacity = 255;
		Overlay.rotationDegrees = 0.0f;
		// Bounds use the file's own size, so the drawable is drawn at its original pixel size
		// before scaling.
		overlayImage.setBounds(0, 0,
				originalWidth, originalHeight);
	}
	
	/**
	 * Creates an overlay whose key-colored pixels are replaced with the given color
	 * @param overlayPath The overlay file inside the overlays asset folder
	 * @param doit Not used
	 * @param color The replacement color
	 */
	public Overlay(Context context, String overlayPath, String doit, int color) {
		this(context,null,0);
		
		overlayImage = ImageUtils.loadAssetDrawable(MainActivity.appContext, "overlays/" + overlayPath);
		
		try {
			int[] size = ImageUtils.getStreamImageSize(context.getAssets().open("overlays/" + overlayPath));
			Overlay.originalWidth = size[0];
			Overlay.originalHeight = size[1];	
		}
		catch (IOException ignored) {
		}
		
		// The image is recolored before the bounds are set; the bounds come from the recolored
		// bitmap's intrinsic size.
		overlayImage = recolorKeyPixels(overlayImage, color);
		this.overlayName = overlayPath;
		overlayImage.setBounds(0, 0,
				overlayImage.getIntrinsicWidth(), overlayImage.getIntrinsicHeight());
	}

	/**
	 * Recolors all of the a pre-defined color in the
	 * overlay with a new color
	 * @param img The overlay image
	 * @param newColor The replacement color
	 * @return A new drawable with the pixels replaced
	 */
	private Drawable recolorKeyPixels(Drawable img, int newColor) {
		
		// A mutable ARGB_8888 copy is needed, because setPixel requires a mutable bitmap and the
		// source must stay unchanged.
		Bitmap overlayMap = ((BitmapDrawable)img).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		
		// Loop through each pixel and replace
		for (int x=0; x<overlayMap.getWidth(); x++)
		{
			for (int y=0; y<overlayMap.getHeight(); y++)
			{
				int px = overlayMap.getPixel(x, y);
				
				// Each channel must be within 3 of the key color
				boolean inRange = Math.abs(Color.red(px)-keyColor[0]) < 3 
						&& Math.abs(Color.green(px)-keyColor[1]) < 3
						&& Math.abs(Color.blue(px)-keyColor[2]) < 3;
				
				if (inRange) {
					// Alpha is replaced too, since newColor is a full ARGB value.
					overlayMap.setPixel(x, y, newColor);
				}
			}
		}

		return new BitmapDrawable(this.getResources(), overlayMap);
	}

	private void setMaxHeight(int i) {
		maxHeight = i;
	}

	@SuppressWarnings("SameParameterValue")
	private void setMaxWidth(int i) {
		maxWidth = i;
	}

	public static void setmPosX(float mPosX) {
		Overlay.posX = mPosX;
	}	

	public static void setmPosY(float mPosY) {
		Overlay.posY = mPosY;
	}
	
	/**
	 * Just sets the opacity of the overlay
	 * @param opacity Value from 0-255 inclusive
	 */
	public final void setOpacity(int opacity) {
		// The drawable alpha drives the preview; the field keeps the value for saving and the
		// slider.
		overlayImage.setAlpha(opacity);
		this.opacity = opacity;
		this.invalidate();
	}

	/**
	 * This takes the current overlay image and fits it inside a view with dimensions width X height.
	 */
	public final void fitToView(int width, int height) {

		// Works on the overlay's original size. If the overlay is larger than the view, the scale
		// steps down by 0.01 until it fits; otherwise it steps up until it no longer fits.
		int picWidth = Overlay.originalWidth; 
		int picHeight = Overlay.originalHeight;
		
		// Start the max scale at 1f, this may push things off the image area,
		// but if it does that we can use fallback method below
		float sScale = 1f;
		
		if (picWidth > width || picHeight > height) {  

			int mWidth = 0;
			int mHeight = 0;

			boolean done = false;

			while (!done) {
				
				// A float step of 0.01 never reaches exactly 0, so the zero check below rarely
				// stops the loop; it ends once the fitted size is reached.
				sScale -= 0.01f;
				mWidth = (int) Math.floor(picWidth * sScale);
				mHeight = (int) Math.floor(picHeight * sScale);
				
				// For example a 1000x500 overlay in a 400x400 view first fits at about 0.40,
				// giving 400x200.
				if (mWidth <= width && mHeight <= height) {
					Overlay.maxScale = sScale;
					this.setMaxWidth(mWidth);
					this.setMaxHeight(mHeight);

					done = true;

				}
				// Don't ever include 0
				else if (sScale == 0f) {
					done = true;
				}
			}

		}
		else {
			
			float mScale = 1f;
			int mWidth = 1;
			int mHeight = 1;

			boolean done = false;

				
			while (!done) {

				mScale +=0.01f;

				mWidth = (int) Math.floor(picWidth * mScale);
				mHeight = (int) Math.floor(picHeight * mScale);
				
				// The scale recorded is the last one that fit, but the stored max width and height
				// are the first size that does not fit.
				if (mWidth > width || mHeight > height) {
					done = true;

					Overlay.maxScale = mScale-0.01f;
					this.setMaxWidth(mWidth);
					this.setMaxHeight(mHeight);
					
				}

				// A size of 0 never grows past the view, so stop there
				if (mWidth <= 0 && mHeight <= 0) {
					done = true;
				}
			}
		

		}
		
		// Round down to three decimal places
		Overlay.maxScale = (float) (Math.floor(Overlay.maxScale * 1000) / 1000);
		
		// Now set the scale factor
		Overlay.scaleFactor = Overlay.maxScale;
		
		this.invalidate();
	}
	
	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

    /**
     * Returns the opacity of the object. A value from 0-255
     * @return int
     */
	public int getOpacity() {
		return this.opacity;
	}
	
	/**
	 * Returns the underlying image
	 */
	public Drawable getmImage() {
		return Overlay.overlayImage;
	}

	
	public float getmPosX() {
		return Overlay.posX;
	}

	public float getmPosY() {
		return Overlay.posY;
	}

	public float getmRotationDegrees() {
		return Overlay.rotationDegrees;
	}

	public float getmScaleFactor() {
		return Overlay.scaleFactor;
	}
	
	/**
	 * Returns the original height of the overlay bitmap
	 */
	public int getogOverlayBMHeight() {
		return Overlay.originalHeight;
	}
	
	public int getogOverlayBMWidth() {
		return Overlay.originalWidth;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		
		// Translate, then scale, then rotate about the top-left corner; saveImage repeats this
		// order to match the preview.
		canvas.translate(posX, posY);
		canvas.scale(scaleFactor, scaleFactor);
		canvas.rotate(rotationDegrees, 0f, 0f);
		overlayImage.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Let the detectors inspect all events.
		rotationDetector.onTouchEvent(ev);
		scaleDetector.onTouchEvent(ev);
		
		final int action = ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();

			lastX = x;
			lastY = y;

			activePointerId = ev.getPointerId(0);

			break;
		}

		case MotionEvent.ACTION_MOVE: {

			int pointerIndex = ev.findPointerIndex(activePointerId);

			final float x = ev.getX(pointerIndex);
			final float y = ev.getY(pointerIndex);

			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!scaleDetector.isInProgress()) {
				final float distanceX = x - lastX;
				final float distanceY = y - lastY;

				posX = posX + distanceX;
				posY = posY + distanceY;

				invalidate();
			}

			// The last position is updated even during a pinch, so the next drag starts from the
			// current finger position.
			lastX = x;
			lastY = y;

			break;
		}

		case MotionEvent.ACTION_UP: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {

			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);

			if (pointerId == activePointerId) {

				// When the tracked finger lifts, tracking passes to the other one so a drag
				// continues without a jump.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

				lastX = ev.getX(newPointerIndex);
				lastY = ev.getY(newPointerIndex);

				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}

		return true;
	}
}
