/*
 * Shows a remotely hosted help page in a web view with JavaScript on, keeping clicked links inside
 * the view through ContentWebViewClient and hiding the progress bar once loading passes 99.
 */
package com.calvanor.activation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zallafen.mega.stick.man.figure.run.R;

public class Help extends Activity {
	private WebView webView;
	private ProgressBar progressBar;
	final Activity activity = this; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		webView = (WebView) findViewById(R.id.helpWebView);
		progressBar = (ProgressBar) findViewById(R.id.helpProgressBar);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress > 99) {

					progressBar.setVisibility(View.GONE);

				}
				// Page progress of 0 to 100 is scaled by 100 into the window's 0 to 10000 range,
				// so 60 becomes 6000.
				activity.setProgress(progress * 100);
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new ContentWebViewClient());
		webView.loadUrl("http://www.vendor.example/d2c/help.html");
	};


}
