/*
 * onCreate checks the "finish" extra before setContentView, so a finishing launch never inflates
 * the layout. Otherwise the button's listener starts MainActivity from this activity.
 */
package com.obdalio.ramayanam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

/**
 * The screen that Back on the list opens. Its button opens the list again; started with "finish"
 * true, it finishes at once.
 */
class SettingsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("finish", false)) {
            finish()
            // Without this return, the layout would still be set on an activity that is already
            // finishing.
            return
        }
        setContentView(R.layout.activity_settings)
        findViewById<View>(R.id.open_list)!!.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, MainActivity::class.java))
        }
    }
}
