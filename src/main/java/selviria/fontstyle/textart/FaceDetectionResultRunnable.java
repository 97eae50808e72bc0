/*
 * Applies a finished face search to the crop view: one highlight per face, or a centered default
 * region when no face was found, then a redraw.
 */
package selviria.fontstyle.textart;

import android.widget.Toast;

class FaceDetectionResultRunnable implements Runnable {
    final FaceDetectionTask task;

    FaceDetectionResultRunnable(FaceDetectionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.cropper.multipleFaces = (this.task.faceCount > 1);
        if (this.task.faceCount > 0) {
            for (int i = 0; i < this.task.faceCount; i++)
                this.task.cropToFace(this.task.faces[i]);
        } else {
            this.task.cropDefaultRegion();
        }
        this.task.cropper.imageView.invalidate();
        // Focus is given automatically only when exactly one highlight exists. With several faces
        // none is focused, and a hint toast is shown instead.
        if (this.task.cropper.imageView.highlightViews.size() == 1) {
            this.task.cropper.currentHighlight = this.task.cropper.imageView.highlightViews.get(0);
            this.task.cropper.currentHighlight.setFocus(true);
        }
        if (this.task.faceCount > 1)
            Toast.makeText(this.task.cropper, "Multi face crop help", Toast.LENGTH_SHORT).show();
    }
}
