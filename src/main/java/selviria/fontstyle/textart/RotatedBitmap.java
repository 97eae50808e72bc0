package selviria.fontstyle.textart;

import android.graphics.Bitmap;

/**
 * A bitmap already turned upright, as the crop view shows it.
 */
class RotatedBitmap {
    final Bitmap bitmap;

    RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
