/*
 * Hands the color confirmed in the picker dialog to the start activity's applyBackgroundColor; the
 * dialog and the color list are not used.
 */
package selviria.fontstyle.textart;

import android.content.DialogInterface;

import selviria.colorpicker.dialog.ColorListCallback;

/**
 * Fills the background with the picked color.
 */
class BackOkListener implements ColorListCallback {

    final Startactivity activity;

    BackOkListener(Startactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorsSelected(DialogInterface dialog, int selectedColor, Integer[] colors) {
        this.activity.applyBackgroundColor(selectedColor);
    }
}
