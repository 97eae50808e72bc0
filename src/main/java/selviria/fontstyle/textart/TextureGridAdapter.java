/*
 * Shows texture thumbnails in a grid, loading each one through Universal Image Loader from the
 * textureimages asset folder. The constructor configures the loader singleton before any cell asks
 * for an image. getView reuses cells through a holder and hands the loader a URI built from the
 * item.
 */
package selviria.fontstyle.textart;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * Grid of texture thumbnails. Items name files under textureimages in assets.
 */
public class TextureGridAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;


    /**
     * A raw list whose entries are concatenated into asset paths, so each entry's toString must be
     * a file name.
     */
    ArrayList items;


    public TextureGridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        initImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public static void initImageLoader(Context context) {

        // Caches images in memory and on disk, and shows stock placeholders while loading, for
        // empty URIs and on failure. Images are decoded as RGB_565, two bytes per pixel instead of
        // ARGB_8888's four.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(android.R.drawable.stat_sys_download) // resource or drawable
                .showImageForEmptyUri(android.R.drawable.ic_dialog_alert) // resource or drawable
                .showImageOnFail(android.R.drawable.stat_notify_error) // resource or drawable
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // Uses three loader threads, and LIFO makes the latest requests, the cells just scrolled
        // in, load first. Only one size per image is kept in memory, and disk files are named by
        // the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions).build();
        // The settings go to the ImageLoader singleton, so they are shared with every other user
        // of it.
        ImageLoader.getInstance().init(config);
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
        if (convertView == null) {
            holder = new TextureViewHolder(this);
            convertView = inflater.inflate(R.layout.griditemtexture, null);

            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imageView1);

            convertView.setTag(holder);
        } else {
            holder = (TextureViewHolder) convertView.getTag();
        }


        ImageLoader.getInstance().displayImage("assets://textureimages/" + items.get(position), holder.thumbnail);
        return convertView;
    }


}
