/*
 * Keeps one grid cell's thumbnail view for reuse through the cell's tag.
 */
package selviria.fontstyle.textart;

import android.widget.ImageView;

class TextureViewHolder {
    ImageView thumbnail;
    final TextureGridAdapter adapter;

    TextureViewHolder(TextureGridAdapter owner) {
        this.adapter = owner;
    }
}
