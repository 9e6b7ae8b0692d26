// Stand-in for Google's ad SDK interstitial. It fetches nothing: load hands over an ad at once
// (an error when the unit id is blank), and show stands for an ad that the user closes at once.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /**
         * Calls back before returning, unlike the SDK, which loads asynchronously and calls back
         * later on the main thread.
         */
        fun load(context: Context, adUnitId: String, request: AdRequest,
                 callback: InterstitialAdLoadCallback) {
            if (adUnitId.isBlank()) {
                callback.onAdFailedToLoad(LoadAdError("No ad unit id"))
            } else {
                callback.onAdLoaded(InterstitialAd())
            }
        }
    }
}

open class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
