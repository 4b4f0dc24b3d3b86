/*
 * Runs push intents through the app in Robolectric. The broadcast goes to the app's receiver, the
 * service it starts is run by hand, and the tests then check the result in broadcasts or in the
 * "gcm" preferences.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mygcm.byjar.custome.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Sends a push intent as the system does and runs the service that the manifest's receiver starts. */
    void push(Intent intent) {
        // GCM intents carry the app's package as their category, so the broadcast needs it to
        // match the receiver.
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        // Broadcasts are delivered on the main looper, and idling it lets the receiver run and
        // start the service.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the recorded intent is handed to a built
        // service and handled directly.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    @Test
    public void messageReachesDisplayMessageWithItsPrice() {
        // A RECEIVE intent's extras stand for the message. The test expects the "price" value to
        // come back as the "message" of a DISPLAY_MESSAGE_ACTION broadcast.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "9.99"));
        Intent shown = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(i.getAction())).findFirst().get();
        assertEquals("9.99", shown.getStringExtra("message"));
    }

    @Test
    public void registrationIsKeptAndUnregistrationDropsIt() {
        SharedPreferences kept = app.getSharedPreferences("gcm", 0);
        // A registration id is stored under "regId" in the "gcm" preferences.
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        assertEquals("reg-1", kept.getString("regId", null));
        // An error reply must leave the stored id as it was.
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertEquals("reg-1", kept.getString("regId", null));
        // An "unregistered" reply must remove the key entirely, not just empty it.
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "reg-1"));
        assertFalse(kept.contains("regId"));
    }
}
