/*
 * Reuses the drawable strip with the sticker ids in place of the frames.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;

/**
 * Gallery strip of the stickers.
 */
public class StickerGalleryAdapter extends FrameGalleryAdapter {
    public static int[] stickerCollection = {R.drawable.sticker1, R.drawable.sticker2};

    public StickerGalleryAdapter(Context context) {
        super(context, stickerCollection);
    }
}
