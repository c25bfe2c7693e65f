/*
 * Implements the game callback on Android: the constructor stores the activity in a static field,
 * records network state once and sends the first activation message. Later calls from the game
 * query connectivity, log Flurry events, or post work to the UI thread. Every method goes through
 * the static activity, so a bridge must be constructed before any method runs, and a newer bridge
 * replaces the activity for all instances.
 */
package com.zallafen.mega.stick.man.figure.run;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class PlatformBridge implements GameCallback {

    String screenName;
    Handler activationHandler;
    Handler handler = new Handler();
    static StickmanRunnerActivity activity;
    /**
     * Snapshot taken at construction; it is not refreshed when connectivity changes later.
     */
    boolean networkAvailable;
    Button giftButton;
    /**
     * One map shared by all logLevelAnalysis calls; its three keys are overwritten on each call
     * instead of a new map being built.
     */
    Map<String, String> analyticsParams = new HashMap<String, String>();

    public PlatformBridge(StickmanRunnerActivity activity, Button giftButton, Handler activationHandler) {
        PlatformBridge.activity = activity;
        this.networkAvailable = isNetworkAvailable();
        this.activationHandler = activationHandler;
        this.giftButton = giftButton;
        // The game starts here, so the activation check runs once, on the handler's thread.
        activationHandler.sendEmptyMessage(0);
    }

    @Override
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; otherwise the active network must be both
        // available and connected, so a network that is still connecting gives false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public final void exitGame() {
        // The smart wall call is only posted to the UI thread, while onFinish and finish run
        // immediately, so the posted call may run after finish has been requested.
        showSmartWall();
        activity.onFinish();
        activity.finish();
    }

    @Override
    public final void logLevelAnalysis(int level, int score, long timePlayed) {
        // Numbers become strings by concatenation, e.g. level 3 is logged as "3".
        analyticsParams.put("Level", level + "");
        analyticsParams.put("Score", score + "");
        analyticsParams.put("Time Played", timePlayed + "");
        FlurryAgent.logEvent("Level Analysis", analyticsParams);
    }

    @Override
    public final void trackScreen(String screenName) {
        this.screenName = screenName;

        // screenName must be non-null, since a null name throws NullPointerException from equals.
        if (screenName.equals("Main Menu Screen")) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                }
            });
        }

        // Views must be changed on the UI thread, hence runOnUiThread; the gift button is hidden
        // on these three screens and left as it is on all others.
        if (screenName.equals("Game Screen") || screenName.equals("Store Screen") || screenName.equals("Achievement Screen")) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    giftButton.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                }
            });
        }
    }

    @Override
    public final void showSmartWall() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                activity.onSmartWall();
                Log.i("check", "smart wall called");
            }
        });
    }

}
