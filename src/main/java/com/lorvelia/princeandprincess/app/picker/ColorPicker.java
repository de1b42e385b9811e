package com.lorvelia.princeandprincess.app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

/**
 * A dialog with a slider over the hue circle; OK hands the opaque colour of the chosen hue to the
 * listener, Cancel hands nothing
 */
public class ColorPicker {

	public final AlertDialog dialog;

	@SuppressWarnings("deprecation")
	public ColorPicker(Context context, int color, final ValueChangeListener listener) {
		final SeekBar hueBar = new SeekBar(context);
		hueBar.setMax(359);
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hueBar.setProgress((int) hsv[0]);
		// The slider's track shows the hues it runs over
		hueBar.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}));

		dialog = new AlertDialog.Builder(context)
				.setView(hueBar)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onValueChanged(Color.HSVToColor(new float[] {hueBar.getProgress(), 1f, 1f}));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
