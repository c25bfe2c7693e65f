/*
 * Joins the user data bytes of every PDU in an incoming SMS into one string, one char per byte.
 * While ActivationScreen is open, it rebroadcasts that text for the screen to validate. Otherwise
 * it validates the text itself against the stored content id and, on success, sets the ask-again
 * flag and launches the app's main activity.
 */
package com.calvanor.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public final class SmsReceiver extends BroadcastReceiver {
	public static String activatedAction = "ISACTIVATED";
	

	@Override
	public void onReceive(Context _context, Intent _intent) {
		String str = "";
		Bundle bundle = _intent.getExtras();
		if (bundle != null) {
			Object[] pdusObj = (Object[]) bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdusObj.length];
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
				byte[] data = msgs[i].getUserData();
				for (int index = 0; index < data.length; index++) {
					str = str + Character.toString((char) data[index]);
				}

			}
			
			
			if (ActivationScreen.instance != null) {
				Intent activatedIntent = new Intent(activatedAction);
				
				// The text goes under the extra name that ActivationScreen's receiver reads.
				activatedIntent.putExtra("isActivated", "" + str);

				_context.sendBroadcast(activatedIntent);
			} else {
				ResponseValidator responseValidator = new ResponseValidator();

				boolean isActivated = responseValidator.checkResponse(str,
						ActivationPrefs.contentId);
				// Once the flag is set, later valid replies launch nothing.
				if (isActivated && !ActivationPrefs.isAskAgain(_context)) {
					ActivationPrefs.setAskAgain(_context);
					final Intent LaunchIntent = _context
							.getPackageManager()
							.getLaunchIntentForPackage(_context.getPackageName());
					_context.startActivity(LaunchIntent);

				}

			}
		}
	}
}
