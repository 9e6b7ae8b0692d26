// Stand-ins for Google's ad SDK callbacks and errors.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/**
 * Only a message here; the SDK's AdError also carries a code and a domain.
 */
open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)
