/*
 * Handles GCM push callbacks for the app. On registration, the new id goes to
 * ServerUtilities.register together with the name and email held in GcmMainClass. On
 * unregistration, the id goes to ServerUtilities.unregister. For an incoming message, its "price"
 * extra goes to CommonUtilities.displayMessage and then to sendNotification.
 */
package com.eltetia.autumn.nwacc.pstr;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.mygcm.byjar.custome.CommonUtilities;
import com.mygcm.byjar.custome.GcmMainClass;
import com.mygcm.byjar.custome.ServerUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class GCMIntentService extends GCMBaseIntentService {

	public static final String ME = null;
	public static final String GCMPlugin = null;
	public static final String TAG = "GCMIntentService";
	public static final int DIALOG_DOWNLOAD_JSON_PROGRESS = 0;
	public ProgressDialog mProgressDialog;
	ArrayList<HashMap<String, Object>> MyArrList;
	
	public GCMIntentService() {
		// The base class takes this string as the sender id whose messages it handles.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	public void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Name and email are read from static fields of GcmMainClass at callback time, so they
		// carry whatever was stored there when registration completes.
		ServerUtilities.register(context, GcmMainClass.name, GcmMainClass.email,
				registrationId);
	}

	@Override
	public void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	public void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// Only the "price" extra is read. If it is absent, getString returns null and that null
		// reaches both calls below.
		String message = intent.getExtras().getString("price");
		CommonUtilities.displayMessage(context, message);
		sendNotification(message, context);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returning the base class result leaves the retry decision to the GCM library.
		return super.onRecoverableError(context, errorId);
	}
	
	 public void sendNotification(String result, Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    }
}
