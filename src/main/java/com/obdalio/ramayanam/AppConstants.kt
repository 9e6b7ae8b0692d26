/*
 * Two stateless helpers: a connectivity check and a fresh ad request for each call.
 */
package com.obdalio.ramayanam

import android.content.Context
import android.net.ConnectivityManager

import com.google.android.gms.ads.AdRequest

object AppConstants {
    /**
     * True when the ConnectivityManager reports a connected active network.
     */
    fun IsNetConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, and null == true is false, so a device without one reads
        // as not connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A new ad request, for the banners and the interstitial.
     */
    fun adLoading(): AdRequest {
        return AdRequest.Builder().build()
    }
}
