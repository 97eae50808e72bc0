/*
 * Drives the crop screen end to end, starting from Startactivity's gallery button. A fake Gallery
 * provider registered under the MediaStore authority answers every query with one JPEG path, and a
 * faked pick result makes Startactivity start CropImage. The crop activity built from that intent
 * is then checked for box placement, dragging, rotation, saving and its result handed back.
 * pickPhoto runs before each test, building the default case of a photo tagged as turned by 90
 * degrees, and waits for the crop box, which face detection delivers later. The fields start,
 * cropper and cropIntent are set by pick and the @Before method and read by the tests.
 */
package selviria.fontstyle.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static selviria.fontstyle.textart.AppLauncher.*;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    /** The gallery: every picked row is the one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * The path every query returns; set to null, the row carries no file path.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri or selection, gets one row whose single value is
            // photo, under the caller's own projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The screen whose gallery pick opened the cropper; the crop result is handed back to it.
     */
    private Startactivity start;
    private CropImage cropper;
    /**
     * The intent that started CropImage, kept so the result can be delivered to start against it.
     */
    private Intent cropIntent;

    /** Picks a 200x120 photo, red on the left and blue on the right, taken turned by 90 degrees. */
    @Before
    public void pickPhoto() throws Exception {
        // setup() runs the whole lifecycle, so the crop view is laid out by the activity itself.
        cropper = Robolectric.buildActivity(CropImage.class, pick(ExifInterface.ORIENTATION_ROTATE_90)).setup().get();
        awaitBox();
    }

    /** Picks the photo, taken with this EXIF orientation, from the gallery: gives the crop screen's intent. */
    private Intent pick(int orientation) throws Exception {
        // drawColor first fills the whole 200x120 blue, then the clip limits the red fill to
        // columns 0 to 99.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 100, 120);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps colours near pure, though JPEG still shifts them, which is why
            // pixels are later read through nearest.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The turn is recorded only in the EXIF tag while the pixels stay as drawn, so any turn
        // seen on the crop screen comes from CropImage reading that tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        Gallery.photo = file.getPath();
        // Registered under the MediaStore authority so the picked image URI is answered by
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        start = launchWithText("Hi");
        start.backgroundImageButton.performClick();
        start.galleryButton.performClick();
        // The gallery click starts an ACTION_PICK; its result, a content URI for row "1", is what
        // makes start look up the path and open the cropper.
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        cropIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
        return cropIntent;
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), running the main looper each time,
     * until currentHighlight is set; it does not fail on time-out and leaves that to the test's
     * asserts.
     */
    private void awaitBox() throws InterruptedException {
        // Detection runs off the UI thread and hands its boxes back through the handler.
        for (int i = 0; i < 250 && cropper.currentHighlight == null; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void savedCropOfTheTurnedPhotoBecomesTheBackground() throws Exception {
        // Turned upright: 120x200, red on top. The default box is the centred 96x96 square.
        assertEquals(120, cropper.bitmap.getWidth());
        // The 96x96 square is centred in the 120x200 bitmap: left (120-96)/2 = 12 and top
        // (200-96)/2 = 52.
        assertEquals(new Rect(12, 52, 108, 148), cropper.currentHighlight.getCropRect());
        cropper.findViewById(R.id.save).performClick();
        idle();
        ShadowActivity shadow = shadowOf(cropper);
        // Saving finishes with RESULT_OK and puts the saved file's path in "image-path".
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("image-path"));
        // The crop is written at backgroundImage's size, not at the box's 96x96.
        assertEquals(start.backgroundImage.getWidth(), crop.getWidth());
        assertEquals(start.backgroundImage.getHeight(), crop.getHeight());
        // After the turn, the red half lies in rows 0 to 99. A quarter down the crop is about row
        // 52+24 = 76, which is red, and three quarters down is about row 124, which is blue.
        assertRed(crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 4));
        assertEquals(Color.BLUE, nearest(crop.getPixel(crop.getWidth() / 2, crop.getHeight() * 3 / 4)));

        // The result goes back to start against the original crop intent, and the background shows
        // the red top of the crop.
        shadowOf(start).receiveResult(cropIntent, Activity.RESULT_OK, shadow.getResultIntent());
        Bitmap background = bitmapOf(start.backgroundImage);
        assertEquals(crop.getWidth(), background.getWidth());
        assertRed(background.getPixel(background.getWidth() / 2, background.getHeight() / 4));

        // A gallery row with no file path opens no cropper.
        Gallery.photo = null;
        // The pick is repeated with a null path in the row.
        start.galleryButton.performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // Null here means no CropImage was started for a row with no path.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void boxOfTheUprightPhotoFollowsTheFingerAndIsSavedAsPlaced() throws Exception {
        // create() alone leaves the crop view unlaid, so the test lays it out by hand at a known
        // size below.
        cropper = Robolectric.buildActivity(CropImage.class, pick(ExifInterface.ORIENTATION_NORMAL)).create().get();
        // Detection reads the image matrix before the crop view's first layout, and its box comes after it.
        for (int i = 0; i < 250 && cropper.faceDetectionTask.imageMatrix == null; i++) {
            idle();
            Thread.sleep(20);
        }
        CropImageView view = cropper.imageView;
        // A fixed 320x420 layout gives the image matrix a definite scale for turning image pixels
        // into finger positions.
        view.layout(0, 0, 320, 420);
        awaitBox();
        // The default box is the centred 96x96 square.
        RectF box = new RectF(52, 12, 148, 108);
        // The box is mapped from image to view coordinates; scale is view pixels per image pixel,
        // used to turn image distances into finger distances.
        view.getImageMatrix().mapRect(box);
        float scale = box.width() / 96;
        // Dragged up and right from the middle of the box, then far right: it stops at the image's edge.
        drag(view, box.centerX(), box.centerY(), box.centerX() + 20 * scale, box.centerY() - 10 * scale);
        // Moving by +20 and -10 image pixels: left 52+20 = 72, top 12-10 = 2, with the size
        // unchanged.
        assertEquals(new Rect(72, 2, 168, 98), cropper.currentHighlight.getCropRect());
        drag(view, box.centerX(), box.centerY(), box.centerX() + 500 * scale, box.centerY());
        // From left 72, a move of 500 would reach 572; the box instead stops with its right at the
        // image's width of 200, so left is 200-96 = 104.
        assertEquals(new Rect(104, 2, 200, 98), cropper.currentHighlight.getCropRect());
        // The left edge pushed in by 20: the square stays square. Pulled out past the image, the
        // right edge does not follow.
        view.getImageMatrix().mapRect(box = new RectF(cropper.currentHighlight.getCropRect()));
        drag(view, box.left, box.centerY(), box.left + 20 * scale, box.centerY());
        // The left edge moves from 104 to 124, leaving a width of 76; to stay square the bottom
        // moves from 98 to 2+76 = 78.
        assertEquals(new Rect(124, 2, 200, 78), cropper.currentHighlight.getCropRect());
        // The right edge is already at 200, so dragging it 40 further out leaves the rect
        // unchanged.
        drag(view, box.right, box.top + 30 * scale, box.right + 40 * scale, box.top + 30 * scale);
        assertEquals(new Rect(124, 2, 200, 78), cropper.currentHighlight.getCropRect());
        // Saved: only the blue right of the photo, where the box was placed.
        cropper.findViewById(R.id.save).performClick();
        idle();
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("image-path"));
        // An eighth across the crop is near image column 124+9, inside the blue columns from 100
        // on.
        assertEquals(Color.BLUE, nearest(crop.getPixel(crop.getWidth() / 8, crop.getHeight() / 2)));
    }

    @Test
    public void rotateCancelAndHomeButtons() throws Exception {
        // On the smallest screen each button's word stays on one line.
        assertEquals(1, ((Button) cropper.findViewById(R.id.discard)).getLineCount());
        // Turning right brings the 120x200 bitmap back to 200x120 with the red half now on the
        // right (column 150), and the box becomes the centred square of the new shape.
        cropper.findViewById(R.id.rotateRight).performClick();
        idle();
        assertEquals(200, cropper.bitmap.getWidth());
        assertEquals(Color.RED, nearest(cropper.bitmap.getPixel(150, 60)));
        assertEquals(new Rect(52, 12, 148, 108), cropper.currentHighlight.getCropRect());
        // Two left turns from there make half a turn, which puts the red half on the left (column
        // 50).
        cropper.findViewById(R.id.rotateLeft).performClick();
        cropper.findViewById(R.id.rotateLeft).performClick();
        idle();
        assertEquals(Color.RED, nearest(cropper.bitmap.getPixel(50, 60)));
        // Home starts Startactivity; discard then cancels and finishes the cropper.
        cropper.findViewById(R.id.home).performClick();
        assertEquals(Startactivity.class.getName(), shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());
        cropper.findViewById(R.id.discard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void withSeveralFacesATapPicksTheBoxToCrop() throws Exception {
        CropImageView view = cropper.imageView;
        CropHighlightView first = cropper.currentHighlight;
        // A second box, 30x30 near the bottom of the 120x200 image, is added beside the detected
        // one, and multipleFaces is set as if detection had found several.
        CropHighlightView second = new CropHighlightView(view);
        second.setup(view.getImageMatrix(), new Rect(0, 0, 120, 200), new RectF(10, 160, 40, 190), false, true);
        view.addHighlight(second);
        cropper.multipleFaces = true;
        RectF box = new RectF(10, 160, 40, 190);
        view.getImageMatrix().mapRect(box);
        // A drag that starts and ends on the same point acts as a tap on the second box's centre.
        drag(view, box.centerX(), box.centerY(), box.centerX(), box.centerY());
        assertSame(second, cropper.currentHighlight);
        // The tap selects the tapped box and clears multipleFaces, so later drags stop choosing
        // between boxes.
        assertFalse(cropper.multipleFaces);
        // Now only the picked box moves.
        drag(view, box.centerX(), box.centerY(), box.centerX(), box.top);
        // Dragging up moves only the picked box: the first keeps its default rect.
        assertEquals(new Rect(12, 52, 108, 148), first.getCropRect());
        assertTrue(second.getCropRect().top < 160);
    }

    /**
     * Sends a down at the start point, a single move to the end point and an up there, all with
     * one timestamp, so the whole displacement arrives in one move event.
     */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, fromX, fromY}, {MotionEvent.ACTION_MOVE, toX, toY}, {MotionEvent.ACTION_UP, toX, toY}}) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) step[0], step[1], step[2], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void assertRed(int pixel) {
        assertEquals(Color.RED, nearest(pixel));
    }

    /** The pure colour a JPEG pixel stands for. */
    private static int nearest(int pixel) {
        // Each channel is rounded at 128 to 0 or 255. For example, a JPEG red read as (250, 3, 5)
        // becomes Color.RED.
        return Color.rgb(Color.red(pixel) > 128 ? 255 : 0, Color.green(pixel) > 128 ? 255 : 0, Color.blue(pixel) > 128 ? 255 : 0);
    }
}
