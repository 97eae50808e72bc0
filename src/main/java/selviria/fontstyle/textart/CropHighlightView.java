package selviria.fontstyle.textart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop box over the image. The box is kept in image pixels; the matrix maps them onto the
 * view, where the box is drawn and touched.
 */
class CropHighlightView {
    static final int GROW_NONE = 0;
    static final int GROW_LEFT = 1;
    static final int GROW_RIGHT = 2;
    static final int GROW_TOP = 4;
    static final int GROW_BOTTOM = 8;
    static final int MOVE = 16;
    // How near an edge, in view pixels, a touch grabs it.
    private static final float EDGE_SLOP = 20.0F;
    // The smallest box side, in image pixels.
    private static final float MIN_SIZE = 10.0F;

    final View view;
    final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circle;
    private boolean keepAspect;
    private float aspect;
    private boolean focused;

    CropHighlightView(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F);
    }

    void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
        this.matrix.set(matrix);
        this.imageRect.set(imageRect);
        this.cropRect.set(cropRect);
        this.circle = circle;
        this.keepAspect = keepAspect;
        this.aspect = cropRect.width() / cropRect.height();
    }

    void setFocus(boolean focused) {
        this.focused = focused;
    }

    /**
     * The box in image pixels.
     */
    Rect getCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    private RectF getDrawRect() {
        RectF drawRect = new RectF(cropRect);
        matrix.mapRect(drawRect);
        return drawRect;
    }

    void draw(Canvas canvas) {
        // The focused box is orange, the others white.
        paint.setColor(focused ? Color.rgb(255, 138, 0) : Color.WHITE);
        if (circle)
            canvas.drawOval(getDrawRect(), paint);
        else
            canvas.drawRect(getDrawRect(), paint);
    }

    /**
     * Which edges a touch at x, y in the view grabs, MOVE inside the box, or GROW_NONE.
     */
    int getHit(float x, float y) {
        RectF r = getDrawRect();
        boolean vertical = (y >= r.top - EDGE_SLOP) && (y < r.bottom + EDGE_SLOP);
        boolean horizontal = (x >= r.left - EDGE_SLOP) && (x < r.right + EDGE_SLOP);
        int edges = GROW_NONE;
        if ((Math.abs(r.left - x) < EDGE_SLOP) && vertical)
            edges |= GROW_LEFT;
        if ((Math.abs(r.right - x) < EDGE_SLOP) && vertical)
            edges |= GROW_RIGHT;
        if ((Math.abs(r.top - y) < EDGE_SLOP) && horizontal)
            edges |= GROW_TOP;
        if ((Math.abs(r.bottom - y) < EDGE_SLOP) && horizontal)
            edges |= GROW_BOTTOM;
        if ((edges == GROW_NONE) && r.contains(x, y))
            edges = MOVE;
        return edges;
    }

    /**
     * Moves the box, or the grabbed edges, by a finger motion of dx, dy view pixels.
     */
    void handleMotion(int edges, float dx, float dy) {
        RectF drawRect = getDrawRect();
        dx *= cropRect.width() / drawRect.width();
        dy *= cropRect.height() / drawRect.height();
        if (edges == MOVE) {
            // Moved as far as the image allows.
            cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right)),
                    Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom)));
            return;
        }
        RectF r = new RectF(cropRect);
        if ((edges & GROW_LEFT) != 0)
            r.left += dx;
        if ((edges & GROW_RIGHT) != 0)
            r.right += dx;
        if ((edges & GROW_TOP) != 0)
            r.top += dy;
        if ((edges & GROW_BOTTOM) != 0)
            r.bottom += dy;
        if (keepAspect) {
            // A dragged side edge sets the height, a dragged top or bottom edge sets the width.
            if ((edges & (GROW_LEFT | GROW_RIGHT)) != 0) {
                if ((edges & GROW_TOP) != 0)
                    r.top = r.bottom - r.width() / aspect;
                else
                    r.bottom = r.top + r.width() / aspect;
            } else {
                r.right = r.left + r.height() * aspect;
            }
        }
        // A box too small or reaching out of the image is not taken.
        if ((r.width() >= MIN_SIZE) && (r.height() >= MIN_SIZE) && imageRect.contains(r))
            cropRect.set(r);
    }
}
