/*
 * Runs the subscription paywall fragment inside a bare Robolectric activity and checks its texts,
 * its purchase button and its close button. setUp starts PayBox's testing mode before the activity
 * exists. It then sets a FrameLayout with the paywall container id as the content view, shows the
 * fragment into it, and pumps the main looper until the price text holds the yearly price. Each
 * test therefore starts with the product details already loaded. waitFor is the shared poll loop
 * that every asynchronous step goes through.
 */
package com.elvalia.billinguilib

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.makeup.beauty.camera.R
import com.elvalia.payboxlib.PayBoxTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.ProStatus

/** The paywall as MainActivity opens it, over PayBox with the Play Billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        PayBoxTesting.start()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container needs the same id that show() is given, or the fragment transaction has no
        // view to add into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.main_subscription_container })
        SubscriptionFragment.show(
            activity.supportFragmentManager,
            R.id.main_subscription_container,
            SubscriptionConfig("main", null, OnBoardingStrategy.DONT_ONBOARD)
        )
        // Waiting here keeps the tests from reading the price view before the billing query has
        // come back and filled it.
        waitFor { text(R.id.tvPrice).contains("$29.99") }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun waitFor(condition: () -> Boolean) {
        // Each pass idles the main looper first so posted callbacks run, then checks the
        // condition. Between passes it sleeps 20 ms for background work, and the assertion fails
        // with "timed out" once ten seconds of wall time have passed.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun opensWithThePriceAndTrialOfTheStandIn() {
        // The monthly figure agrees with $29.99 spread over twelve months, 2.499, rounded to cents
        // as $2.50.
        assertEquals("$29.99 / year ($2.50 / month)", text(R.id.tvPrice))
        assertEquals("7 days free, then billed yearly", text(R.id.tvTrialInfo))
        assertEquals("Start 1 free week", text(R.id.btnPurchase))
    }

    @Test
    fun continueEndsCancelledAndUnpaid() {
        activity.findViewById<TextView>(R.id.btnPurchase).performClick()
        // The click only starts the purchase flow, and the cancel toast arrives later, so the test
        // polls for it instead of asserting right after the click.
        waitFor { ShadowToast.getTextOfLatestToast() == "Purchase cancelled" }
        // A cancelled flow must leave the pro flag off.
        assertFalse(ProStatus.isAppPro(activity))
    }

    @Test
    fun closeRemovesThePaywall() {
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew"))
        activity.findViewById<android.view.View>(R.id.imgClose).performClick()
        // Removal happens in a later transaction, so the tag lookup is polled. Once the fragment
        // is gone its views, tvPrice among them, are no longer in the activity's hierarchy.
        waitFor { activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew") == null }
        assertNull(activity.findViewById(R.id.tvPrice))
    }
}
