/*
 * Save button handler for the crop screen. Any exception from saveCrop is swallowed and the screen
 * is simply closed instead.
 */
package selviria.fontstyle.textart;

import android.view.View;

class CropSaveClickListener implements View.OnClickListener {
    final CropImage cropper;

    CropSaveClickListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View view) {
        try {
            this.cropper.saveCrop();
        } catch (Exception e) {
            this.cropper.finish();
        }
    }
}
