/*
 * Holds one SimpleFontAdapter row's label and layout views for reuse through the view's tag.
 */
package selviria.fontstyle.textart;

import android.widget.RelativeLayout;
import android.widget.TextView;

class FontViewHolder {
    TextView label;
    RelativeLayout row;
    final SimpleFontAdapter adapter;

    FontViewHolder(SimpleFontAdapter owner) {
        this.adapter = owner;
    }
}
