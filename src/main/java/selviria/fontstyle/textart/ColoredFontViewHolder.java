/*
 * Keeps one font row's label and layout views so ColoredFontAdapter can rebind recycled rows
 * without new lookups.
 */
package selviria.fontstyle.textart;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ColoredFontViewHolder {
    TextView label;
    RelativeLayout row;
    final ColoredFontAdapter adapter;

    ColoredFontViewHolder(ColoredFontAdapter owner) {
        this.adapter = owner;
    }
}
