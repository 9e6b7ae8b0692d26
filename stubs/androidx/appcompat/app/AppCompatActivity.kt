// Stand-in for androidx.appcompat's AppCompatActivity, which Maven can't put on the class path
// (it is served only as AARs). The app uses it only as an Activity base.
package androidx.appcompat.app

import android.app.Activity

/**
 * Unlike androidx's AppCompatActivity, a FragmentActivity with a support action bar, this is a
 * plain Activity.
 */
open class AppCompatActivity : Activity()
