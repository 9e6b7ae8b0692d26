/*
 * Reads categerios.json from assets, parses its "categories" array into the shared companion list,
 * and binds that list to a ListView through ListViewAdapter. A tap records its position. When the
 * device is online and an interstitial is loaded, the ad is shown first, and the detail screen
 * opens from the ad's dismiss or show-failure callback; otherwise the detail screen opens at once.
 * A new interstitial is requested after each dismissal. The options menu opens store pages or a
 * share chooser, and back leads to SettingsActivity with the task cleared.
 */
package com.obdalio.ramayanam

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    /**
     * Written by the click listener before the ad is shown, and read later by itemClickNavigation
     * from an ad callback, so the callback opens the row tapped most recently.
     */
    private var clickedPosition = 0
    /**
     * Null until a load succeeds, and set back to null on a load failure or in onDestroy; the
     * click listener treats null as "open without an ad".
     */
    private var mInterstitialAd: InterstitialAd? = null

    private var mAdView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val context: Context = this
        mAdView = findViewById(R.id.adViewListAllScreenmain)
        mAdView!!.visibility = View.GONE
        if (AppConstants.IsNetConnected(context)) {
            mAdView!!.visibility = View.VISIBLE
            mAdView!!.loadAd(AppConstants.adLoading())
            // Interstitials are requested only while online, so offline taps always navigate
            // directly.
            loadAd()
        } else {
            mAdView!!.visibility = View.GONE
            Toast.makeText(context, "Connect internet", Toast.LENGTH_LONG)
                .show()
        }
        // A missing or empty asset leaves the list unbound and categories empty.
        val json: String? = loadJSONFromAsset()
        if (!TextUtils.isEmpty(json)) {
            parsingJsonData(json!!)
        }
    }
    /**
     * Starts an asynchronous load whose callbacks run later; on success it stores the ad and
     * attaches the callback that performs the deferred navigation.
     */
    fun loadAd() {
        InterstitialAd.load(this,getString(R.string.interstitial_add), AppConstants.adLoading(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        mInterstitialAd = interstitialAd

                        // Open the selected item once the interstitial is closed
                        mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()

                                itemClickNavigation()
                                // A shown interstitial is not reused, so a fresh one is requested
                                // for the next tap.
                                loadAd()
                            }

                            // When the ad can't be shown (e.g. it was already shown and the next
                            // one is still loading), the item opens without it.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                itemClickNavigation()
                            }
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // There is no retry here; loadAd is otherwise called only from onCreate
                        // and after a dismissal, so taps navigate without ads until one of those
                        // runs.
                        mInterstitialAd = null
                        Log.w("TAG", "onAdFailedToLoad:" + adError.message)
                    }
                })
    }
    /**
     * Reads the whole asset as text, and use closes the stream afterwards; an IOException from
     * opening or reading yields null.
     */
    private fun loadJSONFromAsset(): String? {
        var json : String? = null
        try {
            val `is` = assets.open("categerios.json")
            json = `is`.bufferedReader().use{it.readText()}
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return json
    }
    /**
     * Replaces categories with a new list on each call, so the detail screen reads the latest
     * parse. Malformed JSON, or an entry missing "name" or "desc", throws a JSONException that is
     * caught below; entries added before the failure stay in the list, but the adapter and click
     * listener are not set.
     */
    private fun parsingJsonData(result: String) {
        try {
            categories = ArrayList()
            var teluguGKData: TeluguGKData
            var jsonObject : JSONObject? = null
            var jsonCategoryObject : JSONObject? = null

            jsonObject = JSONObject(result)
            val jsonArray = jsonObject.getJSONArray("categories")
            if (jsonArray != null) {
                val len = jsonArray.length()
                for (i in 0 until len) {
                    jsonCategoryObject = jsonArray.getJSONObject(i)
                    teluguGKData = TeluguGKData(jsonCategoryObject.getString("name"), jsonCategoryObject.getString("desc"))
                    categories.add(teluguGKData)


                }
            }
            val mContext: Context = this
            val listscreen = findViewById<View>(R.id.listscreen) as ListView
            listscreen.adapter = ListViewAdapter(this@MainActivity, R.layout.item_list,
                    categories)
            // Example: tapping the third row sets clickedPosition to 2; online with a loaded ad,
            // entry 2 opens once the ad is dismissed, and in every other case it opens
            // immediately.
            listscreen.setOnItemClickListener { parent, view, position, id ->
                clickedPosition = position

                if (AppConstants.IsNetConnected(mContext)) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.show(this@MainActivity)
                    } else {
                        itemClickNavigation()
                    }
                }else{
                    itemClickNavigation()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both the title and the index are sent, but the detail screen looks the entry up by index in
     * the same shared list, so the position must stay valid for that list.
     */
    fun itemClickNavigation(){
        val intent = Intent(this, HtmlTagsDetailActivity2::class.java)
        intent.putExtra("title", categories[clickedPosition].title)
        intent.putExtra("position", clickedPosition)
        startActivity(intent)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Each handled branch returns true; unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.action_moreapps -> {
                // If no app can open the developer page, the web details page for this package is
                // tried instead.
                try {
                    val developerPageIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en")
                    )
                    this@MainActivity.startActivity(developerPageIntent)
                } catch (e: ActivityNotFoundException) {
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                        )
                    )
                }
                true
            }
            R.id.action_rate -> {
                try {
                    // The market scheme needs a store app to handle it; without one, the web
                    // details URL is opened instead.
                    val marketIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this.packageName)
                    )
                    this.startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                        )
                    )
                }
                true
            }
            R.id.action_share -> {
                // Any exception while building the intent or starting the chooser is swallowed,
                // and the item is still reported as handled.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // trim drops the leading and trailing blank lines, so the text starts
                    // with the recommendation line.
                    val shareBody = """
                
Let me recommend you this application

https://play.google.com/store/apps/details?id=${this.packageName}
                
                
                """.trim()
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        this.resources.getString(R.string.app_name)
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareBody
                    )
                    this.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "choose one"
                        )
                    )
                } catch (e: Exception) {
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }




    override fun onPause() {
        if (mAdView != null) {
            mAdView!!.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (mAdView != null) {
            mAdView!!.resume()
        }
    }

    /**
     * Only the banner needs destroy; the interstitial reference is simply dropped.
     */
    override fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        if (mInterstitialAd != null) {
            mInterstitialAd = null
        }
        super.onDestroy()
    }

    /**
     * Back does not return to an earlier screen: it launches SettingsActivity with "finish" set to
     * false, and the flags clear the existing task before this activity finishes.
     */
    override fun onBackPressed() {
        val intent = Intent(this@MainActivity, SettingsActivity::class.java)
        intent.putExtra("finish", false);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Process-wide list, written only by parsingJsonData and read by index in
     * HtmlTagsDetailActivity2; it outlives any single activity instance, but it is empty again in
     * a new process until MainActivity parses the asset.
     */
    companion object {
        var categories: ArrayList<TeluguGKData> = ArrayList()
    }
}
