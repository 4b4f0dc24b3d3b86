package com.eltetia.autumn.nwacc.pstr;

import android.graphics.Bitmap;

/**
 * State shared by the editor's parts.
 */
public class Constants {
    /** The photo scaled to the frame, or null while none is set. */
    public static Bitmap MAIN_IMAGE_BITMAP;
}
