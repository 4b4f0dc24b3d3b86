/*
 * Builds the effect strip on top of the drawable strip. The parent supplies one 80 by 80 cell per
 * effect, and each cell then gets the small preview run through that effect's colour matrix. The
 * static filter also works on full-size bitmaps.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Gallery strip with a preview of each effect on the main image.
 */
public class EffectGalleryAdapter extends FrameGalleryAdapter {
    /** Colour matrices of the effects after position 0, which leaves the image as it is. */
    static final float[][] EFFECTS = {
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    Bitmap preview;

    public EffectGalleryAdapter(Context context, Bitmap bitmap) {
        // Only the array's length matters: one more than the matrices, for the plain entry. Its
        // ids are all zero, and getView replaces each image.
        super(context, new int[EFFECTS.length + 1]);
        // Scaled once, so every cell filters a small copy rather than the full photo.
        preview = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) super.getView(position, convertView, parent);
        imageView.setImageBitmap(giveEffectToBitmap(preview, position));
        return imageView;
    }

    /**
     * Position 0 returns the same bitmap, or null. Other positions draw onto a new ARGB_8888
     * bitmap through EFFECTS[position - 1], so the third matrix maps red 200 to -200 + 255 = 55.
     */
    public static Bitmap giveEffectToBitmap(Bitmap src, int position) {
        if (position == 0) {
            return src;
        }
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(EFFECTS[position - 1])));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }
}
