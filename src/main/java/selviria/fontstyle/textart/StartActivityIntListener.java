/*
 * Receives an int value on behalf of Startactivity and ignores it.
 */
package selviria.fontstyle.textart;

import selviria.listener.IntValueListener;

class StartActivityIntListener implements IntValueListener {
    final Startactivity activity;

    StartActivityIntListener(Startactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int value) {
    }
}
