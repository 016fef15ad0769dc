/*
 * Robolectric tests of the home screen. Each test builds a resumed MainActivity, clicks its tiles,
 * and checks the activity started, the fragment shown, or whether home is finishing. The purchase
 * tests start a local HTTP server whose /verify path answers with a chosen code and body. They
 * then start PayBoxTesting against that server with a fixed Purchase and poll with waitFor until
 * the screen reflects the answer. The force-update test sets a remote-config value before home
 * opens, so the check meets it during the start.
 */
package com.elvalia.makeup.beauty.camera

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.Purchase
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.facearlib.Splash
import com.elvalia.gallerylib.ui.common.extensions.isGalleryFragmentVisible
import com.elvalia.payboxlib.PayBoxTesting
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The application's shadow records the activities started from any screen.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cameraOpensTheCameraSplash() {
        home().findViewById<View>(R.id.layoutCamera).performClick()
        // The camera tile must start facearlib's Splash, checked by class name.
        assertEquals(Splash::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun makeupOpensTheGalleryPickerBackClosesItAndBackAgainLeaves() {
        val home = home()
        home.findViewById<View>(R.id.layoutMakeup).performClick()
        idle()
        assertTrue(home.supportFragmentManager.isGalleryFragmentVisible())

        // The first back press closes the picker without finishing home; only the second back
        // press finishes it.
        home.onBackPressed()
        idle()
        assertFalse(home.supportFragmentManager.isGalleryFragmentVisible())
        assertFalse(home.isFinishing)

        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun becomeProOpensThePaywall() {
        val home = home()
        home.findViewById<View>(R.id.layoutBecomePro).performClick()
        idle()
        val paywall = home.supportFragmentManager.findFragmentById(R.id.main_subscription_container)
        assertTrue(paywall is SubscriptionFragment)
    }

    // The subscription server, here on this machine: verify answers with the code and body given.
    private fun server(verifyCode: Int, verifyAnswer: String) =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val verify = exchange.requestURI.path.endsWith("/verify")
                val bytes = (if (verify) verifyAnswer else "{}").toByteArray()
                // The content length is the byte count of the body, which is sent in full before
                // the stream closes.
                exchange.sendResponseHeaders(if (verify) verifyCode else 200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            // Requests are handled on the server's own threads, not on the main looper.
            start()
        }

    // The store reports this purchase (the test's own call), which the server must still verify.
    private fun startPayBox(server: HttpServer) = PayBoxTesting.start(
        "http://127.0.0.1:${server.address.port}/",
        Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"yearly6b",
               "purchaseTime":1700000000000,"purchaseToken":"token-ok"}""", "signature"
        )
    )

    /**
     * Polls for up to 10 s: each round sleeps 50 ms for the server and PayBox threads, then drains
     * the main looper so their results reach the views. It returns without failing on timeout and
     * leaves the caller's assert to report it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
    }

    @Test
    fun becomeProIsHiddenForAProUser() {
        // The verify answer carries the test purchase's token, order id and product, with an
        // end_date later than its purchaseTime. With that answer, the Become Pro tile must end up
        // GONE.
        val server = server(200, """{"invoice_token":"token-ok","transaction_id":"GPA.1","user_id":"u",
            "product_id":"yearly6b","main_status_code":3.0,"status_name":"ACTIVE_AUTO_REN_ON",
            "sub_status_name":"STANDARD","start_date":1,"end_date":4102444800000}""")
        // The finally block stops the server even when an assert fails, so its port and threads
        // don't outlive the test.
        try {
            startPayBox(server)
            val becomePro = home().findViewById<View>(R.id.layoutBecomePro)
            waitFor { becomePro.visibility == View.GONE }
            assertEquals(View.GONE, becomePro.visibility)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun refusedPurchaseIsToldAsFailedAndBecomeProStays() {
        // A 400 from verify refuses the purchase that the store reported.
        val server = server(400, "{}")
        try {
            startPayBox(server)
            val home = home()
            home.findViewById<View>(R.id.layoutBecomePro).performClick()
            // Waits until the paywall shows the product's price. tvPrice is looked up as nullable
            // because the paywall's views may not exist yet.
            waitFor { home.findViewById<TextView?>(R.id.tvPrice)?.text?.contains("$29.99") == true }
            home.findViewById<View>(R.id.btnPurchase).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layoutBecomePro).visibility)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun requiredForceUpdateOpensItsScreenAndItsResultClosesHome() {
        // Sets and activates the minimum version that remote config serves, and drains the main
        // looper, so the value is active when MainActivity starts.
        FirebaseRemoteConfig.getInstance().setFetchedValue("force_update_min_version", 100409L)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        idle()
        val home = home()
        // Home must open the force-update screen for a result.
        val update = shadowOf(home).nextStartedActivityForResult
        assertEquals(DialogslibForceUpdateActivity::class.java.name, update.intent.component!!.className)

        // Handing back result code 110012 from that screen must finish home.
        shadowOf(home).receiveResult(update.intent, 110012, null)
        assertTrue(home.isFinishing)
    }
}
