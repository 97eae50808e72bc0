/*
 * Dialog button listener for Startactivity whose onClick does nothing, so a press has only the
 * dialog's own default effect.
 */
package selviria.fontstyle.textart;

import android.content.DialogInterface;

class StartActivityClickListener implements DialogInterface.OnClickListener {
    final Startactivity activity;

    StartActivityClickListener(Startactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
