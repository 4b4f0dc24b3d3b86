// Stand-in for the app's push server (it can't be had here): the registration is kept on the
// device instead, in the shared preferences "gcm".
package com.mygcm.byjar.custome;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerUtilities {
    public static void register(Context context, String name, String email, String regId) {
        preferences(context).edit().putString("regId", regId).apply();
    }

    public static void unregister(Context context, String regId) {
        preferences(context).edit().clear().apply();
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }
}
