/*
 * Once the view has a size, lays out concentric rings of round cells, colored by HSV with the hue
 * from each cell's angle and the saturation from its ring, then draws them and outlines the
 * selected cell. A finger going down or moving picks the cell nearest to it, stores that cell's
 * color and tells the listener. setSelectedColor only stores a color and drops the outline, since
 * the color need not belong to any cell.
 */
package selviria.colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import selviria.listener.IntValueListener;

/**
 * A wheel of density rings of color cells: the hue turns with the angle and the saturation grows
 * from the center outwards. A touch selects the nearest cell and tells the listener.
 */
public class ColorWheelView extends View {
    private final ColorShape shape;
    private final int density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parallel arrays with one entry per cell; they are empty until the first onSizeChanged, so
     * drawing and touching do nothing before layout.
     */
    private float[] cellX = new float[0], cellY = new float[0], cellRadius = new float[0];
    private int[] cellColor = new int[0];
    private int selectedColor;
    /**
     * -1 means that no cell is outlined.
     */
    private int selectedCell = -1;
    private IntValueListener listener;

    public ColorWheelView(Context context, ColorShape shape, int density, int initialColor) {
        super(context);
        this.shape = shape;
        // At least 2 rings, so density - 1 in the ring fraction is never zero.
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        selectedCell = -1;
        invalidate();
    }

    public void setListener(IntValueListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float centerX = width / 2F, centerY = height / 2F;
        // Ring spacing: half the shorter side shared out among the rings, e.g. a 500 px square
        // with density 10 gives 25 px.
        float step = Math.min(width, height) / 2F / density;
        int count = 0;
        int[] ringCells = new int[density];
        for (int ring = 0; ring < density; ring++) {
            // About the ring's circumference in ring units: ring 0 has 1 center cell, ring 1 has
            // 6, ring 2 has 12, ring 3 has 18, so density 4 makes 37 cells.
            ringCells[ring] = Math.max(1, (int) (2 * Math.PI * ring));
            count += ringCells[ring];
        }
        cellX = new float[count];
        cellY = new float[count];
        cellRadius = new float[count];
        cellColor = new int[count];
        int cell = 0;
        for (int ring = 0; ring < density; ring++) {
            // 0 for the center ring, 1 for the outer one; it drives both the saturation and the
            // cell size.
            float fraction = ring / (density - 1F);
            for (int i = 0; i < ringCells[ring]; i++, cell++) {
                double angle = 2 * Math.PI * i / ringCells[ring];
                cellX[cell] = centerX + (float) (Math.cos(angle) * ring * step);
                cellY[cell] = centerY + (float) (Math.sin(angle) * ring * step);
                // With FLOWER and a maximum of step / 2, the radius runs from step / 4 at the
                // center to step / 2 at the outer ring.
                cellRadius[cell] = shape.cellRadius(step / 2, fraction);
                // Value is always 1, so every cell is at full brightness and the single center
                // cell, with saturation 0, is white.
                cellColor[cell] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), fraction, 1F});
            }
        }
        // The cells were rebuilt, so an old index no longer points at the cell that was picked.
        selectedCell = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int cell = 0; cell < cellColor.length; cell++) {
            paint.setColor(cellColor[cell]);
            canvas.drawCircle(cellX[cell], cellY[cell], cellRadius[cell], paint);
        }
        if (selectedCell >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3F);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(cellX[selectedCell], cellY[selectedCell], cellRadius[selectedCell], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The length check keeps a touch that comes before layout from reading empty arrays.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && cellColor.length > 0) {
            int nearest = 0;
            float nearestDistance = Float.MAX_VALUE;
            for (int cell = 0; cell < cellColor.length; cell++) {
                // Every cell is checked, so the nearest one wins even when the finger is outside
                // the wheel.
                float distance = (float) Math.hypot(event.getX() - cellX[cell], event.getY() - cellY[cell]);
                if (distance < nearestDistance) {
                    nearest = cell;
                    nearestDistance = distance;
                }
            }
            selectedCell = nearest;
            selectedColor = cellColor[nearest];
            invalidate();
            if (listener != null)
                listener.onValueSelected(selectedColor);
        }
        // Returning true keeps the move events of the gesture coming to this view.
        return true;
    }
}
