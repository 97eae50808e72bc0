package selviria.colorpicker.dialog;

import android.content.DialogInterface;

/**
 * Told the selected color when the picker dialog is confirmed.
 */
public interface ColorListCallback {
    void onColorsSelected(DialogInterface dialog, int selectedColor, Integer[] colors);
}
