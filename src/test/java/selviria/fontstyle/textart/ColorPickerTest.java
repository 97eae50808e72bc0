/*
 * Drives the colour picker dialog of Startactivity under Robolectric. Each test launches the
 * screen with text, opens a picker through openPicker, and sets a colour either by tapping the
 * wheel or by typing hex into the dialog's EditText. It then presses OK or Cancel and checks the
 * text colour or the background. The helpers openPicker, tap and find are shared by all three
 * tests, and find walks the dialog's decor view to reach the wheel and the hex field.
 */
package selviria.fontstyle.textart;

import static org.junit.Assert.*;
import static selviria.fontstyle.textart.AppLauncher.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import selviria.colorwheel.ColorWheelView;

/**
 * Native graphics mode makes drawing produce real pixels, so the pixel counts taken from textImage
 * reflect what was actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerTest {

    @Test
    public void wheelColourAndOkRecolourTheText() throws Exception {
        // The text must not be empty, since the colour button is among the actions that only ask
        // for text while none is written.
        Startactivity activity = launchWithText("Hi");
        AlertDialog dialog = openPicker(activity, activity.changeTextColorButton);
        ColorWheelView wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
        // The right edge of the wheel: hue 0 at full saturation.
        tap(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        // The wheel and the hex field are kept in step: the tap alone filled the field with the
        // matching ARGB string, with no typing.
        assertEquals(Color.RED, wheel.getSelectedColor());
        assertEquals("#FFFF0000", find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
        // The colour reaches the text only through OK; idle runs any posted work before the text
        // colour is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, activity.textOnImage.getCurrentTextColor());
        // A nonzero count shows the text was drawn again into the textImage bitmap, not only
        // recoloured on the TextView.
        assertTrue(drawnPixels(bitmapOf(activity.textImage)) > 0);
    }

    @Test
    public void typedHexAndOkFillTheBackground() throws Exception {
        Startactivity activity = launchWithText("Hi");
        AlertDialog dialog = openPicker(activity, activity.changeBackColorButton);
        // A full eight-digit ARGB string typed into the field replaces the wheel; OK applies it to
        // the background.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("#FF00AA00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The background becomes a ColorDrawable holding exactly the typed value, and bitmapOf
        // finds no picture left in backgroundImage.
        assertEquals(0xFF00AA00, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
        assertNull(bitmapOf(activity.backgroundImage));
    }

    @Test
    public void cancelAndBadHexChangeNothing() throws Exception {
        Startactivity activity = launchWithText("Hi");
        // The colour before any picking, to compare against after Cancel.
        int textColor = activity.textOnImage.getCurrentTextColor();
        AlertDialog dialog = openPicker(activity, activity.changeTextColorButton);
        ColorWheelView wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
        int opened = wheel.getSelectedColor();
        // "#12" is too short to be a colour, so the wheel keeps the colour it opened with.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("#12");
        assertEquals(opened, wheel.getSelectedColor());
        // Cancel leaves the text colour as it was; the second picker checks the same for the
        // background, which is still not a ColorDrawable.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(textColor, activity.textOnImage.getCurrentTextColor());
        dialog = openPicker(activity, activity.changeBackColorButton);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.backgroundImage.getBackground() instanceof ColorDrawable);
    }

    /**
     * The change-colour button must show changeColorLayout before the given button is clicked; the
     * dialog that click opens is fetched as the latest AlertDialog Robolectric recorded.
     */
    private static AlertDialog openPicker(Startactivity activity, View button) {
        activity.changeColorButton.performClick();
        assertEquals(View.VISIBLE, activity.changeColorLayout.getVisibility());
        button.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * A single ACTION_DOWN is sent with no move or up, which is enough for the wheel to select a
     * colour, as the first test shows.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }

    /**
     * Depth-first search: it returns root itself when it matches, otherwise the first match among
     * the children in child order, or null when the subtree has none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
