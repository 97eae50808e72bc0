/*
 * Posts a view update to the handler, blocks until the update has run, then runs face detection on
 * this thread.
 */
package selviria.fontstyle.textart;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class WaitForUiRunnable implements Runnable {
    final CropImage cropper;

    WaitForUiRunnable(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap = this.cropper.bitmap;
        this.cropper.handler.post(new UiBitmapUpdater(this, bitmap, latch));
        try {
            // This must not run on the handler's own thread, since waiting there would block the
            // very update it waits for.
            latch.await();
            this.cropper.faceDetectionTask.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
