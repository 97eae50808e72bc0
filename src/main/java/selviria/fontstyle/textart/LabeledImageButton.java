package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Placeholder button art: an image button that writes its content description on itself.
 */
public class LabeledImageButton extends ImageButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String word = String.valueOf(getContentDescription());
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        float width = paint.measureText(word);
        // A word wider than the button is written smaller.
        if (width > getWidth() - 4)
            paint.setTextSize(paint.getTextSize() * (getWidth() - 4) / width);
        canvas.drawText(word, getWidth() / 2.0F, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
