/*
 * Robolectric tests of the image share screen. Each test writes an 8×8 PNG into the app cache and
 * opens ImageShareActivity on that path. It then clicks views and checks the intents started, the
 * fragments shown, whether the activity is finishing, or the latest toast. The @Before method
 * brings up remote config, EventBox and the ad manager before any screen opens, with
 * rewarded-interstitial and banner ads turned off. rateWith drives the rate dialog that sits in
 * the share fragment once the main looper has run for a second: it picks a star count and presses
 * the dialog's action button.
 */
package com.elvalia.imagesharelib

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.ui.binding.StarBaseBinding
import com.elvalia.dialogslib.R as DialogsR
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageShareTest {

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
        // Drains the main-looper tasks queued during the start, so they don't run in the middle of
        // a test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openShareScreen(): ImageShareActivity {
        val context = RuntimeEnvironment.getApplication()
        // The name matters because the send test expects a stream URI ending in cache/saved.png,
        // built from this file in the cache directory.
        val saved = File(context.cacheDir, "saved.png")
        // Writes a real, decodable PNG, so the screen has an image at the path it is given.
        saved.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // setup() runs the activity up to resumed and visible, so its views exist and can be
        // clicked.
        return Robolectric.buildActivity(ImageShareActivity::class.java, ImageShareActivity.newIntent(context, saved.path))
            .setup().get()
    }

    /**
     * The cast throws, and so fails the test, when no fragment carries that tag.
     */
    private fun shareFragment(activity: ImageShareActivity) =
        activity.supportFragmentManager.findFragmentByTag("ImageShareFragment") as ImageShareFragment

    @Test
    fun shareStartsASendIntentWithTheSavedFilesUri() {
        val activity = openShareScreen()
        activity.findViewById<android.view.View>(R.id.lyShareContainer).performClick()

        // The share click starts a chooser, and the SEND intent travels wrapped in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        // The expected URI is what a FileProvider with that authority gives for saved.png in the
        // cache directory. Changing the provider's authority or its paths breaks this assert.
        @Suppress("DEPRECATION")
        assertEquals(
            Uri.parse("content://com.elvalia.makeup.beauty.camera.imagesharelib.fileprovider/cache/saved.png"),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        )
    }

    @Test
    fun previewOpensTheViewerBackFinishesAndHomeGoesToTheLauncher() {
        val activity = openShareScreen()
        activity.findViewById<android.view.View>(R.id.image_view_preview).performClick()
        // Runs the fragment transaction started by the click before the viewer is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer lives in the share fragment's child manager, in container_preview, not in the
        // activity's manager.
        assertTrue(shareFragment(activity).childFragmentManager.findFragmentById(R.id.container_preview) is ImageViewerFragment)

        activity.findViewById<android.view.View>(R.id.button_home).performClick()
        val home = shadowOf(activity).nextStartedActivity
        // Home must target the launcher's component and carry FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!.component, home.component)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Back is checked on a second, freshly opened screen, and clicking it must finish that
        // activity.
        val back = openShareScreen()
        back.findViewById<android.view.View>(R.id.button_back).performClick()
        assertTrue(back.isFinishing)
    }

    private fun rateWith(stars: Int): ImageShareActivity {
        val activity = openShareScreen()
        // Moves the main looper's clock one second ahead so the rate dialog is present. Without
        // this, the lookup by tag finds nothing and the cast throws.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val dialog = shareFragment(activity).childFragmentManager.findFragmentByTag("RateDialogFragment") as RateDialogFragment
        val binding: StarBaseBinding = dialog.binding
        // stars counts from 1, so rateWith(5) clicks imgStar5 at index 4. A value outside 1..5
        // throws IndexOutOfBoundsException.
        listOf(binding.imgStar1, binding.imgStar2, binding.imgStar3, binding.imgStar4, binding.imgStar5)[stars - 1].performClick()
        binding.actionButton.performClick()
        // Delivers the action button's outcome (the store intent or the toast) before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        val activity = rateWith(5)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.elvalia.makeup.beauty.camera", store.dataString)
    }

    @Test
    fun twoStarsThankTheUserWithoutTheStore() {
        val activity = rateWith(2)
        // With two stars nothing is started; the dialogs library's thank-you toast is shown
        // instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(DialogsR.string.twitter_thank_you), ShadowToast.getTextOfLatestToast())
    }
}
