/*
 * Pairs decode options with a status flag, and toString prints both, e.g. "thread state = Allow,
 * options = null" for a fresh instance.
 */
package selviria.fontstyle.textart;

import android.graphics.BitmapFactory;

/**
 * Decoding metadata and status
 */
class DecodeState {

    public BitmapFactory.Options options;
    public DecodeStatus state = DecodeStatus.ALLOW;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("thread state = ");
        String stateName;
        // The enum has only CANCEL and ALLOW, so "?" appears only when state is null.
        if (state == DecodeStatus.CANCEL)
            stateName = "Cancel";
        else if (state == DecodeStatus.ALLOW)
            stateName = "Allow";
        else
            stateName = "?";
        builder.append(stateName);
        builder.append(", options = ");
        builder.append(options);
        return builder.toString();
    }

}
