package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * The app's listener for banner ads: a loaded banner sends message 121 to the screen's handler,
 * which shows the ad bar.
 */
public class BannerAdListner extends AdListener {
    /**
     * Only a non-null handler may be passed; onAdLoaded sends to it without a check.
     */
    Context context;
    Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // 121 must match what the screen's handler checks. A failed load sends nothing, so the bar
        // stays as it was.
        handler.sendEmptyMessage(121);
    }
}
