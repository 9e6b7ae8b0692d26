/*
 * Renders one selected entry: the activity shows a banner ad only when IsNetConnected returns
 * true, then fills a TextView with the entry's title and a WebView with its description. A
 * blocking progress dialog stays up until the WebView reports that the page has finished. The
 * banner is paused, resumed and destroyed along with the activity, and the dialog is dismissed
 * either when the page finishes or in onDestroy, whichever comes first. Back navigation depends on
 * connectivity.
 */
package com.obdalio.ramayanam

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdView

/**
 * Shows one entry of MainActivity.categories, picked by the "position" extra. The text is read
 * from that shared list, not from the intent.
 */
class HtmlTagsDetailActivity2 : Activity() {
    /**
     * Shared by onCreate, the WebViewClient callback and onDestroy; it stays null when the shared
     * list is empty, because the dialog is only created inside that branch.
     */
    var dialog: ProgressDialog? = null
    private var mAdView: AdView? = null
    private var titleStr: String? = null
    /**
     * Index into MainActivity.categories, taken from the "position" extra; getInt returns 0 when
     * the key is absent.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swipe_fragment1)
        val mContext: Context = this
        mAdView = findViewById(R.id.listAdView99999)
        mAdView!!.visibility = View.INVISIBLE
        if (AppConstants.IsNetConnected(mContext)) {
            mAdView!!.visibility = View.VISIBLE
            mAdView!!.loadAd(AppConstants.adLoading())
        } else {
            mAdView!!.visibility = View.GONE
            Toast.makeText(mContext, "Connect internet", Toast.LENGTH_LONG)
                    .show()
        }
        // getExtras()!! throws if the activity was started without extras; the title read here is
        // replaced by the list entry's title whenever the list is non-empty.
        titleStr = this@HtmlTagsDetailActivity2.getIntent().getExtras()!!
                .getString("title")
        currentPosition = this@HtmlTagsDetailActivity2.getIntent().getExtras()!!
                .getInt("position")

        // The list is filled only by MainActivity's JSON parse; when it is empty this whole block
        // is skipped, and the screen shows only the ad area.
        if (MainActivity.categories.size > 0) {
            val titleView = findViewById<View>(R.id.text2) as TextView
            titleStr = MainActivity.categories.get(currentPosition).title
            titleView.setText(titleStr)
            val webView = findViewById<View>(R.id.WebView) as WebView

            // The dialog cannot be cancelled, so the user waits until onPageFinished or onDestroy
            // dismisses it.
            dialog = ProgressDialog(mContext)
            dialog!!.setMessage("Please wait...")
            dialog!!.isIndeterminate = false
            dialog!!.setCancelable(false)
            dialog!!.show()

            webView.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    super.onPageFinished(view, url)
                }
            })
            // Returning true consumes every long press, so the WebView's own long-press handling
            // never runs.
            webView.setOnLongClickListener { true }
            webView.setLongClickable(false)
                // The description is inserted into the body as raw markup, so any HTML tags in it
                // render as HTML, styled with the justified asset font declared in the head.
                val fileData = "<html>" +
                    "<head><style type=\"text/css\">" +
                    "@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/gautami.ttf\")}" +
                    "body {font-family: MyFont;font-size: medium;text-align: justify;}"+
                    "</style>" +
                    "</head><body style='margin:0;padding:10;'>"+
                    MainActivity.categories.get(currentPosition).desc+
                    "</body>" +
                    "</html>"
            webView.setBackgroundColor(Color.TRANSPARENT)
            // The base and history URLs are null; the font is referenced by its full asset URL
            // rather than relative to a base.
            webView.loadDataWithBaseURL(
                null,
                fileData,
                "text/html",
                "UTF-8",
                null
            )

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
     * Dismissing here covers the case where the page never finished before the activity went away,
     * so the dialog's window is not left attached.
     */
    override fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
        super.onDestroy()
    }
    /**
     * When IsNetConnected is true, a new MainActivity is started before this one finishes;
     * otherwise only finish is called, returning to whatever is below on the back stack.
     */
    override fun onBackPressed() {
        val mContext: Context = this
        if (AppConstants.IsNetConnected(mContext)) {
            val intent = Intent(mContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }

    }
}
