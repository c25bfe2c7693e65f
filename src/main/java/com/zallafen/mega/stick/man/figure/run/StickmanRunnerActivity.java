/*
 * Hosts the libGDX game in a full-screen activity. onCreate logs the time since the previous
 * launch, builds the gift button and the game view with a PlatformBridge, and lays them out.
 * Building the bridge sends the message that makes activationHandler either set
 * StickmanGame.android or start ActivationScreen, whose result is handled in onActivityResult. A
 * screen wake lock is held between onResume and onPause, and the Flurry session runs from onStart
 * to onStop.
 */
package com.zallafen.mega.stick.man.figure.run;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.calvanor.activation.ActivationScreen;
import com.calvanor.activation.ActivationPrefs;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class StickmanRunnerActivity extends AndroidApplication {

    private RelativeLayout rootLayout;
    private Button giftButton;
    long lastSessionTime;
    Map<String, String> eventParams;

    /**
     * Created with the activity, so it is bound to the main thread's looper. Any message triggers
     * the check: with ask-again set the flag is turned on directly, otherwise ActivationScreen is
     * started with request code 1, which onActivityResult matches.
     */
    protected Handler activationHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (ActivationPrefs.isAskAgain(StickmanRunnerActivity.this)) {
                StickmanGame.android = true;
            } else {
                Intent intent = new Intent(StickmanRunnerActivity.this, ActivationScreen.class);
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new RelativeLayout(this);

        // requestWindowFeature must come before setContentView, which happens at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored time is read only when the key exists, so the first launch logs nothing and
        // the default passed to getLong is not reached.
        if (preferences.contains("LAST")) { // we have a session
            lastSessionTime = preferences.getLong("LAST", System.currentTimeMillis());
            // Integer division truncates to whole minutes, e.g. a gap of 150000 ms logs 2.
            long time = (System.currentTimeMillis() - lastSessionTime) / (1000 * 60); // min
            eventParams = new HashMap<String, String>();
            eventParams.put("Minutes", time + "");
            FlurryAgent.logEvent("New Session Time(min)", eventParams);
        }

        // The current time is written on every launch so the next launch measures from this one;
        // commit writes synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LAST", System.currentTimeMillis());
        editor.commit();

        Bundle extras = getIntent().getExtras();
        // getExtras can be null when the launching intent carries no extras, hence the check; only
        // the presence of the notification key is logged, not its value.
        if (extras != null) {
            if (extras.containsKey("notification")) {
                FlurryAgent.logEvent("Comeback Notification Opened");
            }
        }

        giftButton = new Button(this);
        giftButton.setVisibility(View.INVISIBLE);
        giftButton.setBackgroundResource(R.drawable.gift);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        // Constructing the PlatformBridge here sends the activation message; its handling waits
        // until onCreate returns, since both run on the main thread.
        View gameView = initializeForView(new StickmanGame(new PlatformBridge(this
                , giftButton, activationHandler)), false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Wake locks are reference counted by default, so each acquire in onResume has to be
        // matched by exactly one release in onPause.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");


        RelativeLayout.LayoutParams startParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        startParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        startParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams startParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        startParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        startParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams startParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        startParams3.addRule(RelativeLayout.CENTER_VERTICAL);

        // The game view is pinned top-left and the gift button is added after it, so it draws on
        // top, centred vertically.
        rootLayout.addView(gameView, startParams1);
        rootLayout.addView(giftButton, startParams3);
        setContentView(rootLayout);

        // A failure while setting the content id is printed and ignored, so onCreate still
        // completes.
        try {
            String typeContent = "YOUR_CONTENT_ID";
            ActivationPrefs.setContentId(typeContent);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        giftButton.setVisibility(View.INVISIBLE);
        wakeLock.release();
    }

    private PowerManager.WakeLock wakeLock;

    @Override
    public void onStart() {
        super.onStart();
        // Config the session continue for 2 min
        FlurryAgent.setContinueSessionMillis(2 * 60 * 1000);
        // startSession
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // endSession
        FlurryAgent.onEndSession(this);
    }

    /**
     * PlatformBridge.exitGame calls onFinish, and showSmartWall calls onSmartWall on the UI
     * thread.
     */
    public static void onFinish() {
    }

    public static void onSmartWall() {
    }

    /**
     * Only request code 1, the ActivationScreen request, is handled: OK turns on
     * StickmanGame.android, cancel closes the activity, and any other result code changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                StickmanGame.android = true;
            }
            if (resultCode == RESULT_CANCELED) {
                this.finish();
            }
        }

    }

}
