/*
 * Builds the activation request URL on the first call and caches it in static fields. That first
 * call reads the network type, app version, device and SIM details and the purchase fields in
 * ActivationPrefs; later calls return the same string. Because of this, ActivationPrefs changes
 * made after the first call never reach later URLs. Callers such as ActivationScreen append
 * user-specific parameters to the result.
 */
package com.calvanor.activation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlBuilder
{

  private static String activationUrl;
  /**
   * Doubles as the built marker: buildUrl rebuilds everything while this is null.
   */
  private static String deviceId = null;
  private static String deviceParams;

  public static String buildUrl(Context context)
  {
    if (deviceId == null)
    {
      TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      
      String networkType = "";
      
      ConnectivityManager connec = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		
		
		// Wi-Fi gives "WIFI"; otherwise the listed telephony type codes give "3G" and any other
		// code gives "2G".
		if (wifi.isConnected()) {
			networkType = "WIFI";
		} else {
			int netType = tm.getNetworkType();
			networkType = netType == 8 || netType == 10 || netType == 15
					|| netType == 9 || netType == 3 || netType == 13 ? "3G" : "2G";
		}

		
      

    	String appVersion = "NA";
    	
    	// If the package lookup fails, the version stays "NA".
    	try {
			appVersion = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			
		}

      deviceId = tm.getDeviceId();
      String deviceMake = Build.MANUFACTURER;
      String deviceModel = Build.MODEL;
      String deviceOS = "Android:" + Build.VERSION.RELEASE;
      String deviceOprator = tm.getSimOperator();

      String msisdn;
      // Falls back to the subscriber id when the line number is null or empty.
      if (null != tm.getLine1Number()
          && !"".equals(tm.getLine1Number()))
      {

        msisdn = tm.getLine1Number();
        System.out.println("\n lin 1  "
            + tm.getLine1Number().length());
      } else
      {
        msisdn = tm.getSubscriberId();
        System.out.println("\n sub id  "
            + tm.getSubscriberId());
      }
      System.out.println("\n msisss  " + msisdn);
      // The base can be overridden with the activation.url system property, and the query is
      // appended to it directly, so the base must end in '?'.
      activationUrl = System.getProperty("activation.url", "http://account.vendor.example/wallet/TransactionListener?");
      deviceParams = "&deviceid=" + deviceId + "&msisdn=" + msisdn
          + "&make=" + deviceMake + ":" + deviceModel
          + "&model=" + deviceOS + "&operator=" + deviceOprator;
      // Spaces become underscores because these device fields are not URL encoded; for example, a
      // model "Model X" is sent as "Model_X".
      deviceParams = deviceParams.replace(" ", "_");
      // Every purchase field is UTF-8 URL encoded except contenttypeid, which is inserted as it
      // stands.
      activationUrl += "servicename=actunlockapp&operatorsignal="+networkType+"&activitytype=D&eventbilling=1&reqchannel=3&contenttypeid="
          + ActivationPrefs.contentTypeId
          + "&"
          + "contentcategoryid="
          + UrlBuilder.urlEncode(ActivationPrefs.catId)
          + "&"
          + "catname="
          + UrlBuilder.urlEncode(ActivationPrefs.catName)
          + "&"
          + "portalid=8"
          + "&respmode=2&planid="
          + UrlBuilder.urlEncode(ActivationPrefs.planId)
          + "&planname="
          + UrlBuilder.urlEncode(ActivationPrefs.planName)
          + "&contentid="
          + UrlBuilder.urlEncode(ActivationPrefs.contentId)
          + "&contentname="
          + UrlBuilder.urlEncode(ActivationPrefs.contentName)
          + "&contenttype="
          + UrlBuilder.urlEncode(ActivationPrefs.contentType)
          + "&amount="
          + UrlBuilder.urlEncode(ActivationPrefs.amount)
          + "&reqdesc=Shotformats" + deviceParams;
      activationUrl= activationUrl + "&version="+ appVersion + "&batch=month02"; 
    }
    System.out.println("complete url " + activationUrl);
    Log.i("complete url ",activationUrl);
    
    return activationUrl;

  }

  /**
   * Returns the input unchanged if UTF-8 is reported as unsupported.
   */
  private static String urlEncode(String s)
  {
    try
    {
      return URLEncoder.encode(s, "utf-8");
    } catch (UnsupportedEncodingException e)
    {
      return s;
    }
  }
  
  
}
