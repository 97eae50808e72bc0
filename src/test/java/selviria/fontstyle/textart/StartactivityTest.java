/*
 * Exercises the main screen of Startactivity through its buttons, lists and touch handling. Most
 * tests start from launchWithText("Hi"), since the actions that need text only toast while it is
 * empty. Results are read from view visibility, Robolectric's records of toasts, started intents
 * and content resolver inserts, and the pixels of the textImage bitmap. The private helpers build
 * multi-pointer touch events, read the image matrix, and find the first drawn column or row so the
 * text's position can be compared.
 */
package selviria.fontstyle.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static selviria.fontstyle.textart.AppLauncher.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartactivityTest {

    @Test
    public void launcherOpensStartactivityWithItsPanelsAndWritesItsFirstScreen() throws Exception {
        Startactivity activity = launch();
        assertEquals(View.VISIBLE, activity.editTextLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        // Each font list has 30 rows and the texture grid has 4 entries.
        assertEquals(30, activity.fontList.getAdapter().getCount());
        assertEquals(30, activity.fontList2.getAdapter().getCount());
        assertEquals(4, activity.textureGrid.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.adView));
        // The first screen as a picture: target/startactivity.png.
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The picture is written to a path relative to the test's working directory; a false
        // return from compress fails the test.
        try (FileOutputStream out = new FileOutputStream("target/startactivity.png")) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void everyActionThatNeedsTextAsksForItWhileItIsEmpty() throws Exception {
        Startactivity activity = launch();
        // The ten buttons that need text before they act.
        View[] guarded = {activity.textArtButton, activity.backgroundImageButton, activity.changeColorButton,
                activity.textLayoutButton, activity.textLayout2Button, activity.saveImageButton, activity.shareButton,
                activity.whatsappButton, activity.galleryButton, activity.textureButton};
        for (View button : guarded) {
            // The reset makes each assertion see only the toast raised by this click.
            ShadowToast.reset();
            button.performClick();
            assertEquals("Write the text", ShadowToast.getTextOfLatestToast());
        }
        // No panel opened and no activity started while the text was empty.
        assertEquals(View.GONE, activity.bottomRelativeLayout.getVisibility());
        assertEquals(View.GONE, activity.selectBackgroundLayout.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void okDrawsTheTextHidesTheKeyboardAndClearWipesIt() throws Exception {
        Startactivity activity = launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the test can see OK hide it.
        imm.showSoftInput(activity.editText, 0);
        activity.editText.setText("Hello");
        activity.okButton.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals("Hello", activity.textOnImage.getText().toString());
        assertEquals(View.GONE, activity.editTextLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.editBoxLayout.getVisibility());
        Bitmap drawn = bitmapOf(activity.textImage);
        // The text is drawn into a bitmap as wide as the background image.
        assertEquals(activity.backgroundImage.getWidth(), drawn.getWidth());
        assertTrue(drawnPixels(drawn) > 0);

        activity.editTextButton.performClick();
        assertEquals(View.VISIBLE, activity.editTextLayout.getVisibility());
        assertEquals(View.GONE, activity.editBoxLayout.getVisibility());
        // Clear empties both the TextView and the drawn bitmap.
        activity.clearButton.performClick();
        assertEquals("", activity.textOnImage.getText().toString());
        assertEquals(0, drawnPixels(bitmapOf(activity.textImage)));
    }

    @Test
    public void textArtPanelPlacesTheText() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.textArtButton.performClick();
        assertEquals(View.VISIBLE, activity.bottomRelativeLayout.getVisibility());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
        // Top and below are compared by the first drawn row: below starts lower, and the two lie
        // on either side of the middle.
        activity.topButton.performClick();
        int top = firstDrawnRow(bitmapOf(activity.textImage));
        activity.belowButton.performClick();
        int below = firstDrawnRow(bitmapOf(activity.textImage));
        assertTrue(top < below);
        int height = bitmapOf(activity.textImage).getHeight();
        assertTrue(top < height / 2 && below > height / 2);
        // Left, middle and right are compared by the first drawn column, which increases in that
        // order.
        activity.leftButton.performClick();
        int left = firstDrawnColumn(bitmapOf(activity.textImage));
        activity.middleButton.performClick();
        int middle = firstDrawnColumn(bitmapOf(activity.textImage));
        activity.rightButton.performClick();
        int right = firstDrawnColumn(bitmapOf(activity.textImage));
        assertTrue(left < middle && middle < right);
    }

    @Test
    public void textArtPanelSizesTheTextAndTheBackground() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.textArtButton.performClick();
        View[] sizes = {activity.margin1Button, activity.margin2Button, activity.margin3Button, activity.margin4Button};
        // Starting from MAX_VALUE lets the first size pass; each later margin button must draw
        // fewer pixels than the one before.
        int previous = Integer.MAX_VALUE;
        for (View size : sizes) {
            size.performClick();
            int pixels = drawnPixels(bitmapOf(activity.textImage));
            assertTrue(pixels < previous);
            previous = pixels;
        }
        // Landscape stretches the background to the full parent width.
        activity.landscapeButton.performClick();
        assertEquals(ScaleType.FIT_XY, activity.backgroundImage.getScaleType());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.backgroundImage.getLayoutParams().width);
        // Idle lets layout run so getWidth gives the laid-out width to compare against.
        idle();
        int width = activity.backgroundImage.getWidth();
        activity.portraitButton.performClick();
        // Portrait sets the width to 20 less than the landscape width.
        assertEquals(width - 20, activity.backgroundImage.getLayoutParams().width);
        // Dividing by scaledDensity turns the pixel size back to 20 sp.
        assertEquals(20f, activity.textOnImage.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void bothFontListsApplyTheFontOfTheClickedRow() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.textLayoutButton.performClick();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        // Idle lets the list settle before the typeface is read.
        idle();
        Typeface before = activity.textOnImage.getTypeface();
        // The row is clicked by position with no view: position 2 and id 2.
        activity.fontList.performItemClick(null, 2, 2);
        Typeface first = activity.textOnImage.getTypeface();
        assertNotSame(before, first);
        // Back closes the first list before the second one is opened.
        activity.onBackPressed();
        activity.textLayout2Button.performClick();
        assertEquals(View.VISIBLE, activity.selectTextLayout.getVisibility());
        activity.fontList2.performItemClick(null, 3, 3);
        assertNotSame(first, activity.textOnImage.getTypeface());
        assertTrue(drawnPixels(bitmapOf(activity.textImage)) > 0);
    }

    @Test
    public void fontRowsAlternateStripesAndTakeTheirFontAndColour() throws Exception {
        Startactivity activity = launch();
        ColoredFontAdapter colored = (ColoredFontAdapter) activity.fontList.getAdapter();
        View row = colored.getView(0, null, activity.fontList);
        // Row 0 takes the list1 stripe.
        assertEquals(R.drawable.list1, shadowOf(row.getBackground()).getCreatedFromResId());
        // A recycled row takes the stripe, font and colour of its new position.
        TextView label = (TextView) colored.getView(7, row, activity.fontList).findViewById(R.id.textView1);
        // Position 7 gives the list2 stripe, the colour #e71ac9 and the font at index 7 of the
        // adapter's typefaces.
        assertEquals(R.drawable.list2, shadowOf(row.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#e71ac9"), label.getCurrentTextColor());
        assertSame(colored.typefaces[7], label.getTypeface());
    }

    @Test
    public void backgroundFromTextureNoImageAndTransparent() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.backgroundImageButton.performClick();
        assertEquals(View.VISIBLE, activity.selectBackgroundLayout.getVisibility());
        activity.textureButton.performClick();
        assertEquals(View.VISIBLE, activity.gridLayout.getVisibility());
        // The thumbnails come through the image loader's threads.
        ImageView thumbnail = new ImageView(activity);
        for (int i = 0; i < 200 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
            Thread.sleep(20);
            if (activity.textureGrid.getChildCount() > 0)
                thumbnail = (ImageView) activity.textureGrid.getChildAt(0).findViewById(R.id.imageView1);
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        // The position is found by name, so the test does not depend on the order of textureNames.
        int position = java.util.Arrays.asList(activity.textureNames).indexOf("red.png");
        activity.textureGrid.performItemClick(null, position, position);
        Bitmap texture = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
        assertEquals(Color.rgb(0xC6, 0x28, 0x28), texture.getPixel(1, 1));

        // With no image, the background is a white ColorDrawable; transparent then sets a
        // transparent one, and the text is still drawn.
        activity.noImageButton.performClick();
        assertNull(bitmapOf(activity.backgroundImage));
        assertEquals(Color.WHITE, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
        activity.transparentButton.performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.backgroundImage.getBackground()).getColor());
        assertTrue(drawnPixels(bitmapOf(activity.textImage)) > 0);
    }

    @Test
    public void fingersDragPinchAndTurnTheText() throws Exception {
        Startactivity activity = launchWithText("Hi");
        ImageView text = activity.textImage;
        // One finger moving from (100, 100) to (130, 150) moves the text by (30, 50).
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 130, 150);
        touch(text, MotionEvent.ACTION_UP, 130, 150);
        float[] values = matrixOf(text);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(50f, values[Matrix.MTRANS_Y], 0.01f);

        // Two fingers 100 px apart, then 150 px apart on the same line: 1.5 times, no turn.
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger, pointer index 1, goes down at (200, 100).
        touch(text, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The first finger moves from x 100 to 50, so the spacing goes from 100 to 150 and the
        // scale from 1 to 1.5; the line stays horizontal, so skew stays 0.
        touch(text, MotionEvent.ACTION_MOVE, 50, 100, 200, 100);
        touch(text, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 200, 100);
        values = matrixOf(text);
        assertEquals(1.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0f, values[Matrix.MSKEW_X], 0.001f);
        // Once a finger is up, moving the other does nothing.
        touch(text, MotionEvent.ACTION_MOVE, 0, 0);
        assertArrayEquals(values, matrixOf(text), 0.001f);
        touch(text, MotionEvent.ACTION_UP, 0, 0);

        // The line between the fingers turns from 0 to 90 degrees at the same spacing.
        touch(text, MotionEvent.ACTION_DOWN, 200, 100);
        // The fingers start 100 apart on a horizontal line; the first then moves to (100, 200),
        // straight below the second and again 100 away.
        touch(text, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 100, 200, 100, 100);
        values = matrixOf(text);
        // A 90-degree turn on top of the earlier 1.5 scale gives 1.5·cos 90 = 0 on the diagonal
        // and ∓1.5·sin 90 = ∓1.5 off it.
        assertEquals(0f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(-1.5f, values[Matrix.MSKEW_X], 0.001f);
        assertEquals(1.5f, values[Matrix.MSKEW_Y], 0.001f);
    }

    @Test
    public void saveWritesTheJpegAndAddsItToTheGallery() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.saveImageButton.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Text Art");
        // Exactly one file lands in the "Text Art" folder of external storage, named Image-
        // followed by digits and .jpg.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The picture is the size of frameLayout, so the whole frame is captured.
        assertEquals(activity.frameLayout.getWidth(), picture.getWidth());
        assertEquals(activity.frameLayout.getHeight(), picture.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getName()));
        // The toast names the file, and the first MediaStore insert records its absolute path in
        // DATA.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void shareAndWhatsappShareSendTheCapturedPicture() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.shareButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(send.getPackage());
        activity.whatsappButton.performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesTheInnermostPanelThenLeaves() throws Exception {
        Startactivity activity = launchWithText("Hi");
        activity.backgroundImageButton.performClick();
        activity.textureButton.performClick();
        // Back first closes the texture grid and returns to the background panel, with the bottom
        // bar still hidden.
        activity.backButton.performClick();
        assertEquals(View.GONE, activity.gridLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.selectBackgroundLayout.getVisibility());
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
        // A second back closes the background panel, brings back the bottom bar and hides the back
        // button itself.
        activity.backButton.performClick();
        assertEquals(View.GONE, activity.selectBackgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        activity.changeColorButton.performClick();
        // The system back closes the colour panel without leaving; only the next back finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.changeColorLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, one pointer per pair with ids 0, 1 and so on, so (100,
        // 100, 200, 100) makes two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // All pointers share one timestamp, with zero meta state, buttons, device, edge flags,
        // source and flags, and precision 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float[] matrixOf(ImageView view) {
        // getValues fills all nine entries in row-major order, which the Matrix index constants
        // address.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static int firstDrawnRow(Bitmap bitmap) {
        // Rotating by -90 brings the bitmap's top row to its left column, so the first drawn
        // column of the turned bitmap is the first drawn row of the original.
        Matrix turn = new Matrix();
        turn.setRotate(-90);
        return firstDrawnColumn(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, false));
    }

    /**
     * Scans columns left to right and each column top to bottom, returning the first x holding a
     * pixel with nonzero alpha, or -1 when nothing is drawn.
     */
    private static int firstDrawnColumn(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) != 0)
                    return x;
        return -1;
    }
}
