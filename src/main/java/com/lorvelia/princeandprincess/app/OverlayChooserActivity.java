package com.lorvelia.princeandprincess.app;

import android.app.Activity;
import android.content.Context;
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
 * Lets the user pick an overlay thumbnail drawn over a screen-fitted copy of the chosen photo.
 */
public class OverlayChooserActivity extends Activity {
	
	/**
	 * One shared listener serves every thumbnail; it tells them apart by the view tag set in
	 * addThumbnail.
	 */
	private final View.OnClickListener clickListener = new OverlayPickClickListener(this);
	private TableLayout tableLayout;
	
	/**
	 * The back key does nothing while there are thumbnails, so the chooser closes only when one is
	 * picked. With none to pick, e.g. for a category other than "none", back closes it and sets the
	 * request code to 0, so the category chooser closes too.
	 */
	@Override
	public void onBackPressed(){
		if (tableLayout.getChildCount() == 0) {
			CategoryChooserActivity.requestCode = 0;
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_picker);
		
		//dimensions of the source image that we will be resizing and drawing
		int[] sourceDimensions = ImageUtils.getImageSize(MainActivity.imagePath);
		int sourceWidth = sourceDimensions[0];
		int sourceHeight = sourceDimensions[1];
		
		//get the dimensions of the screen
		Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		
		//calculate the size for the image to fit the screen
		int[] newDimensions = ImageUtils.scaleToFit(sourceWidth, sourceHeight, size.x, size.y);
		int w = newDimensions[0];
		int h = newDimensions[1]; 
		
		//create a scaled bitmap 
		Bitmap source = ImageUtils.loadBitmap(MainActivity.imagePath);   
		// Passing false turns off filtering, so the preview scales faster but looks rougher.
		Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, false);
		
		//set the ImageView to display the scaled image
		ImageView iv = (ImageView) findViewById(R.id.overlayBackground);
		iv.setImageBitmap(scaled);

		//add our thumbnails to the picker table
		tableLayout = (TableLayout) findViewById(R.id.overlayTableLayout);
		// Thumbnails are added only when the selected category is "none", compared ignoring case;
		// any other category leaves the table empty.
		if(CategoryChooserActivity.selectedCategory.equalsIgnoreCase("none")){
			// Rows appear in the order of these calls, and each path must exist under the assets
			// folder.
			addThumbnail("thumbnails/1_month.png");
			addThumbnail("thumbnails/2_months.png");
			addThumbnail("thumbnails/3_months.png");
			addThumbnail("thumbnails/4_months.png");
			addThumbnail("thumbnails/5_months.png");
			addThumbnail("thumbnails/6_months.png");
			addThumbnail("thumbnails/7_months.png");
			addThumbnail("thumbnails/8_months.png");
			addThumbnail("thumbnails/9_months.png");
			addThumbnail("thumbnails/baby.png");
			addThumbnail("thumbnails/baby_xoxo_1.png");
			addThumbnail("thumbnails/baby_xoxo_2.png");
			addThumbnail("thumbnails/ball_crown.png");
			addThumbnail("thumbnails/be_brave_1.png");
			addThumbnail("thumbnails/be_brave_2.png");
			addThumbnail("thumbnails/blessed_circle.png");
			addThumbnail("thumbnails/blessing.png");
			addThumbnail("thumbnails/bun_in_the_oven.png");
			addThumbnail("thumbnails/bunting_1.png");
			addThumbnail("thumbnails/bunting_2.png");
			addThumbnail("thumbnails/coming_soon.png");
			addThumbnail("thumbnails/crown.png");
			addThumbnail("thumbnails/for_this_child_1.png");
			addThumbnail("thumbnails/for_this_child_2.png");
			addThumbnail("thumbnails/for_this_child_3.png");
			addThumbnail("thumbnails/for_this_child_4.png");
			addThumbnail("thumbnails/for_this_child_5.png");
			addThumbnail("thumbnails/frame_1.png");
			addThumbnail("thumbnails/happiness_1.png");
			addThumbnail("thumbnails/happiness_2.png");
			addThumbnail("thumbnails/heart_1.png");
			addThumbnail("thumbnails/heart_2.png");
			addThumbnail("thumbnails/heart_3.png");
			addThumbnail("thumbnails/heart_4.png");
			addThumbnail("thumbnails/heart_crown.png");
			addThumbnail("thumbnails/hearts_1.png");
			addThumbnail("thumbnails/hearts_2.png");
			addThumbnail("thumbnails/hearts_3.png");
			addThumbnail("thumbnails/star_crown.png");
			addThumbnail("thumbnails/swirl.png");
			addThumbnail("thumbnails/cutie_pie.png");
			addThumbnail("thumbnails/giraffe.png");
			addThumbnail("thumbnails/its_a_boy.png");
			addThumbnail("thumbnails/its_a_girl.png");
			addThumbnail("thumbnails/love.png");
			addThumbnail("thumbnails/our_little_prince.png");
			addThumbnail("thumbnails/our_little_princess.png");
			addThumbnail("thumbnails/scrolled_baby.png");
			addThumbnail("thumbnails/summer.png");
			addThumbnail("thumbnails/sunshine.png");
			addThumbnail("thumbnails/surprise.png");
			addThumbnail("thumbnails/sweet_baby.png");
			addThumbnail("thumbnails/sweet_heart.png");
			addThumbnail("thumbnails/ten_little.png");
			addThumbnail("thumbnails/twinkle_1.png");
			addThumbnail("thumbnails/twinkle_2.png");
			addThumbnail("thumbnails/twinkle_3.png");
			addThumbnail("thumbnails/twinkle_4.png");
			addThumbnail("thumbnails/twinkle_5.png");
			addThumbnail("thumbnails/twinkle_6.png");
			addThumbnail("thumbnails/twinkle_7.png");
			addThumbnail("thumbnails/twinkle_8.png");
			addThumbnail("thumbnails/were_thankful.png");
			addThumbnail("thumbnails/were_expecting.png");
			addThumbnail("thumbnails/you_are_my_sunshine.png");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Inflates one table row per call and loads its bitmap from assets on the calling thread.
	 */
	private void addThumbnail(String path){
		//inflate a view from the table row xml
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing a null parent means the row's own layout params are not applied until it is
		// added to the table.
		View v = inflater.inflate(R.layout.overlay_table_row, null);
		//get a reference to the image view
		ImageView overlayImageView = (ImageView) v.findViewById(R.id.newOverlayImage);
		
		//create a thumbnail and set it as the image content for the view
		overlayImageView.setImageBitmap(ImageUtils.loadAssetBitmap(MainActivity.appContext, path));
		overlayImageView.setOnClickListener(clickListener);
		// The tag holds the full asset path; OverlayPickClickListener strips the "thumbnails/"
		// prefix from it.
		overlayImageView.setTag(path);

		//add the row to the table
		tableLayout.addView(v);
	}
}
