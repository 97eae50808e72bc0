/*
 * Static slots that share one bitmap and its path across the whole process.
 */
package selviria.fontstyle.textart;

import android.graphics.Bitmap;

public class SharedImageHolder {
    public static Bitmap cachedBitmap = null;
    public static String cachedPath = "";
}
