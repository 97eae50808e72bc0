/*
 * Advances DotsProgressBar's active dot by one tick, redraws the bar, and reschedules the bar's
 * animation runnable 300 ms later.
 */
package selviria.fontstyle.textart;

class DotsAnimationRunnable implements Runnable {
    final DotsProgressBar bar;

    DotsAnimationRunnable(DotsProgressBar bar) {
        this.bar = bar;
    }

    // Moves the active dot one step and bounces it back at either end
    @Override
    public void run() {
        this.bar.currentDot += this.bar.direction;
        // With 5 dots, index 5 turns back to 3 and index -1 turns to 1, so an end dot is not
        // repeated.
        if (this.bar.currentDot < 0) {
            this.bar.currentDot = 1;
            this.bar.direction = 1;
        } else if (this.bar.currentDot > this.bar.dotCount - 1) {
            // A single dot stays on 0.
            if (this.bar.dotCount - 2 >= 0) {
                this.bar.currentDot = this.bar.dotCount - 2;
                this.bar.direction = -1;
            } else {
                this.bar.currentDot = 0;
                this.bar.direction = 1;
            }
        }
        this.bar.invalidate();
        this.bar.handler.postDelayed(this.bar.animationRunnable, 300L);
    }
}
