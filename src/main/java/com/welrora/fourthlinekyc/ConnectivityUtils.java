/*
 * Static network check that treats a missing connectivity service and a null active network both
 * as offline.
 */
package com.welrora.fourthlinekyc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityUtils {
   private ConnectivityUtils() {
   }

   /**
    * True while the device has a connected network.
    */
   public static boolean isNetworkAvailable(Context context) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
      // A network that exists but is not yet connected also gives false.
      return network != null && network.isConnected();
   }
}
