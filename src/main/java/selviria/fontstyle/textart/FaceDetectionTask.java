/*
 * Turns the crop screen's bitmap into crop highlights around detected faces. run shrinks the
 * bitmap, finds up to three faces, and inverts scale so detected coordinates map back to full
 * size. It then frees the copy and posts FaceDetectionResultRunnable, which calls cropToFace for
 * each face or cropDefaultRegion when there are none. The helpers rely on scale, faces and
 * imageMatrix having been set by run.
 */
package selviria.fontstyle.textart;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

class FaceDetectionTask implements Runnable {
    /**
     * Holds the downscale factor during createScaledBitmap and its inverse after run, e.g. 0.25
     * becomes 4.0.
     */
    float scale;
    Matrix imageMatrix;
    FaceDetector.Face[] faces;
    int faceCount;
    final CropImage cropper;

    FaceDetectionTask(CropImage cropper) {
        this.cropper = cropper;
        this.scale = 1.0F;
        this.faces = new FaceDetector.Face[3];
    }

    // Centered crop region covering 4/5 of the shorter side, honoring the aspect ratio if set
    final void cropDefaultRegion() {
        CropHighlightView highlight = new CropHighlightView(this.cropper.imageView);
        int width = this.cropper.bitmap.getWidth();
        int height = this.cropper.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // For a 1000x600 bitmap, cropSize is 480. With an aspect of 16:9 the region is 480x270 at
        // left 260, top 165.
        int cropSize = 4 * Math.min(width, height) / 5;
        int cropWidth;
        int cropHeight;
        if ((this.cropper.aspectX != 0) && (this.cropper.aspectY != 0)) {
            if (this.cropper.aspectX > this.cropper.aspectY) {
                cropWidth = cropSize;
                cropHeight = cropSize * this.cropper.aspectY / this.cropper.aspectX;
            } else {
                cropWidth = cropSize * this.cropper.aspectX / this.cropper.aspectY;
                cropHeight = cropSize;
            }
        } else {
            cropWidth = cropSize;
            cropHeight = cropSize;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
        boolean keepAspect = (this.cropper.aspectX != 0) && (this.cropper.aspectY != 0);
        highlight.setup(this.imageMatrix, imageRect, cropRect, this.cropper.circleCrop, keepAspect);
        // Existing highlights are cleared, so the default region is the only one shown.
        this.cropper.imageView.highlightViews.clear();
        this.cropper.imageView.addHighlight(highlight);
    }

    final void cropToFace(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        // eyesDistance is measured in downscaled pixels. Multiplied by the inverted scale, a
        // distance of 20 at 4.0 gives 80 and a half size of 160.
        int halfSize = 2 * (int) (face.eyesDistance() * this.scale);
        face.getMidPoint(midPoint);
        midPoint.x = (this.scale * midPoint.x);
        midPoint.y = (this.scale * midPoint.y);
        int centerX = (int) midPoint.x;
        int centerY = (int) midPoint.y;
        CropHighlightView highlight = new CropHighlightView(this.cropper.imageView);
        int width = this.cropper.bitmap.getWidth();
        int height = this.cropper.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(centerX, centerY, centerX, centerY);
        // The negative inset grows the point into a square of side 2 * halfSize, centered on the
        // eyes' midpoint.
        faceRect.inset(-halfSize, -halfSize);
        // Each overflow is fixed by a symmetric inset on both axes, which keeps the center and the
        // square shape. For example, center x 100 with half size 140 gives left -40, and an inset
        // of 40 leaves 0 to 200.
        if (faceRect.left < 0.0F)
            faceRect.inset(-faceRect.left, -faceRect.left);
        if (faceRect.top < 0.0F)
            faceRect.inset(-faceRect.top, -faceRect.top);
        if (faceRect.right > imageRect.right)
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        if (faceRect.bottom > imageRect.bottom)
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        boolean keepAspect = (this.cropper.aspectX != 0) && (this.cropper.aspectY != 0);
        highlight.setup(this.imageMatrix, imageRect, faceRect, this.cropper.circleCrop, keepAspect);
        // Unlike cropDefaultRegion this does not clear, so each face found in one run adds its own
        // highlight.
        this.cropper.imageView.addHighlight(highlight);
    }

    // Downscales the bitmap to at most 256 px wide for face detection
    private Bitmap createScaledBitmap() {
        Bitmap scaledBitmap;
        if (this.cropper.bitmap == null) {
            scaledBitmap = null;
        } else {
            // scale is replaced only for widths over 256: 1024 gives 0.25 and a 256-pixel copy.
            // Narrower bitmaps keep the current scale.
            if (this.cropper.bitmap.getWidth() > 256)
                this.scale = (256.0F / this.cropper.bitmap.getWidth());
            Matrix matrix = new Matrix();
            matrix.setScale(this.scale, this.scale);
            scaledBitmap = Bitmap.createBitmap(this.cropper.bitmap, 0, 0, this.cropper.bitmap.getWidth(), this.cropper.bitmap.getHeight(), matrix, true);
        }
        return scaledBitmap;
    }

    @Override
    public void run() {
        this.imageMatrix = this.cropper.imageView.getImageMatrix();
        Bitmap scaledBitmap = createScaledBitmap();
        this.scale = (1.0F / this.scale);
        if ((scaledBitmap != null) && (this.cropper.doFaceDetection))
            this.faceCount = new FaceDetector(scaledBitmap.getWidth(), scaledBitmap.getHeight(), this.faces.length).findFaces(scaledBitmap, this.faces);
        // createBitmap can return the source itself when nothing changes, and recycling that would
        // destroy the bitmap still being shown.
        if ((scaledBitmap != null) && (scaledBitmap != this.cropper.bitmap))
            scaledBitmap.recycle();
        // Highlight changes go through the handler rather than this thread.
        this.cropper.handler.post(new FaceDetectionResultRunnable(this));
    }
}
