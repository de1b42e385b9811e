package com.lorvelia.princeandprincess.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.lorvelia.princeandprincess.app.util.ImageUtils;

/**
 * Shows the chosen image scaled to the screen, with one thumbnail row per overlay category, and
 * opens the overlay chooser on top at once.
 */
public class CategoryChooserActivity extends Activity {
    //these static variables are referenced during the process of editing an image

    /**
     * The tag of the selected category, "none" by default
     */
    public static String selectedCategory = "none";

    /**
     * Request code for when we request an overlay file name
     */
    public static int requestCode = 1;
    
    private TableLayout overlayTable;
    /**
     * One shared listener serves every thumbnail; it tells them apart by the category string
     * stored as each view's tag.
     */
    private final View.OnClickListener thumbnailClickListener = new CategoryClickListener(this);

    /*
    Fires up the overlay picker
     */
    final void startOverlayChooser() {

        // Create the intent
        Intent overlayChooserIntent = new Intent();
        // The static requestCode doubles as a flag: the overlay chooser is expected to set it to 0
        // when the user backs out, which onActivityResult checks.
        overlayChooserIntent.setClass(CategoryChooserActivity.this, OverlayChooserActivity.class);

        // This starts the new activity by forwarding the intent, and the request code
        startActivityForResult(overlayChooserIntent, requestCode);
    }

    /**
     * Adds a thumbnail to the thumbnail view.
     * @param thumb_asset_path  The asset path to the thumbnail image
     * @param category          The category corresponding to the thumbnail image
     */
    @SuppressWarnings("deprecation")
    private void addThumbnail(String thumb_asset_path, String category) {

        // We load the layout directly instead of through xml
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflate this layout
        @SuppressWarnings("ConstantConditions")
        View overlayRow = inflater.inflate(R.layout.overlay_table_row, null);

        // Now let's set the image
        ImageView thumnailImgView = (ImageView) overlayRow.findViewById(R.id.newOverlayImage);
        // The asset path is relative to the app's asset folder, so a bad path reaches
        // setImageBitmap as whatever loadAssetBitmap returns for a missing file.
        Bitmap bitmap = ImageUtils.loadAssetBitmap(MainActivity.appContext, thumb_asset_path);
        thumnailImgView.setImageBitmap(bitmap);

        // We add a click listener
        thumnailImgView.setOnClickListener(thumbnailClickListener);

        // This is sort of hacky, but we're going to store the category in the thumbnail image view object.
        // This way the onClickListener can be generic, and it can take the category from the object it is given
        thumnailImgView.setTag(category);

        // Then we add this newly minted row
        overlayTable.addView(overlayRow);
    }


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Here we wait for the overlay chooser to finish giving us a filename.
        // If we pressed back, we need to go back to the main page, so we finish()
        if (CategoryChooserActivity.requestCode == 0) {
            // Reset to 1 on both paths so the next chooser launch starts from the default code.
            CategoryChooserActivity.requestCode = 1;
            // Leaving this activity returns the user to MainActivity.
            finish();
        }
        // Otherwise we reset the request code to the default
        else {
            CategoryChooserActivity.requestCode = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start up the overlay picker
        startOverlayChooser();

    	CategoryChooserActivity.this.setContentView(R.layout.image_picker);

        // Get the name of the image selected
        String filePath = MainActivity.imagePath;
        
        // size[0]/[1] are the width/height of the image, respectively
        int[] size = ImageUtils.getImageSize(filePath);
        // getImageSize returns the width in [0] and the height in [1]; the same order is used for
        // scaleToFit.
        int imageWidth = size[0];
        int imageHeight = size[1];
        
        // Here we pull in the dimensions of the display device
        Display display = getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        
        // Now we use the new dimensions to give us the size that the image will be scaled to
        // in terms of the display device
        size = ImageUtils.scaleToFit(imageWidth, imageHeight,
                displaySize.x, displaySize.y);
        imageWidth = size[0];
        imageHeight = size[1];

        // Create a new bitmap by scaling the original with the new dimensions
        Bitmap bitmap = ImageUtils.loadBitmap(filePath);
        // Scaling to the fitted size keeps the whole image visible; filter is false, so scaling is
        // nearest-neighbour.
        bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);

        // Now we can set our newly scaled bitmap as the background of our image preview pane
        ImageView picbox = (ImageView) CategoryChooserActivity.this.findViewById(R.id.overlayBackground);
        picbox.setImageBitmap(bitmap);

        // Add one thumbnail row to the overlay table for each category
    	
    	overlayTable = (TableLayout) findViewById(R.id.overlayTableLayout);
    	// The second argument is the category tag read back by CategoryClickListener; each row
    	// must carry a distinct value.
    	addThumbnail("thumbnails/tinsel_badge.png", "1");
    	addThumbnail("thumbnails/2_months.png", "2");
    	addThumbnail("thumbnails/3_months.png", "3");
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        
    }


}
