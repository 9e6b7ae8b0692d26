// Stand-in for Google's ad SDK banner: a plain View that the layouts inflate. It fetches nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}

    /**
     * Empty bodies, where the SDK's banner pauses, resumes and releases its loaded ad.
     */
    fun pause() {}

    fun resume() {}

    fun destroy() {}
}
