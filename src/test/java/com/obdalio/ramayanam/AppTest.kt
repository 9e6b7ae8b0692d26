/*
 * Drives the app's screens under Robolectric, with the ad SDK stubs in place of the real SDK. Each
 * test builds a fresh MainActivity, acts on it, then pops the intents it started from the shadow
 * activity to check their target, extras and flags. Connectivity is switched through the shadow
 * ConnectivityManager: a null active network makes AppConstants.IsNetConnected false, and the
 * network captured at construction brings it back. The detail helper chains a list tap into
 * building HtmlTagsDetailActivity2 from the intent that tap started, so the detail gets the extras
 * the list sent.
 */
package com.obdalio.ramayanam

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The web details page; the fallback test registers a handler for exactly this URL.
     */
    private val store = "http://play.google.com/store/apps/details?id=com.obdalio.ramayanam"

    private val manager = app.getSystemService(ConnectivityManager::class.java)!!
    /**
     * Captured before any test goes offline, so a test can put it back later.
     */
    private val network = manager.activeNetworkInfo
    private val connectivity = shadowOf(manager)

    /**
     * A null active network makes IsNetConnected return false; call this before building an
     * activity whose onCreate should see no network.
     */
    private fun offline() = connectivity.setActiveNetworkInfo(null)

    /**
     * setup() runs create, start and resume, so each call yields a new, visible MainActivity.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun list(main: MainActivity) = main.findViewById<ListView>(R.id.listscreen)!!

    private fun tapOpens(main: MainActivity, position: Int, title: String) {
        // Clicks the row without a view; nextStartedActivity then pops the intent the click
        // started, or null if there is none.
        list(main).performItemClick(null, position, position.toLong())
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HtmlTagsDetailActivity2::class.java.name, opened.component!!.className)
        assertEquals(title, opened.getStringExtra("title"))
        // The -1 default makes a missing position extra fail rather than match position 0.
        assertEquals(position, opened.getIntExtra("position", -1))
    }

    private fun menuOpens(item: Int): Intent {
        val main = main()
        // Each call uses its own MainActivity, so intents left from earlier calls cannot be popped
        // here.
        shadowOf(main).clickMenuItem(item)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun listShowsTheAssetRowsNumberedWithTheBannerOnline() {
        val main = main()
        val list = list(main)
        assertEquals(7, list.adapter.count)
        assertEquals("1.  Bala Kanda", (list.adapter.getView(0, null, list) as TextView).text)
        assertEquals("7.  Uttara Kanda", (list.adapter.getView(6, null, list) as TextView).text)
        // The default shadow network is connected, so the banner is expected to be visible.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.adViewListAllScreenmain)!!.visibility)
    }

    @Test
    fun offlineListHidesTheBannerAndAsksForInternet() {
        // Going offline before main() means MainActivity's onCreate already sees no network.
        offline()
        val main = main()
        assertEquals(View.GONE, main.findViewById<View>(R.id.adViewListAllScreenmain)!!.visibility)
        assertEquals("Connect internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tapOpensTheEntryAfterTheInterstitialWithoutOneAndOffline() {
        val online = main()
        // The stub interstitial is loaded and dismissed before its calls return, so nothing
        // asynchronous stands between the tap and the started intent.
        tapOpens(online, 1, "Ayodhya Kanda")

        offline()
        val main = main()
        tapOpens(main, 2, "Aranya Kanda")
        // Started offline, no interstitial was requested: online, the tap opens the entry at once.
        connectivity.setActiveNetworkInfo(network)
        tapOpens(main, 3, "Kishkindha Kanda")
    }

    @Test
    fun moreAppsOpensTheDeveloperPage() {
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en",
            menuOpens(R.id.action_moreapps).dataString)
    }

    @Test
    fun rateOpensTheMarketDetails() {
        // Robolectric records a started activity whether or not anything resolves it, so the
        // market URL passes here.
        assertEquals("market://details?id=com.obdalio.ramayanam", menuOpens(R.id.action_rate).dataString)
    }

    @Test
    fun moreAppsAndRateFallBackToTheStorePageWhenNoAppHandlesThem() {
        // From here on, startActivity throws ActivityNotFoundException for any intent that no
        // activity resolves, which the menu items must catch and answer with the store page.
        shadowOf(app).checkActivities(true)
        val handler = ResolveInfo()
        handler.activityInfo = ActivityInfo()
        handler.activityInfo.packageName = "store"
        handler.activityInfo.name = "store.Page"
        // Only an ACTION_VIEW intent on the store URL resolves; the market and developer-page
        // intents still find no handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)), handler)
        assertEquals(store, menuOpens(R.id.action_moreapps).dataString)
        assertEquals(store, menuOpens(R.id.action_rate).dataString)
    }

    @Test
    fun shareOffersTheRecommendationInAChooser() {
        val chooser = menuOpens(R.id.action_share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("choose one", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // This getParcelableExtra overload exists from API 33, so the test needs Robolectric at
        // that level or above.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Ramayanam", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Let me recommend you this application\n\n" +
            "https://play.google.com/store/apps/details?id=com.obdalio.ramayanam",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun backOpensSettingsClearingTheTaskAndItsButtonOpensTheList() {
        val main = main()
        main.onBackPressed()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        // The default of true means the test fails unless the app puts false explicitly.
        assertEquals(false, settings.getBooleanExtra("finish", true))
        // Comparing the whole flags value also rules out any extra flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TASK, settings.flags)
        assertTrue(main.isFinishing)

        // Built from the very intent MainActivity started, so it carries finish false and shows
        // its layout.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, settings).setup().get()
        screen.findViewById<View>(R.id.open_list)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val finishing = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(app, SettingsActivity::class.java).putExtra("finish", true)).setup().get()
        assertTrue(finishing.isFinishing)
        // SettingsActivity returns before setContentView when finishing, so the button does not
        // exist.
        assertNull(finishing.findViewById(R.id.open_list))
    }

    private fun detail(position: Int, online: Boolean = true): ActivityController<HtmlTagsDetailActivity2> {
        val main = main()
        list(main).performItemClick(null, position, position.toLong())
        // Cut after the tap but before the detail is built, so the list saw a network and only the
        // detail's onCreate does not.
        if (!online) offline()
        return Robolectric.buildActivity(HtmlTagsDetailActivity2::class.java,
            shadowOf(main).nextStartedActivity).setup()
    }

    @Test
    fun detailShowsTheTitleAndTheDescAsHtmlWithTheBannerWhileTheDialogLasts() {
        val screen = detail(4)
        val detail = screen.get()
        assertEquals("Sundara Kanda", detail.findViewById<TextView>(R.id.text2)!!.text)
        // lastLoadDataWithBaseURL keeps the arguments of the WebView's most recent
        // loadDataWithBaseURL call.
        val page = shadowOf(detail.findViewById<WebView>(R.id.WebView)!!).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/gautami.ttf\")}"))
        assertTrue(page.data.contains("<body style='margin:0;padding:10;'><p>The beautiful book: Hanuman leaps"))
        assertEquals("text/html", page.mimeType)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.listAdView99999)!!.visibility)
        // The latest dialog shown, expected from the detail's setup; destroying the activity
        // should dismiss it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        screen.pause().stop().destroy()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun offlineDetailHidesTheBannerAndAsksForInternet() {
        val detail = detail(0, online = false).get()
        assertEquals(View.GONE, detail.findViewById<View>(R.id.listAdView99999)!!.visibility)
        assertEquals("Connect internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backOnTheDetailReopensTheListOnlineAndOnlyFinishesOffline() {
        val online = detail(1).get()
        online.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(online).nextStartedActivity.component!!.className)
        assertTrue(online.isFinishing)

        val alone = detail(1, online = false).get()
        alone.onBackPressed()
        // Offline, back starts nothing, so nextStartedActivity has no intent to pop.
        assertNull(shadowOf(alone).nextStartedActivity)
        assertTrue(alone.isFinishing)
    }
}
