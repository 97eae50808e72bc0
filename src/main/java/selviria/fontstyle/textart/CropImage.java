/*
 * onCreate starts loading an interstitial ad, reads the crop extras, decodes the picture as
 * RGB_565, turns it and shows it, then starts ProgressDialogTask on a new thread with a progress
 * dialog and the handler. The bitmap, the crop view and currentHighlight are shared with the
 * listeners and tasks that get this activity. saveCrop cuts the current box out of the same bitmap
 * the view shows, so image-pixel boxes map straight onto it. It then posts a CropBitmapSetter;
 * handleBitmap writes the JPEG and closes the activity.
 */
package selviria.fontstyle.textart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture named by the "image-path" extra. It is shown turned by the pick's EXIF
 * rotation, with a crop box on each face found, else a centred default box. The saved crop,
 * scaled to outputX by outputY when both are set, is written back to that path and returned with
 * RESULT_OK.
 */
public class CropImage extends ObservableTask {
    /**
     * Made while the activity is being built, so it posts onto the main thread, where views may be
     * touched.
     */
    final Handler handler = new Handler();
    final FaceDetectionTask faceDetectionTask = new FaceDetectionTask(this);
    Bitmap bitmap;
    CropImageView imageView;
    CropHighlightView currentHighlight;
    InterstitialAd interstitialAd;
    int aspectX;
    int aspectY;
    boolean circleCrop;
    /**
     * On by default, and no extra sets it here.
     */
    boolean doFaceDetection = true;
    boolean multipleFaces;
    private int outputX;
    private int outputY;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        imageView = (CropImageView) findViewById(R.id.image);
        findViewById(R.id.save).setOnClickListener(new CropSaveClickListener(this));
        findViewById(R.id.discard).setOnClickListener(new CropCancelClickListener(this));
        findViewById(R.id.rotateLeft).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.rotateRight).setOnClickListener(new RotateRightClickListener(this));
        findViewById(R.id.home).setOnClickListener(new OpenStartActivityClickListener(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.textart_full));
        interstitialAd.setAdListener(new CropAdLoadedListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        // getInt gives 0 for a missing key, and 0 turns the scaling in saveCrop off.
        outputX = extras.getInt("outputX");
        outputY = extras.getInt("outputY");
        aspectX = extras.getInt("aspectX");
        aspectY = extras.getInt("aspectY");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Face detection takes RGB_565 bitmaps only.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // rotate passes a null bitmap through, so a file that fails to decode reaches the null
        // check below.
        bitmap = BitmapUtil.rotate(BitmapFactory.decodeFile(imagePath, options), Startactivity.orientation);
        if (bitmap == null) {
            // Returning here keeps the worker thread from starting with no bitmap.
            finish();
            return;
        }
        imageView.setRotatedBitmap(new RotatedBitmap(bitmap), true);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        new Thread(new ProgressDialogTask(this, new WaitForUiRunnable(this), progressDialog, handler)).start();
    }

    void saveCrop() {
        // currentHighlight must be set before saving; its box is in image pixels of the bitmap.
        Rect cropRect = currentHighlight.getCropRect();
        Bitmap croppedImage = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        // Scaled only when both sizes are given: outputX 200 with outputY 0 keeps the crop's own
        // size.
        if ((outputX != 0) && (outputY != 0))
            croppedImage = Bitmap.createScaledBitmap(croppedImage, outputX, outputY, true);
        handler.post(new CropBitmapSetter(this, croppedImage));
    }

    void handleBitmap(Bitmap croppedImage) {
        // try-with-resources closes the stream whether the write works or not.
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // Quality 90, written over the picture the path names.
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // RESULT_OK is set only after a write that threw nothing; after an IOException the
            // activity still closes with the default result.
            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
