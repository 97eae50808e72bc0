/*
 * Dialog button listener for Startactivity that ignores the click, leaving only the dialog's
 * default behavior.
 */
package selviria.fontstyle.textart;

import android.content.DialogInterface;

class StartActivityNoopListener implements DialogInterface.OnClickListener {
    final Startactivity activity;

    StartActivityNoopListener(Startactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
