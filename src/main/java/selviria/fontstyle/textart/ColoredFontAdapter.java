/*
 * Feeds a list of font names to a list view and draws each name in its own bundled typeface and
 * text color. The constructor loads every typeface from assets and builds the color table up
 * front. getView then indexes names, typefaces and colors by the same position. It reuses row
 * views through a holder kept in each view's tag and alternates two row backgrounds.
 */
package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Font 1 ListAdapter :-)
public class ColoredFontAdapter extends BaseAdapter {


    String names[];
    Context context;
    LayoutInflater inflater;
    /**
     * Thirty entries, loaded from assets once and indexed by list position.
     */
    Typeface[] typefaces;
    /**
     * Thirty entries, paired by index with typefaces, so position 5 uses the sixth font and the
     * sixth color.
     */
    int[] colors;


    public ColoredFontAdapter(Context context, String names[]) {
        this.context = context;
        this.names = names;
        // Each asset is read at construction, so building the adapter costs thirty font loads
        // before the list shows anything.
        typefaces = new Typeface[]{Typeface.createFromAsset(context.getAssets(), "font1/a.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/b.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/c.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/d.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/e.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/f.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/g.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/h.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/i.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/j.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/k.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/l.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/m.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/n.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/o.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/p.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/q.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/r.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/s.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/t.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/u.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/v.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/w.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/x.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/y.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/z.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/aa.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/bb.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/cc.ttf"), Typeface.createFromAsset(context.getAssets(), "font1/dd.ttf")};
        colors = new int[]{Color.BLACK, Color.BLUE, Color.parseColor("#000000"), Color.YELLOW, Color.GREEN, Color.BLACK, Color.parseColor("#69b634"), Color.parseColor("#e71ac9"), Color.parseColor("#00ffdc"), Color.parseColor("#ef3f23"), Color.parseColor("#8f6190"), Color.parseColor("#009bff"), Color.parseColor("#180045"), Color.parseColor("#00c3ff"), Color.parseColor("#f7646c"), Color.parseColor("#002f43"), Color.parseColor("#10a5af"), Color.BLACK, Color.parseColor("#009bff"), Color.parseColor("#7f87cf"), Color.parseColor("#003333"), Color.parseColor("#7ccd7c"), Color.parseColor("#10a5af"), Color.parseColor("#1ad06e"), Color.parseColor("#00c3ff"), Color.parseColor("#126a7c"), Color.parseColor("#002f43"), Color.parseColor("#f9a114"), Color.parseColor("#180045"), Color.parseColor("#f7646c")};
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows names, but getView also indexes the thirty-entry arrays. So names
        // must have at most thirty entries, or any position past 29 throws
        // ArrayIndexOutOfBoundsException.
        return names.length;
    }

    @Override
    public Object getItem(int pos) {
        return names[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ColoredFontViewHolder holder;
        // A null view means no row is available for reuse, so one is inflated and its child views
        // are looked up once.
        if (view == null) {
            holder = new ColoredFontViewHolder(this);
            // Inflated without a parent, so the XML root's layout parameters are not applied
            // against the list.
            view = inflater.inflate(R.layout.listitemfont, null);

            holder.row = (RelativeLayout) view.findViewById(R.id.r1);
            holder.label = (TextView) view.findViewById(R.id.textView1);
            view.setTag(holder);
        } else {
            holder = (ColoredFontViewHolder) view.getTag();
        }
        // Text, typeface and color are all set on every call, because a recycled row still shows
        // the previous item's values.
        holder.label.setText(names[pos]);
        holder.label.setTypeface(typefaces[pos]);
        holder.label.setTextColor(colors[pos]);
        // Even positions get list1 and odd positions get list2, so rows 0, 2 and 4 share one
        // background. The background is reset each time for the same recycling reason.
        if (pos % 2 == 0)
            holder.row.setBackgroundResource(R.drawable.list1);
        else
            holder.row.setBackgroundResource(R.drawable.list2);
        return view;
    }


}
