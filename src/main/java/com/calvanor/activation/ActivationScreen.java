/*
 * Runs the unlock screen, which offers two paths: a user name and password login over HTTP, and an
 * SMS path that waits for a broadcast relayed by SmsReceiver. For login, onClick checks
 * connectivity and input on the UI thread, then a worker thread builds the URL with UrlBuilder and
 * calls sendRequest. sendRequest hands the response stream back to the UI thread for
 * parseResponse. On success, either path sets the ask-again flag, returns RESULT_OK with result
 * "true" and finishes. The static instance is non-null while the screen exists, so SmsReceiver can
 * tell whether to relay the SMS or handle it itself.
 */
package com.calvanor.activation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zallafen.mega.stick.man.figure.run.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivationScreen extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy; SmsReceiver relays activation SMS text here only
	 * while this is non-null.
	 */
	public static ActivationScreen instance;
	private EditText userNameField;
	private EditText passwordField;
	private Button loginButton;
	private Button smsButton;
	private Button infoButton;
	private Button helpButton;
	/**
	 * Shown only when a login starts; sendRequest and parseResponse dismiss it, so they rely on
	 * onClick having shown it first.
	 */
	private ProgressDialog loginProgress;
	/**
	 * Created only by the SMS button, which is why the receiver checks it for null before
	 * dismissing.
	 */
	private ProgressDialog activationProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		instance = this;

		// Registered here and unregistered in onDestroy, so the relay from SmsReceiver only
		// reaches a live screen.
		IntentFilter myFilter = new IntentFilter(SmsReceiver.activatedAction);
		ActivationScreen.this.registerReceiver(activationReceiver, myFilter);
		
		userNameField = (EditText) findViewById(R.id.editUserName);
		passwordField = (EditText) findViewById(R.id.editPwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		smsButton = (Button) findViewById(R.id.btn_SMS);
		
		infoButton	= (Button) findViewById(R.id.btnInfo);
		helpButton = (Button) findViewById(R.id.btn_help);
		
		helpButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		loginButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);

	}
	
	/**
	 * Receives the SMS text forwarded by SmsReceiver under the "isActivated" extra and validates
	 * it against the current content id with ResponseValidator.
	 */
	BroadcastReceiver activationReceiver = new BroadcastReceiver()
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	       	// The dialog is still null if the SMS button was never pressed.
	       	if(ActivationScreen.this.activationProgress!=null){
	        		activationProgress.dismiss();
	        	}
	       	String result = intent.getStringExtra("isActivated");
	        	ResponseValidator responseValidator = new ResponseValidator();

				boolean isActivated = responseValidator.checkResponse(result,
						ActivationPrefs.contentId);
				if (isActivated) {
					ActivationPrefs.setAskAgain(context);
					Toast toast = Toast.makeText(context, "Activation Succeed for "
							+ ActivationPrefs.contentId, 0);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					// The calling activity reads the "result" extra to learn that the unlock
					// succeeded.
					Intent returnIntent = new Intent();
					returnIntent.putExtra("result", "true");
					ActivationScreen.this.setResult(Activity.RESULT_OK, returnIntent);
					ActivationScreen.this.finish();
	    		}else{
	    			Toast toast = Toast.makeText(context, "Activation Failed for "
							+ ActivationPrefs.contentId, 0);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
	    		}
	    	
	    }
	};


	
	@Override
	protected void onDestroy() {
		// Cleared before unregistering, so SmsReceiver stops relaying and validates later replies
		// itself.
		instance = null;
		unregisterReceiver(this.activationReceiver);
		super.onDestroy();
	}

	/**
	 * Runs on the worker thread started by onClick so the network call stays off the UI thread;
	 * only the response stream is passed across, and parseResponse reads it on the UI thread.
	 */
	public final void sendRequest(String serverUrl) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(serverUrl);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			final InputStream finalIs = entity.getContent();

			runOnUiThread(new Runnable() {
				public void run() {
					parseResponse(finalIs);
				}
			});

		} catch (Exception e) {
			// Any failure, such as an unreachable host, just closes the wait dialog and logs the
			// message.
			loginProgress.dismiss();
			System.out.println("Login.makeRequestFromServer()" + e.getMessage());
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == loginButton.getId()) {
			
			ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connec
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connec
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// A Wi-Fi connection is enough; otherwise the mobile connection decides.
			boolean isConnected = true;
			if (wifi.isConnected()) {
				isConnected = true;
			} else {
				isConnected = mobile.isConnected() ? true : false;
			}
			
			
			
			if (!isConnected) {
				// Yes on this dialog ends the whole process through ExitDialogListener; No only
				// closes the dialog.
				DialogInterface.OnClickListener exitListener = new ExitDialogListener();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder
						.setMessage(
								"No internet connectivity available. Please connect to a internet network and try again.\nDo you want to exit ?")
						.setPositiveButton("Yes", exitListener).setNegativeButton(
								"No", exitListener).show();
				return;
			}
			
			final String uname = userNameField.getText().toString();
			final String password = passwordField.getText().toString();
			// Both fields must be non-empty before any request is sent.
			if (uname.equals("") || uname.equals(null) || password.equals("")
					|| password.equals(null)) {
				Toast.makeText(this, "Enter valid UserName & Password",
						Toast.LENGTH_SHORT).show();
				return;
			}
			loginProgress = ProgressDialog.show(this, "", "please wait...",
					true);
			Thread thdUrlData = new Thread(new Runnable() {
				public void run() {
					// The transaction id is the current time in milliseconds followed by the user
					// name; for example, 1234567890123 and "user1" give "1234567890123user1".
					String s = System.currentTimeMillis() + userNameField.getText().toString();
					// User id, password and transaction id are appended after the query string
					// that UrlBuilder returns.
					sendRequest(UrlBuilder.buildUrl(ActivationScreen.this)
							+ "&userid=" + userNameField.getText().toString()
							+ "&password=" + passwordField.getText().toString()
							+ "&portalchanneltransid=" + s);

				}
			});

			thdUrlData.start();
		} 
		else if(view.getId() == helpButton.getId()){
			Intent oIntent	= new Intent(this, Help.class);
			startActivity(oIntent);
		}
		else if(view.getId() == infoButton.getId()){
			Intent oIntent	= new Intent(this, About.class);
			startActivity(oIntent);
			
		}
		
		// This check is separate from the chain above and compares the view itself. It only shows
		// a cancelable wait dialog; the reply arrives later through activationReceiver.
		if (view == smsButton) {
			activationProgress = ProgressDialog.show(this, "",
					"please wait for activation...", true);
			activationProgress.setCanceledOnTouchOutside(true);
			activationProgress.setCancelable(true);
		}
	}

	/**
	 * Reads the whole stream as ISO-8859-1 text, parses it as a JSON object and acts on its
	 * resultcode and resultdesc fields.
	 */
	public final void parseResponse(InputStream is) {
		JSONObject json_data = null;
		String line = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			line = sb.toString();
		} catch (Exception e) {
			// A read failure leaves an empty string, which then fails to parse.
			line = "";
		}
		try {
			json_data = new JSONObject(line);
		} catch (JSONException e) {
			
		}
		// If parsing failed, json_data is still null, so the first getString throws and the catch
		// below only closes the dialog; a missing field ends the same way.
		try {

			String result = json_data.getString("resultcode");
			String msg = json_data.getString("resultdesc");
			// Only a result code of "1" counts as success. Any other code shows resultdesc and
			// keeps the screen open for another try.
			if (result.equalsIgnoreCase("1")) {
				ActivationPrefs.setAskAgain(this);
				Toast toast = Toast.makeText(this, msg, 0);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				loginProgress.dismiss();
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("result", "true");
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
				
			} else {
				Toast toast = Toast.makeText(this, msg, 0);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				loginProgress.dismiss();
			}
		} catch (Exception e) {

			loginProgress.dismiss();
		}
	}

}
