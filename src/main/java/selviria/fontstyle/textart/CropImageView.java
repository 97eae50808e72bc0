package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the bitmap being cropped, fitted into the view, with its crop boxes over it. Dragging
 * moves the focused box or, at its edge, resizes it; with several faces a tap picks the box to
 * crop.
 */
public class CropImageView extends ImageView {
    final ArrayList<CropHighlightView> highlightViews = new ArrayList<>();
    private final Matrix displayMatrix = new Matrix();
    private int motionEdges = CropHighlightView.GROW_NONE;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows a new bitmap; the boxes of the old one are dropped.
     */
    void setBitmap(Bitmap bitmap, boolean center) {
        highlightViews.clear();
        setImageBitmap(bitmap);
        if (center)
            center(true, true);
    }

    void setRotatedBitmap(RotatedBitmap rotatedBitmap, boolean center) {
        setBitmap(rotatedBitmap.bitmap, center);
    }

    /**
     * The zoom over the fitted image; this view does not zoom, so it stays 1.
     */
    float getScale() {
        return 1.0F;
    }

    /**
     * Fits the image into the view, centred on the given axes, and moves the boxes with it.
     */
    void center(boolean horizontal, boolean vertical) {
        Drawable drawable = getDrawable();
        if ((drawable == null) || (getWidth() == 0) || (getHeight() == 0))
            return;
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / width, getHeight() / height);
        displayMatrix.setScale(scale, scale);
        displayMatrix.postTranslate(horizontal ? (getWidth() - width * scale) / 2 : 0,
                vertical ? (getHeight() - height * scale) / 2 : 0);
        setImageMatrix(displayMatrix);
        for (CropHighlightView highlight : highlightViews)
            highlight.matrix.set(displayMatrix);
        invalidate();
    }

    /**
     * Adds a box, mapped with the matrix the picture is shown with, whatever matrix it was set up
     * with: detection can read the image matrix before the first layout.
     */
    void addHighlight(CropHighlightView highlight) {
        highlight.matrix.set(displayMatrix);
        highlightViews.add(highlight);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        center(true, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlightView highlight : highlightViews)
            highlight.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CropImage cropper = (CropImage) getContext();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (cropper.multipleFaces) {
                // A tap picks the face box under the finger; the others lose the focus.
                for (CropHighlightView highlight : highlightViews) {
                    if (highlight.getHit(event.getX(), event.getY()) != CropHighlightView.GROW_NONE) {
                        for (CropHighlightView other : highlightViews)
                            other.setFocus(other == highlight);
                        cropper.currentHighlight = highlight;
                        cropper.multipleFaces = false;
                        invalidate();
                        break;
                    }
                }
            } else if (cropper.currentHighlight != null) {
                motionEdges = cropper.currentHighlight.getHit(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (motionEdges != CropHighlightView.GROW_NONE) {
                cropper.currentHighlight.handleMotion(motionEdges, event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            motionEdges = CropHighlightView.GROW_NONE;
            break;
        }
        return true;
    }
}
