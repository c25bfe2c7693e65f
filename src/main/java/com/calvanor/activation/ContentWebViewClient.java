/*
 * Loads each link clicked in a web view inside that same view.
 */
package com.calvanor.activation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ContentWebViewClient extends WebViewClient{
	
	@Override
	
	  public final boolean shouldOverrideUrlLoading(WebView view, String url)
	  {

	    view.loadUrl(url);

	    return true;

	  }
}
