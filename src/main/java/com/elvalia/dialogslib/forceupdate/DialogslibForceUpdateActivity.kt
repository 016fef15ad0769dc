/*
 * Shows a screen that offers two ways out: going to the store or pressing back. Creation inflates
 * the layout, logs a screen view and wires the update button. Back sets result code 110012 and
 * finishes. Each user action is reported through trackEvent before it takes effect.
 */
package com.elvalia.dialogslib.forceupdate

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.dialogslib.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import screenview.logScreenView
import updatehelper.ForceUpdateHelper

/**
 * see [ForceUpdateHelper]
 */
@Keep
class DialogslibForceUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialogslib_force_update_activity)

        logScreenView(savedInstanceState) {
            trackEvent("force_update_view")
        }

        val btnUpdateNow: RelativeLayout = findViewById(R.id.btnUpdateNow)
        btnUpdateNow.setOnClickListener view@{
            trackEvent("force_update_btn")
            ForceUpdateHelper.openStore(this)
        }
    }

    override fun onBackPressed() {
        trackEvent("force_update_back")
        // The calling activity receives this code as the result when the user backs out of the
        // screen.
        setResult(110012)
        finish()
    }

    private fun trackEvent(event: String) {
        EventBox.sendEvent(EventRequest.EventRequestBuilder(event).build())
    }
}
