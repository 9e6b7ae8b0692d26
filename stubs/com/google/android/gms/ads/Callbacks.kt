// Stand-ins for Google's ad SDK callbacks and load error.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class LoadAdError(val message: String)
