/*
 * Test helpers that start the app from the package manager's launch intent, check that the intent
 * names Startactivity, and drive it through Robolectric's setup. The main looper is then drained
 * so that posted work has run before a test asserts.
 */
package selviria.fontstyle.textart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way the launcher does, and types text the way a user does. */
final class AppLauncher {
    private AppLauncher() {
    }

    static Startactivity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selviria.fontstyle.textart");
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // Fails the test if the launcher entry points to any other activity.
        assertEquals(Startactivity.class, launcher);
        // setup takes the activity through create, start and resume until it is visible.
        Startactivity activity = Robolectric.buildActivity(Startactivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Startactivity launchWithText(String text) throws ClassNotFoundException {
        Startactivity activity = launch();
        activity.editText.setText(text);
        // The click only takes effect after the idle below runs what it posted.
        activity.okButton.performClick();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks queued on the main looper so far, including ones those tasks queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap bitmapOf(android.widget.ImageView view) {
        // The cast expects a BitmapDrawable and throws ClassCastException for any other drawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Counts the pixels that are not fully transparent. */
    static int drawnPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) != 0)
                    count++;
        return count;
    }
}
