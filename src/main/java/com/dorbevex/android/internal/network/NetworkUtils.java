/*
 * Reports whether the device has a usable active network and classifies it as none, Wifi or WWAN
 * from ConnectivityManager's active NetworkInfo.
 */
package com.dorbevex.android.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils
{
    public static final String NETWORK_NO = "none";

    public static final String NETWORK_WWAN = "WWAN";

    public static final String NETWORK_WIFI = "Wifi";

    private NetworkUtils()
    {}


    private static NetworkInfo getActiveNetwork(Context context)
    {
        NetworkInfo networkInfo = null;
        // A null ConnectivityManager leaves networkInfo null, which callers treat as no network.
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            networkInfo = con.getActiveNetworkInfo();
        }
        return networkInfo;
    }

    public static String getNetworkType(Context context)
    {
        NetworkInfo net = getActiveNetwork(context);

        if (!isActiveNetworkAvailable(net))
        {
            return NETWORK_NO;
        }
        // Ethernet is reported as Wifi; any other type, such as mobile, falls into WWAN.
        switch (net.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_WIFI;

            default:
                return NETWORK_WWAN;
        }
    }

    public static boolean isActiveNetworkAvailable(Context context)
    {
        return isActiveNetworkAvailable(getActiveNetwork(context));
    }

    private static boolean isActiveNetworkAvailable(NetworkInfo networkInfo)
    {
        // Both a network and isAvailable() are required, so an active network that reports itself
        // unavailable counts as none.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
