package com.lorvelia.princeandprincess.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.lorvelia.princeandprincess.app.picker.ColorPicker;
import com.lorvelia.princeandprincess.app.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Holds the shared editing state in static fields so the helper listeners and other activities can
 * read it without a reference to this instance.
 */
public class MainActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Identifies which action a returning activity result belongs to
	 */
	static int pendingRequest =0;
	
	/**
	 * The global app context
	 */
	public static Context appContext;


	/**
	 * The directory of prince and princess application
	 */
	public static String dataDir = "default";
	
	/**
	 * The input image name
	 */
	public static String imagePath = "default";
	
	/**
	 * The name of the overlay
	 */
	public static String overlayName = "default";
	
	/**
	 * The root path of the external storage
	 */
	private static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
	
	
	private SurfaceHolder surfaceHolder;
	
	/**
	 * The image preview pane
	 */
	private SurfaceView surfaceView;


	
	/**
	 * The width of the image scaled to fit the preview pane
	 */
	static int previewWidth = 0;
	
	/**
	 * The height of the image scaled to fit the preview pane
	 */
	static int previewHeight = 0;
	
	/**
	 * The x offset of the displayed image (relative to the preview pane)
	 */
	static int offsetX = 0;
	
	/**
	 * The y offset of the displayed image (relative to the preview pane)
	 */
	static int offsetY = 0;
	
	/**
	 * The outpt filename
	 */
	static String outputFileName = "none";

	/**
	 * The color handed to the color picker
	 */
	static int overlayColor = -1;

	/**
	 * A category number chosen in the category chooser; 0 until one is picked.
	 */
	public static int selectedCategory = 0;

	/**
	 * The overlay that is being edited currently
	 */
	static Overlay overlay;

	/**
	 * The progress bar that is displayed in the top (when editing is in progress
	 */
	ProgressBar progressBar;

	static void openCategoryChooser(MainActivity activity) {
		// The request code 1 is the same one the image picker result branch switches on.
		activity.startActivityForResult(new Intent(activity, CategoryChooserActivity.class), 1);
	}

	/**
	 * Shows or hides the opacity slider
	 */
	static void toggleOpacitySlider(MainActivity activity) {
		SeekBar bar = (SeekBar) activity.findViewById(R.id.opacitySlider);
		if (bar.getVisibility() == View.VISIBLE) {
			bar.setVisibility(View.INVISIBLE);
		} else {
			bar.setVisibility(View.VISIBLE);
			// The range 0 to 255 matches the alpha range used by Overlay.setOpacity and
			// Paint.setAlpha.
			bar.setMax(255);
			// Starts from the current opacity so showing the slider does not change the overlay.
			bar.setProgress(overlay.getOpacity());
			bar.setOnSeekBarChangeListener(new OpacitySeekBarListener(activity, bar));
			activity.findViewById(R.id.overlayImageView).invalidate();
		}
	}

    /**
     * Builds the main UI and sets the listeners.
     */
	private void setupViews() {

		// Get the SurfaceView image preview pane
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// surfaceCreated draws the image once the surface exists, so the callback must be added
		// before the surface is created.
		surfaceHolder.addCallback(this);

		// Create the overlay
		overlay = new Overlay(MainActivity.this, overlayName);

		// Get the progress bar (invisible by default)
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		
		// Assign the listeners
        // Save button
        ImageButton saveButton = (ImageButton)findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new SaveClickListener(this));
        
        // Pick image button
        ImageButton pickImage = (ImageButton)findViewById(R.id.picButton);
        pickImage.setOnClickListener(new PickImageClickListener(this));

        // Overlay selection button
        ImageButton pickOverlay = (ImageButton)findViewById(R.id.overlay);
        pickOverlay.setOnClickListener(new OverlayClickListener(this));

        // Opacity button
        ImageButton opacityButton = (ImageButton)findViewById(R.id.opacity);
        opacityButton.setOnClickListener(new OpacityClickListener(this));

        // Color button
        ImageButton colorize = (ImageButton)findViewById(R.id.color);
        colorize.setOnClickListener(new ColorClickListener(this));

        // About us button
        ImageButton about_us = (ImageButton) findViewById(R.id.about_us);
        about_us.setOnClickListener(new AboutUsClickListener(this));

	}

	static void showColorPicker(MainActivity activity) {
		ColorPicker picker = new ColorPicker(activity, overlayColor, new ColorPickListener(activity));
		// Locking to portrait keeps the activity from being recreated by a rotation while the
		// color dialog is open.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		picker.dialog.show();
	}

	static void openAboutUs(MainActivity activity) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}

	/**
	 * Renders the overlay onto the full-size image and saves it as a numbered JPEG in the output directory
	 * @return Whether the image was saved
	 */
	static boolean saveImage(MainActivity activity) {
		// Output names count up from 001, e.g. sample-001.jpg, then sample-002.jpg once 001
		// exists.
		int suffix = 1;
		int[] size = ImageUtils.getImageSize(imagePath);
		int imageWidth = size[0];
		int imageHeight = size[1];
		int ogOverlayWidth = overlay.getogOverlayBMWidth();
		int ogOverlayHeight = overlay.getogOverlayBMHeight();
		float scaleFactor = overlay.getmScaleFactor();
		// The preview-sized overlay width over the preview image width. For example a 200px
		// overlay at scale 0.5 on a 400px preview gives 100 / 400 = 0.25.
		float scaleX = (float) (int) (ogOverlayWidth * scaleFactor) / previewWidth;
		float scaleY = (float) (int) (scaleFactor * ogOverlayHeight) / previewHeight;
		// Converts the preview position to full-image pixels. For example (150 - 50) * 2000 / 400
		// = 500.
		float translateX = (overlay.getmPosX() - offsetX) * imageWidth / previewWidth;
		float translateY = (overlay.getmPosY() - offsetY) * imageHeight / previewHeight;

		// Map the overlay from preview coordinates onto the full-size image
		Matrix matrix = new Matrix();
		// The full-size image is redrawn first, so the overlay is painted on top of it.
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		canvas.drawBitmap(ImageUtils.loadBitmap(imagePath), 0.0f, 0.0f, null);
		canvas.translate(translateX, translateY);
		// The overlay's share of the image width, turned into a scale on its original bitmap. For
		// example 0.25 * 2000 / 200 gives 2.5.
		matrix.postScale(scaleX * imageWidth / ogOverlayWidth, scaleY * imageHeight / ogOverlayHeight);
		// Rotation is applied after scaling and about the overlay's top-left corner, matching
		// Overlay.onDraw.
		matrix.postRotate(overlay.getmRotationDegrees());
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAlpha(overlay.getOpacity());
		canvas.drawBitmap(((BitmapDrawable) overlay.getmImage()).getBitmap(), matrix, paint);
		try {
			// The base name is cut from the last '/' to the last '.', so a path with no extension
			// makes substring throw; nothing is saved then and false is returned.
			String baseName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.lastIndexOf('.')) + ".jpg";
			String fileName;

			// Find the first free numbered file name, falling back to the plain name
			while (true) {
				// When 998 numbered names are taken, it falls back to the plain base name, which
				// may overwrite that file.
				if (suffix >= 999) {
					fileName = baseName;
					break;
				}
				String number = String.format("%03d", suffix);
				// The name is cut at the first '.', so a file name with several dots is shortened,
				// e.g. a.b.jpg gives a-001.jpg.
				fileName = baseName.substring(0, baseName.indexOf('.')) + "-" + number + ".jpg";
				if (!new File(Environment.getExternalStorageDirectory().getPath()
						+ activity.getString(R.string.pap_output_path) + fileName).exists()) {
					break;
				}
				suffix++;
			}
			String outputPath = Environment.getExternalStorageDirectory().getPath()
					+ activity.getString(R.string.pap_output_path) + fileName;
			FileOutputStream out = new FileOutputStream(new File(outputPath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// Recorded only after a successful compress call; viewSavedImage and shareSavedImage
			// read this name.
			outputFileName = fileName;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static void hideProgressBar(MainActivity activity) {
		activity.progressBar.setVisibility(View.INVISIBLE);
	}

	static void showProgressBar(MainActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	static void viewSavedImage(MainActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath()
				+ activity.getString(R.string.pap_output_path) + outputFileName)), "image/jpeg");
		activity.startActivity(intent);
	}

	static void shareSavedImage(MainActivity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath()
				+ activity.getString(R.string.pap_output_path) + outputFileName)));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Shared with #PrinceAndPrincessApp!");
		intent.putExtra(Intent.EXTRA_TEXT, "Shared with #PrinceAndPrincessApp!");
		activity.startActivity(Intent.createChooser(intent, "Share JPG"));
	}

	/**
	 * We use this to trigger the creation of the main app after we're done
	 * (The point of this is to load assets after installation)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// If pendingRequest = 0 it means we're done loading resources,
		// the fire up the main app
		if (pendingRequest == 0)
			setupViews();

		if (pendingRequest == R.id.picButton) {
			switch (requestCode) {
				case 1:
					if (resultCode == RESULT_OK && null != data) {
						Uri imageUri = data.getData();

						String[] filePathColumn = {MediaStore.Images.Media.DATA};

						// Turns the picked content URI into a file path through the MediaStore
						// DATA column, since the rest of the app works with file paths.
						Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
						// With no cursor, no row or no DATA column, the current photo is kept.
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							String pictureurl = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
							cursor.close();

							if (pictureurl != null)
								MainActivity.imagePath = pictureurl;
						}
					}
					break;
			}
		}
		else if (pendingRequest == R.id.overlay)
		{
			// A fresh Overlay loads the new overlay file and resets its opacity and rotation.
			MainActivity.this.overlay = new Overlay(MainActivity.this, overlayName);

			
			// The new overlay must be sized to the current preview image, or it keeps the bounds
			// of its own bitmap.
			MainActivity.this.overlay.fitToView(MainActivity.previewWidth, MainActivity.previewHeight);
			
			// Forces the image preview pane to be redrawn
			View v = MainActivity.this.findViewById(R.id.overlayImageView);
		 	v.invalidate();
		}
		
	}
	
	@Override
	public void onBackPressed() {

		// Back goes to the home screen instead of finishing, so the activity and its static state
		// remain.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The action bar may be absent, so both calls are guarded; the title is cleared and the
		// icon made transparent.
		try {
			this.getActionBar().setTitle("");
			this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		}
		catch (NullPointerException ignored){}
		
		// The action bar changes above run before super.onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Sets the app context
		appContext = getApplicationContext();
		
		// This checks what the data directory is, either the application data directory exists
		// or the sdcard exists, so we use that.  Else we just get the default shared storage directory
		if (new File(appContext.getApplicationInfo().dataDir).exists()) {
			dataDir = appContext.getApplicationInfo().dataDir + "/files/";
		}
		else if (new File("/mnt/sdcard/").exists()) {
			dataDir = "/mnt/sdcard/PrinceAndPrincess/files/";
		}
		else {
			File sdcard = Environment.getExternalStorageDirectory();
			dataDir = sdcard.getAbsolutePath() + "/PrinceAndPrincess/files/";
		}
		
		
		// This is the location of our sample image
		imagePath = dataDir + "samples/sample.jpg";
		// This is the location of the overlay
		overlayName = "baby.png";

		final Intent intent = getIntent();
		final String action = intent.getAction();		
		// An ACTION_EDIT intent with a non-empty path replaces the sample image; a missing URI or
		// path is ignored.
		if (Intent.ACTION_EDIT.equals(action)) {

			// The use of a try block is because even if data doesn't exist, this may still
			// throw an exception
			try {
				String path = intent.getData().getPath();
				// A content URI's path names no file; its file path is read from the MediaStore
				// DATA column, as for a picked image.
				if ("content".equals(intent.getData().getScheme())) {
					Cursor cursor = getContentResolver().query(intent.getData(),
							new String[] {MediaStore.Images.Media.DATA}, null, null, null);
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : "";
					cursor.close();
				}
				if (path.length() > 0)
				{
					imagePath = path;
				}			
			}
			catch (Exception ignored){
				
			}
		}

		// This marker file shows the assets are already unpacked; if it is absent, the loader
		// activity runs first.
		File deps = new File(dataDir + "samples/15.txt");

		if (!deps.exists())
			// Start the resource loading activity
			startActivityForResult(new Intent(MainActivity.this,AssetLoaderActivity.class),1);

		
		// Now initialize the output directory
		File outDir = new File(storageRoot + getString(R.string.pap_output_path_root));

		// mkdirs also creates missing parent directories; its result is not checked, so saving
		// later fails, and says so, if the directory can't be made.
		if (!outDir.exists() || !outDir.isDirectory())
			//noinspection ResultOfMethodCallIgnored
			new File(storageRoot + getString(R.string.pap_output_path_root)).mkdirs();

		// Views are built at once even when the asset loader was started; onActivityResult builds
		// them again when it returns.
		setupViews();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}
	
	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onResume() {
		super.onResume();
		
		// This forces a re-draw of the image to reflect the newly selected overlay
		View view = findViewById(R.id.overlayImageView);
		view.invalidate();
		
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		
		// Draws once when the surface appears: the image scaled to fit and centered, then the
		// overlay sized and centered.
		if (this.surfaceHolder.getSurface().isValid()) {
			
			Canvas canvas = this.surfaceHolder.lockCanvas();
			
			// size[0]/[1] are the width/height of the image, respectively
			int[] size = ImageUtils.getImageSize(imagePath);
			int ogImageWidth = size[0];
			int ogImageHeight = size[1];
			
			// size[0]/[1] are the (new) width/height of the image, respectively
			// resized to fit inside the image preview pane
			int x = surfaceView.getWidth();
			int y = surfaceView.getHeight();
			size = ImageUtils.scaleToFit(ogImageWidth, ogImageHeight, x, y);
			int resizedImgWidth = size[0];
			int resizedImgHeight = size[1];
			
			// These static sizes are the preview image size that saveImage and onActivityResult
			// later use to scale the overlay.
			MainActivity.previewWidth = resizedImgWidth;
			MainActivity.previewHeight = resizedImgHeight;
			
			int offsetX = 0;
			int offsetY = 0;
			
			// Calculate how to keep the image centered no matter where it is put
			if (ogImageHeight > y && ogImageHeight > ogImageWidth) {
				offsetX = (x-resizedImgWidth) / 2;
				offsetY = 0;
			}
			else if (ogImageWidth > x && ogImageWidth > ogImageHeight) {
				offsetY = (y-resizedImgHeight) / 2;
				offsetX = 0;
			}
			else {
				offsetX = (x-resizedImgWidth) / 2;
				offsetY = (y-resizedImgHeight) / 2;
			}
			
			
			MainActivity.offsetX = offsetX;
			MainActivity.offsetY = offsetY;
			
			// Create a new, adjusted bitmap and display it
			Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
			bitmap = Bitmap.createScaledBitmap(bitmap, resizedImgWidth, resizedImgHeight, false);
			canvas.drawBitmap(bitmap, offsetX, offsetY, null);
			
			overlay.fitToView(MainActivity.previewWidth, MainActivity.previewHeight);
			
			int mImageWidth = overlay.getMaxWidth();
			int mImageHeight = overlay.getMaxHeight();
			
			// Centers the overlay in the middle of the preview pane
			MainActivity.overlay.setmPosX((x - mImageWidth)/ 2);
			MainActivity.overlay.setmPosY((y - mImageHeight) / 2);
			
			// Finally return the canvas to the image preview pane
			this.surfaceHolder.unlockCanvasAndPost(canvas);
		}
		
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}


}
