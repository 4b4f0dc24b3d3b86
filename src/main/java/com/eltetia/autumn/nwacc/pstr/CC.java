package com.eltetia.autumn.nwacc.pstr;

/**
 * Flags shared by the screens.
 */
public class CC {
    /** Set until the first interstitial has been asked for. */
    public static boolean flag = true;
}
