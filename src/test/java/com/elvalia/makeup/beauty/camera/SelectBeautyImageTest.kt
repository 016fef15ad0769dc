package com.elvalia.makeup.beauty.camera

import android.content.Intent
import android.os.Looper
import android.view.View
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The launcher's splash in a process of its own: the ad and analytics singletons start with MyApp's start. */
@RunWith(RobolectricTestRunner::class)
class SelectBeautyImageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchSkipsTheAppOpenAdAndHomeOpensTheSessionPaywall() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher is the splash, so the test starts where the app starts.
        assertEquals(SelectBeautyImage::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(SelectBeautyImage::class.java, launch).setup()
        // The splash waits on the main looper's clock and on work of other threads (session data).
        var next: Intent? = null
        // A wall-clock limit of 15 s. The loop stops at the first activity the splash starts.
        val end = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            next = shadowOf(app).nextStartedActivity
        }
        // Fails here if the splash started nothing within the limit.
        next!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("splashShowed", false))
        // A session start: the loaded app-open ad is not shown, to make room for the paywall.
        assertTrue(runBlocking { AdManager.instance.getAppOpenStateFlow().first() } is AppOpenState.Loaded)
        // The default is true, so a missing extra fails just as a shown ad would.
        assertFalse(next.getBooleanExtra("appOpenShowed", true))
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)

        // Home is built from the splash's own intent, so its extras reach home.
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        for (id in listOf(R.id.layoutMakeup, R.id.layoutCamera, R.id.layoutBecomePro)) {
            assertEquals(View.VISIBLE, home.findViewById<View>(id).visibility)
        }
        val paywall = home.supportFragmentManager.findFragmentById(R.id.main_subscription_container)
        assertTrue(paywall is SubscriptionFragment)
    }
}
