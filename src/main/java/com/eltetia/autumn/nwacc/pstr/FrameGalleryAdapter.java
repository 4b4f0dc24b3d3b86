/*
 * Serves a gallery from an array of drawable ids. The public constructor shows the frames, and
 * subclasses pass their own array. Count, items and images all index that one array.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery strip of drawables, by default the frames.
 */
public class FrameGalleryAdapter extends BaseAdapter {
    public static int[] frameCollection = {R.drawable.frame1, R.drawable.frame2};

    Context context;
    int[] collection;

    public FrameGalleryAdapter(Context context) {
        this(context, frameCollection);
    }

    /**
     * Package-private entry for subclasses. The array is kept as given, and its length sets the
     * count.
     */
    FrameGalleryAdapter(Context context, int[] collection) {
        this.context = context;
        this.collection = collection;
    }

    @Override
    public int getCount() {
        return collection.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer.
        return collection[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built each call and convertView is ignored, so every cell is fresh.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(collection[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cells are 80 by 80 pixels, and FIT_CENTER keeps the drawable's aspect ratio inside that.
        imageView.setLayoutParams(new Gallery.LayoutParams(80, 80));
        return imageView;
    }
}
