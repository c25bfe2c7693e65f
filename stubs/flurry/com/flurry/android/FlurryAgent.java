package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics service, whose served versions lack the members this game
 * calls: it only records the sessions and events it is given, to the log.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void setContinueSessionMillis(long millis) {
        Log.i(TAG, "continue session millis " + millis);
    }

    /**
     * The key is ignored and never checked.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, eventId + " " + parameters);
    }
}
