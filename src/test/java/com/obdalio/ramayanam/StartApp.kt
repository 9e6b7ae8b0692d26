/*
 * Launches whatever activity the manifest marks as the launcher, found through the package manager
 * rather than named. It prints the activity's title, the text of each list row and whether the
 * banner is visible. It asserts nothing, so it passes whenever setup and the lookups succeed.
 */
package com.obdalio.ramayanam

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: Robolectric plays the host, launches the manifest's launcher activity and prints
 * what its list screen shows. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(launcher, launch).setup().get()
        println("== " + screen.title)
        val list = screen.findViewById<ListView>(R.id.listscreen)!!
        for (i in 0 until list.adapter.count) {
            println((list.adapter.getView(i, null, list) as TextView).text)
        }
        val banner = screen.findViewById<View>(R.id.adViewListAllScreenmain)!!
        println("Banner: " + if (banner.visibility == View.VISIBLE) "shown" else "hidden")
    }
}
