package com.lorvelia.princeandprincess.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.lorvelia.princeandprincess.app.util.ImageUtils;

/**
 * This is the class corresponding to the about us page
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Let the action bar overlay the content, then hide it
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // requestFeature must run before super.onCreate and setContentView, or the window rejects
        // the feature request.
        try {
            // getActionBar returns null when the theme has no action bar, so the exception is
            // swallowed and the page simply shows without one.
            this.getActionBar().hide();
        } catch (NullPointerException ignored) { }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        // This just puts the crown image in the picture box
        Bitmap bitmap = ImageUtils.loadAssetBitmap(MainActivity.appContext, "app/crown.png");
        // The loaded bitmap is handed straight to the view, so the asset must exist under that
        // path in the asset folder.
        ImageView picbox = (ImageView) findViewById(R.id.sup_yall);
        picbox.setImageBitmap(bitmap);
    }
}
