package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.util.ArrayList;

/**
 * Grid of texture thumbnails. Items must be Strings naming files under textureimages in assets, or
 * the cast in getView fails.
 */
public class TextureGridAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;


    ArrayList items;


    public TextureGridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Runs the loader setup each time an adapter is constructed, not once per process.
        initImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public static void initImageLoader(Context context) {

        new f_2()
                .a(true).b(true).a(android.R.drawable.stat_sys_download) // resource or drawable
                .b(android.R.drawable.ic_dialog_alert) // resource or drawable
                .c(android.R.drawable.stat_notify_error) // resource or drawable
                .d(true).a(Bitmap.Config.RGB_565)
                .a(com.a.a.b.a.e.EXACTLY_STRETCHED).a();

        com.a.a.b.h config = new com.a.a.b.j(
                context)
                .a(3)
                .a()
                .a(new com.a.a.a.a.b.c()).a(com.a.a.b.a.h.LIFO)
                .a((d_2) null).b();
        g_2.a().a(config);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextureViewHolder holder;
        // Only new rows inflate and look up the image view; reused rows take their holder from the
        // tag.
        if (convertView == null) {
            holder = new TextureViewHolder(this);
            convertView = inflater.inflate(R.layout.griditemtexture, null);

            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imageView1);

            convertView.setTag(holder);
        } else {
            holder = (TextureViewHolder) convertView.getTag();
        }


        // Requested on every bind, so a recycled row is repointed to its current item's image.
        g_2.a().a("assets://textureimages/" + (String) items.get(position), holder.thumbnail);
        return convertView;
    }


}
