// Stand-in for Google's push client service (not served here): it connects to no server and turns
// each push intent that it is handed into the matching callback.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    /** Returns whether the error is to be retried. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Unlike the library, any non-registration action becomes a message, and no error is ever
        // retried.
        if (!REGISTRATION.equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (intent.hasExtra("error")) {
            onError(this, intent.getStringExtra("error"));
        } else if (intent.hasExtra("unregistered")) {
            onUnregistered(this, intent.getStringExtra("unregistered"));
        } else {
            onRegistered(this, intent.getStringExtra("registration_id"));
        }
    }
}
