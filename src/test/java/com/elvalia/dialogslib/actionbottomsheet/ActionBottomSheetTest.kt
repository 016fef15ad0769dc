/*
 * Checks that the exit confirmation bottom sheet reports its two buttons through a result
 * listener. The primary button finishes the host activity and the secondary one leaves it open.
 * The setup step initialises remote config, then the analytics EventBox with a no-op reporter,
 * then the ad manager with banner and rewarded interstitial modes off, and idles the main looper.
 * pressOnExitSheet builds a fresh activity on every call, so the two presses in the single test
 * never share a screen.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.dialogslib.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.elvalia.remoteconfiglib.FetchMode
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigSettings
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionBottomSheetTest {

    // The start as MyApp does it: remote config, EventBox, then the ads.
    @Before
    fun startAsMyApp() {
        val app = RuntimeEnvironment.getApplication()
        RemoteConfig.initialize(RemoteConfigSettings.Builder().build(FetchMode.Standard))
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData())).build()
        )
        AdManager.initialize(
            AdController.AdControllerBuilder(app).setRewardedInterstitialMode(AdRewardedInterstitialMode.OFF)
                .setBannerMode(AdBannerMode.OFF).build()
        )
        // Runs whatever the initialisers posted to the main thread before any test builds its
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The exit handling of the camera's and the editor's DialogHelper.
    private fun pressOnExitSheet(buttonId: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The listener is registered before the sheet is shown, under the same "ExitDialog" key
        // that the sheet data carries, so the click result reaches it.
        ActionBottomSheetDialog.setResultListener("ExitDialog", activity.supportFragmentManager, activity) {
            when (it) {
                is ActionBottomSheetResult.PrimaryBtnClick -> activity.finish()
                is ActionBottomSheetResult.SecondaryBtnClick -> Unit
            }
        }
        val sheet = ActionBottomSheetDialog.newInstance(
            ActionBottomSheetData(R.string.twitter_thank_you, 0, android.R.string.ok, android.R.string.cancel, false, "ExitDialog")
        )
        sheet.show(activity.supportFragmentManager, "ExitDialog")
        // Idling runs the show transaction, so sheet.dialog exists and holds its buttons before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.dialog!!.findViewById<android.view.View>(buttonId).performClick()
        // A second idle delivers the posted result to the listener before the caller reads
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun primaryButtonClosesTheScreenAndSecondaryKeepsIt() {
        // finish() sets isFinishing right away, so the primary case needs no further waiting.
        assertTrue(pressOnExitSheet(R.id.btnPrimary).isFinishing)
        assertFalse(pressOnExitSheet(R.id.btnSecondary).isFinishing)
    }
}
