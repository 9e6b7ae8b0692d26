// Stand-in for Google's ad SDK request: it carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * Builds an empty request; the SDK's builder also offers keywords and a content URL, which
         * are absent here.
         */
        fun build(): AdRequest = AdRequest()
    }
}
