package selviria.fontstyle.textart;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class BitmapUtil {
    /**
     * Returns the bitmap turned clockwise by the given degrees; 0 or a null bitmap gives it back
     * as it is.
     */
    static Bitmap rotate(Bitmap bitmap, float degrees) {
        if ((degrees == 0.0F) || (bitmap == null))
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
