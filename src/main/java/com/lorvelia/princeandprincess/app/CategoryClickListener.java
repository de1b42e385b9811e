package com.lorvelia.princeandprincess.app;

import android.view.View;

/**
 * Click listener that stores the tag of the clicked view as the selected category then starts the overlay chooser
 *
 */
final class CategoryClickListener implements View.OnClickListener {
	
	final CategoryChooserActivity activity;
	
	CategoryClickListener(CategoryChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The tag must be set on every category view, or toString throws.
		CategoryChooserActivity.selectedCategory = view.getTag().toString();
		// The overlay chooser reads selectedCategory in onCreate, so it must be set before this
		// call.
		activity.startOverlayChooser();
	}
	
}
