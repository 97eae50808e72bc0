/*
 * Feeds font names to a list view and draws each name in one of thirty bundled typefaces, loaded
 * from assets at construction. getView matches name and typeface by position and reuses rows
 * through a holder kept in each view's tag. It also alternates two row backgrounds.
 */
package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Font 2 ListAdapter :-)
public class SimpleFontAdapter extends BaseAdapter {


    Context context;
    String names[];
    LayoutInflater inflater;
    /**
     * Thirty entries, one per list position.
     */
    Typeface[] typefaces;


    public SimpleFontAdapter(Context context, String names[]) {
        this.context = context;
        this.names = names;
        // Every asset is read here, so construction costs thirty font loads before the first row
        // draws.
        typefaces = new Typeface[]{Typeface.createFromAsset(context.getAssets(), "font2/a.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/b.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/c.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/d.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/e.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/f.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/g.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/h.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/i.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/j.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/k.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/l.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/m.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/n.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/o.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/p.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/q.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/r.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/s.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/t.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/u.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/v.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/w.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/x.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/y.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/z.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/aa.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/bb.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/cc.ttf"), Typeface.createFromAsset(context.getAssets(), "font2/dd.ttf")};
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // names drives the row count but also indexes typefaces, so more than thirty names makes
        // position 30 throw ArrayIndexOutOfBoundsException.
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
        FontViewHolder holder;
        // Only a missing row is inflated and has its child views found. A recycled row brings its
        // holder back through getTag.
        if (view == null) {
            holder = new FontViewHolder(this);
            // No parent is passed, so the XML root's layout parameters are not applied.
            view = inflater.inflate(R.layout.listitemfont2, null);

            holder.row = (RelativeLayout) view.findViewById(R.id.r1);
            holder.label = (TextView) view.findViewById(R.id.textView1);
            view.setTag(holder);
        } else {
            holder = (FontViewHolder) view.getTag();
        }
        // Text and typeface are set on every call, since a recycled row still shows its previous
        // item.
        holder.label.setText(names[pos]);
        holder.label.setTypeface(typefaces[pos]);
        // Even positions use list1 and odd positions use list2, so rows 0 and 2 match. The
        // background is also reset here for recycled rows.
        if (pos % 2 == 0)
            holder.row.setBackgroundResource(R.drawable.list1);
        else
            holder.row.setBackgroundResource(R.drawable.list2);
        return view;
    }


}
