/*
 * Handler-side half of WaitForUiRunnable: it installs the captured bitmap if it is new, centers an
 * unzoomed view, then releases the waiting thread.
 */
package selviria.fontstyle.textart;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class UiBitmapUpdater implements Runnable {
    final WaitForUiRunnable waiter;
    private final Bitmap bitmap;
    private final CountDownLatch latch;


    UiBitmapUpdater(WaitForUiRunnable waiter, Bitmap bitmap, CountDownLatch latch) {
        this.waiter = waiter;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        if ((this.bitmap != this.waiter.cropper.bitmap) && (this.bitmap != null)) {
            this.waiter.cropper.imageView.setBitmap(this.bitmap, true);
            this.waiter.cropper.bitmap = this.bitmap;
        }
        if (this.waiter.cropper.imageView.getScale() == 1.0F)
            this.waiter.cropper.imageView.center(true, true);
        // Counting down last means the waiting thread resumes only after the view has been
        // updated.
        this.latch.countDown();
    }
}
