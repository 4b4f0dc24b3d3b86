/*
 * Feeds a gallery with one "Abc" sample per font path in fontStyle. The path is also the item, so
 * whoever picks a position can load the same asset.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Font strip of the text screen: a sample in each font of the assets.
 */
public class FontStyleGalleryAdapter extends BaseAdapter {
    /**
     * These are asset paths for Typeface.createFromAsset, and index order is gallery position.
     */
    public static String[] fontStyle = {"fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};

    Context context;

    public FontStyleGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return fontStyle.length;
    }

    @Override
    public Object getItem(int position) {
        return fontStyle[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setText("Abc");
        textView.setTextSize(24);
        // A new Typeface is read from assets on every call, since views are never reused.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontStyle[position]));
        // The size is 160 by 90 pixels, which fits a 24 sp sample.
        textView.setLayoutParams(new Gallery.LayoutParams(160, 90));
        return textView;
    }
}
