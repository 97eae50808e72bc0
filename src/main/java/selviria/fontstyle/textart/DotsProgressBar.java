package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dotCount dots with currentDot marked, which DotsAnimationRunnable moves while the bar
 * is shown.
 */
public class DotsProgressBar extends View {
    int currentDot;
    int direction = 1;
    int dotCount = 5;
    final Handler handler = new Handler();
    final Runnable animationRunnable = new DotsAnimationRunnable(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) dotCount;
        float radius = Math.min(step, getHeight()) / 4;
        for (int dot = 0; dot < dotCount; dot++) {
            paint.setColor(dot == currentDot ? Color.rgb(255, 138, 0) : Color.LTGRAY);
            canvas.drawCircle(step * dot + step / 2, getHeight() / 2.0F, radius, paint);
        }
    }

    // Runs the animation while the bar is shown and stops it once it is gone.
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        handler.removeCallbacks(animationRunnable);
        if (isShown())
            handler.postDelayed(animationRunnable, 300L);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }
}
