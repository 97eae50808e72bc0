/*
 * Rotates the crop bitmap by -90 degrees and shows the result. It then reruns face detection on
 * the calling thread so the highlights follow the new orientation.
 */
package selviria.fontstyle.textart;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {
    final CropImage cropper;

    RotateLeftClickListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View view) {
        this.cropper.bitmap = BitmapUtil.rotate(this.cropper.bitmap, -90.0F);
        RotatedBitmap rotatedBitmap = new RotatedBitmap(this.cropper.bitmap);
        this.cropper.imageView.setRotatedBitmap(rotatedBitmap, true);
        this.cropper.faceDetectionTask.run();
    }
}
