/*
 * Applies the color chosen in the color picker to the start activity's text. It then walks the
 * returned color array, skipping nulls and creating the text block's header only at the first
 * non-null entry.
 */
package selviria.fontstyle.textart;

import android.content.DialogInterface;

import selviria.colorpicker.dialog.ColorListCallback;

class ColorListDialogListener implements ColorListCallback {

    final Startactivity activity;

    ColorListDialogListener(Startactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorsSelected(DialogInterface dialog, int selectedColor, Integer[] colors) {
        this.activity.applyTextColor(selectedColor);
        if (colors != null) {
            StringBuilder colorList = null;
            for (Integer color : colors) {
                if (color != null) {
                    if (colorList == null)
                        colorList = new StringBuilder("Color List:");
                    // toHexString includes the alpha byte, so 0xFF0000FF becomes FF0000FF and the
                    // appended line reads #FF0000FF.
                    String colorHexString = Integer.toHexString(color.intValue()).toUpperCase();
                    colorList.append("\r\n#" + colorHexString);
                }
            }
        }
    }
}
