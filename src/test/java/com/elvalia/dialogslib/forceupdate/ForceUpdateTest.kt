/*
 * Covers the force-update rule, which compares a remotely fetched minimum version with the app's
 * version code, and the blocking update screen's back and update buttons. start registers app info
 * with version code 100408 and initialises remote config with one default and an error listener
 * that rethrows. It then sets up EventBox with a no-op reporter and blocks for up to ten seconds
 * until remote config reports its sync as COMPLETED. fetchMinVersion places a value in the
 * Firebase Remote Config instance and activates it, and ForceUpdateChecker reads it from there.
 */
package com.elvalia.dialogslib.forceupdate

import android.content.Intent
import android.view.View
import appinfo.AppInfo
import appinfo.AppInfoHolder
import com.elvalia.dialogslib.R
import com.elvalia.remoteconfiglib.FetchMode
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigSettings
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    // The start as MyApp does it.
    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppInfoHolder.setAppInfo(AppInfo(isDebugEnabled = false, versionCode = 100408))
        RemoteConfig.initialize(
            RemoteConfigSettings.Builder().setDefaults("inter_period" to 5L).setErrorListener { throw it }
                .build(FetchMode.Standard)
        )
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData()))
                .build()
        )
        // first suspends until the status flow emits COMPLETED. withTimeout turns a sync that
        // never finishes into an exception after 10 000 ms.
        runBlocking { withTimeout(10_000) { RemoteConfig.getSyncStatus().first { it == SyncStatus.COMPLETED } } }
    }

    private fun fetchMinVersion(minVersion: Long) {
        FirebaseRemoteConfig.getInstance().setFetchedValue("force_update_min_version", minVersion)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun remoteConfigServesTheDefaultsItWasGiven() {
        assertEquals(5L, RemoteConfig.getLong("inter_period"))
    }

    @Test
    fun updateRequiredOnlyWhenRemoteMinimumIsAboveVersionCode() {
        // 100409 is one above the version code 100408 set in start, so an update is required. At
        // 100408 the two are equal and no update is required.
        fetchMinVersion(100409)
        assertTrue(ForceUpdateChecker.instance.isUpdateRequired)

        fetchMinVersion(100408)
        assertFalse(ForceUpdateChecker.instance.isUpdateRequired)
    }

    @Test
    fun backEndsTheScreenWithResult110012() {
        val activity = Robolectric.buildActivity(DialogslibForceUpdateActivity::class.java).setup().get()

        // Back must end the screen with result code 110012, which the activity shadow reads back.
        activity.onBackPressed()

        assertEquals(110012, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun updateButtonOpensTheStorePage() {
        val activity = Robolectric.buildActivity(DialogslibForceUpdateActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.btnUpdateNow).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store intent targets the running app's own package through the market: scheme.
        assertEquals("market://details?id=${activity.packageName}", intent.dataString)
    }
}
