/*
 * Carries a bitmap to CropImage.handleBitmap when run, so the hand-off can be queued, for example
 * by posting it to a handler.
 */
package selviria.fontstyle.textart;

import android.graphics.Bitmap;

class CropBitmapSetter implements Runnable {
    private final Bitmap bitmap;
    final CropImage cropper;

    CropBitmapSetter(CropImage cropper, Bitmap bitmap) {
        this.cropper = cropper;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.cropper.handleBitmap(this.bitmap);
    }
}
