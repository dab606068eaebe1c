package com.torbetix.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.torbetix.android.domain.repository.ConnectionType

object ConnectivityHelper {

    /**
     * Type of the active network. No network gives Unknown; mobile data counts as LTE only on LTE
     * or newer, otherwise as 3G.
     */
    @Suppress("DEPRECATION")
    fun getConnectionType(context: Context): ConnectionType {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo ?: return ConnectionType.Unknown
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Lan
            ConnectivityManager.TYPE_MOBILE -> when (networkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> ConnectionType.CellularLte
                else -> ConnectionType.Cellular3G
            }
            else -> ConnectionType.Unknown
        }
    }
}
