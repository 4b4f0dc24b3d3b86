// Stand-in for the push library's helpers (not served here): a message is broadcast to the app.
package com.mygcm.byjar.custome;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {
    public static final String DISPLAY_MESSAGE_ACTION = "com.mygcm.byjar.custome.DISPLAY_MESSAGE";

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}
