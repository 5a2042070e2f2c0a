/*
 * Reads the network operator code from TelephonyManager and returns null when the service is
 * missing or any exception is thrown.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static String getNetworkOperator(Context context) {
        String networkOperator = null;
        try {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneManager != null) {
                // The result is the numeric operator code, and it can be empty when no network is
                // registered.
                networkOperator = phoneManager.getNetworkOperator();
            }
            // The log runs even on null, writing mcc:null.
            LogUtils.error("mcc:" + networkOperator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkOperator;
    }
}
