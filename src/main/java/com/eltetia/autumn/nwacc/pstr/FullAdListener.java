package com.eltetia.autumn.nwacc.pstr;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * The app's listener for interstitial ads; callers override it to show the ad once loaded.
 */
public class FullAdListener extends AdListener {
    /**
     * Kept for subclasses.
     */
    Context context;

    public FullAdListener(Context context) {
        this.context = context;
    }

    /**
     * Failures are only logged. Nothing retries or shows anything.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("FullAdListener", "Interstitial failed to load: " + errorCode);
    }
}
