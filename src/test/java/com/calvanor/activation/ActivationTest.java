/*
 * Tests the activation flow under Robolectric. Launching the host makes the game ask for
 * ActivationScreen for a result. Each test either answers that request or builds the screen from
 * the captured intent, then presses its buttons, sends it SMS broadcasts and reads the latest
 * toast and dialog. Each test starts from its own launch.
 */
package com.calvanor.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.zallafen.mega.stick.man.figure.run.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stickman.host.Host;
import stickman.host.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /** The game's own request for the activation screen, made as it starts. */
    private static Intent requestFromTheGame(Host host) {
        // Pops the next activity started for a result, so a launch's request can be read only
        // once; a second call on the same host finds none.
        IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(ActivationScreen.class.getName(), request.intent.getComponent().getClassName());
        // The cancel test hands this intent back through receiveResult, which matches it to
        // request code 1.
        assertEquals(1, request.requestCode);
        return request.intent;
    }

    private static ActivityController<ActivationScreen> openActivation() throws Exception {
        // setup() drives the new screen through create, start and resume, so its views and buttons
        // are ready on return.
        return Robolectric.buildActivity(ActivationScreen.class, requestFromTheGame(Host.launch())).setup();
    }

    /** An SMS as the radio delivers it: a GSM SMS-DELIVER PDU carrying the text as 8-bit data. */
    private static Intent sms(String text) {
        // Uses the platform default charset; the tests pass only ASCII text, one byte per
        // character.
        byte[] data = text.getBytes();
        // The header is fixed except its last byte, which carries the payload length.
        byte[] head = {0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 4, 0x62, 0x21, 0x21, 0, 0, 0, 0, (byte) data.length};
        byte[] pdu = new byte[head.length + data.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(data, 0, pdu, head.length, data.length);
        // The extra holds one byte array per message part; a single part suffices here.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu});
    }

    @Test
    public void cancellingTheActivationScreenClosesTheGame() throws Exception {
        Host host = Host.launch();
        // A cancelled result with no data must finish the game's activity.
        shadowOf(host.activity).receiveResult(requestFromTheGame(host), Activity.RESULT_CANCELED, null);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void loginIsRefusedByTheLicenceServer() throws Exception {
        LicenceServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before openActivation, because setup() builds the screen at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        ActivationScreen screen = openActivation().get();

        // With both fields empty the login stops at the validation toast.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter valid UserName & Password", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.editUserName)).setText("alice");
        ((EditText) screen.findViewById(R.id.editPwd)).setText("secret");
        screen.findViewById(R.id.btn_login).performClick();
        // The progress dialog stays up while the licence request is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The answer arrives asynchronously, so the loop sleeps 20 ms and idles the main looper to
        // run posted callbacks, for up to ten seconds. The assertion below then fails with
        // whatever toast was seen last.
        long end = System.currentTimeMillis() + 10000;
        while (!"No active subscription for alice".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("No active subscription for alice", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refusal keeps the screen open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedSmsShowsTheFailureOnTheOpenScreen() throws Exception {
        ActivationScreen screen = openActivation().get();
        screen.findViewById(R.id.btn_SMS).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The reply has the OK#checksum#id shape but is refused, so the failure toast names the
        // content id.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("OK#1234#YOUR_CONTENT_ID"));
        // Runs the receivers that the broadcast queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Activation Failed for YOUR_CONTENT_ID", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedSmsWithTheScreenClosedLaunchesNothing() throws Exception {
        // The screen is destroyed before the reply comes, so nothing left behind may start an
        // activity or set the ask-again flag.
        openActivation().pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        // Drops intents from the launch so the check below sees only what the broadcast caused.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(sms("OK#1234#YOUR_CONTENT_ID"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ActivationPrefs.isAskAgain(app));
    }

    @Test
    public void helpAndAboutLoadTheirPages() throws Exception {
        ActivationScreen screen = openActivation().get();
        screen.findViewById(R.id.btn_help).performClick();
        // The intent started by the help button is built into a real activity to read which page
        // its web view loaded.
        Help help = Robolectric.buildActivity(Help.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("http://www.vendor.example/d2c/help.html",
                shadowOf((WebView) help.findViewById(R.id.helpWebView)).getLastLoadedUrl());

        screen.findViewById(R.id.btnInfo).performClick();
        About about = Robolectric.buildActivity(About.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("http://www.vendor.example/d2c/about.html",
                shadowOf((WebView) about.findViewById(R.id.aboutWebView)).getLastLoadedUrl());
    }
}
