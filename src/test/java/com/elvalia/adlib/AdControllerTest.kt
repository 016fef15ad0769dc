/*
 * Robolectric tests of AdController that start the libraries in the app's order, build a
 * controller with rewarded and banner ads off, and run the main looper so that loads and shows
 * finish before each check. Interstitial shows are counted through the full-screen callback. Pro
 * status comes from a real purchase flow that a local HTTP server verifies. Process-wide state
 * (AdSettings.interPeriod, AdsStandIn.loadError, PayBoxInstance.initialized, remote config values)
 * is reset in @After or in finally blocks, so each test starts unpaid, with the period open and
 * ads loading.
 */
package com.elvalia.adlib

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.elvalia.adlib.formats.appopen.AppOpenEvent
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.elvalia.makeup.beauty.camera.R
import com.elvalia.remoteconfiglib.FetchMode
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigSettings
import com.google.android.gms.ads.AdsStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.ProStatus
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBilling
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PayBoxTesting
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.withTimeout

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A subclass of Activity that no test blocks; its simple name is what the paid-impression
     * event reports.
     */
    class CameraActivity : Activity()

    @Before
    fun startAsMyApp() {
        // MyApp's start order: remote config with the ad defaults, EventBox, then the ads.
        RemoteConfig.initialize(
            RemoteConfigSettings.Builder().setDefaults(*AdManager.getAnalyticsParams(app)).build(FetchMode.Standard)
        )
        // A no-op reporter keeps events inside the process, so one test can capture them.
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData())).build()
        )
        // The tests set interPeriod to a past instant, minus 4000 or 5000 ms from now, so zero
        // means the period has long passed and the first show is allowed.
        AdSettings.interPeriod = 0L
        // Unpaid, as at a fresh start (PayBox is process-wide and other tests may have bought).
        PayBoxInstance.initialized.value = false
    }

    @After
    fun reset() {
        // Cleared so that a test which made loads fail does not leave later tests without ads.
        AdsStandIn.loadError = null
        PayBoxInstance.initialized.value = false
    }

    /**
     * Loads start at build and finish on the main looper, so idling here makes ads ready before
     * the test acts.
     */
    private fun build(vararg blocked: Class<out Activity>) = AdController.AdControllerBuilder(app)
        .setAdBlockActivities(blocked.toList())
        .setRewardedInterstitialMode(AdRewardedInterstitialMode.OFF)
        .setBannerMode(AdBannerMode.OFF)
        .build()
        .also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun activity() = Robolectric.buildActivity(CameraActivity::class.java).setup().get()

    /**
     * Reads only the current value of the state flow.
     */
    private fun AdController.appOpenState() = runBlocking { getAppOpenStateFlow().first() }

    /**
     * The callback only counts onAdShowedFullScreenContent, so a blocked or unloaded show returns
     * 0; the looper is idled first because the show is delivered through it.
     */
    private fun AdController.showInterstitialCounting(activity: Activity): Int {
        var shown = 0
        showInterstitial(activity, object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() { shown++ }
        })
        idle()
        return shown
    }

    // A subscription bought on the Play Billing stand-in and verified by a local subscription server.
    private fun becomeProThroughAVerifiedPurchase() {
        // Port 0 lets the system pick a free port, which is then passed to PayBoxTesting.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The verify reply carries the same token, order id and product id as the purchase
            // below, so verification succeeds. Health checks get an empty object, and every other
            // path gets 400.
            val (code, answer) = when {
                path.endsWith("/verify") -> 200 to
                    """{"invoice_token":"token-ok","transaction_id":"GPA.1","user_id":"u","product_id":"yearly6b",
                       "main_status_code":3.0,"status_name":"ACTIVE_AUTO_REN_ON","sub_status_name":"STANDARD",
                       "start_date":1,"end_date":4102444800000}"""
                path.endsWith("/health") -> 200 to "{}"
                else -> 400 to "{}"
            }
            // The length is taken from the string, which matches the byte count because the reply
            // is plain ASCII.
            exchange.sendResponseHeaders(code, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        server.start()
        PayBoxTesting.start("http://127.0.0.1:${server.address.port}/")
        StandInBilling.setPurchase(Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"yearly6b",
               "purchaseTime":1700000000000,"purchaseToken":"token-ok"}""", "signature"
        ))
        runBlocking {
            val products = PayBoxInstance.getProducts(listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION)))
            // The cast throws, failing the test, if the product query did not succeed.
            val item = (products as ProductDetailResult.ProductDetailSuccess).productDetailData.items.first()
            // A time limit turns a stalled purchase into a test failure instead of a hang.
            withTimeout(10_000) { PayBoxInstance.purchase(activity(), ClientPurchaseRequest(item, null)) }
        }
        // The server is stopped before the check, so the pro state asserted next must already be
        // held without further calls to the server.
        server.stop(0)
        assertTrue(ProStatus.isAppPro(app))
    }

    @Test
    fun interstitialShowsOnlyOnceThePeriodHasPassedAndNeverForPro() {
        val controller = build()
        val activity = activity()

        // interPeriod is 0 from the setup, so the first show goes through.
        assertEquals(1, controller.showInterstitialCounting(activity))
        // The default period is 5 s from the last show.
        AdSettings.interPeriod = System.currentTimeMillis() - 4_000
        // The last show is 4 s back, inside the 5 s period, so nothing is shown.
        assertEquals(0, controller.showInterstitialCounting(activity))
        // At 5 s or more since the last show, the interstitial shows again.
        AdSettings.interPeriod = System.currentTimeMillis() - 5_000
        assertEquals(1, controller.showInterstitialCounting(activity))

        becomeProThroughAVerifiedPurchase()
        // Reopening the period leaves pro status as the only thing that can block the next show,
        // on both an existing controller and a newly built one.
        AdSettings.interPeriod = 0L
        assertEquals(0, controller.showInterstitialCounting(activity))
        assertEquals(0, build().showInterstitialCounting(activity))
    }

    @Test
    fun paidImpressionOfTheInterstitialGoesToEventBox() {
        val sent = mutableListOf<EventRequest>()
        // EventBox keeps its sender in a private static field; swapping in a delegate that records
        // every event, then restoring it in finally, keeps other tests unaffected.
        val field = EventBox::class.java.getDeclaredField("eventSender").apply { isAccessible = true }
        val sender = field.get(null) as EventSender
        field.set(null, object : EventSender by sender {
            override fun sendEvent(eventRequest: EventRequest) { sent += eventRequest }
        })
        try {
            build().showInterstitialCounting(activity())
        } finally {
            field.set(null, sender)
        }

        // single() fails unless exactly one paid impression was sent.
        val data = sent.single { it.eventName == "paid_ad_impression" }.eventData
        assertEquals("inter", data["format"])
        assertEquals("AdsStandIn", data["network"])
        assertEquals("CameraActivity", data["activity_name"])
        assertEquals(0.0, data["value"])
    }

    @Test
    fun resumeAdSkipsBlockedActivityAndShowsElsewhere() {
        // Blocking Activity itself still lets CameraActivity show below, so the block list is
        // matched against the exact class.
        val controller = build(Activity::class.java)
        val events = mutableListOf<AppOpenEvent>()
        // An unconfined collector records events as they are emitted, with no dispatch in between.
        CoroutineScope(Dispatchers.Unconfined).launch { controller.getAppOpenEventFlow().collect { events += it } }
        assertTrue(controller.appOpenState() is AppOpenState.Loaded)

        controller.showAppOpenAd(Robolectric.buildActivity(Activity::class.java).setup().get())
        // A blocked activity gets Requested then Closed, and the loaded ad stays ready for the
        // next screen.
        assertEquals(listOf(AppOpenEvent.Requested, AppOpenEvent.Closed), events)
        assertTrue(controller.appOpenState() is AppOpenState.Loaded)

        events.clear()
        controller.showAppOpenAd(activity())
        assertEquals(listOf(AppOpenEvent.Requested, AppOpenEvent.Shown, AppOpenEvent.Dismissed), events)
    }

    @Test
    fun failedLoadsLetTheFlowGoOnAndTheNextCallRetries() {
        // One load error makes every format fail, because each load in this setup reads the same
        // field.
        AdsStandIn.loadError = LoadAdError(3, "no fill", "test")
        val controller = build()
        val activity = activity()

        // With the load failed, the show is skipped; the same call starts a new load.
        assertEquals(0, controller.showInterstitialCounting(activity))
        // The splash leaves on a failed app-open load; native slots stay empty.
        assertEquals(AppOpenState.FailedToLoad, controller.appOpenState())
        assertEquals(AdExistence.NotExists, runBlocking { controller.getNativeAd().first() })

        AdsStandIn.loadError = null
        // The first call after the error is cleared still finds no ad and reloads; the second call
        // shows it.
        assertEquals(0, controller.showInterstitialCounting(activity))
        assertEquals(1, controller.showInterstitialCounting(activity))
    }

    @Test
    fun homeHeaderBindsTheLoadedNativeAd() {
        val controller = build()
        // The cast fails the test if no native ad was loaded at build.
        val nativeAd = (runBlocking { controller.getNativeAd().first() } as AdExistence.Exists).nativeAd

        // MainActivity inflates it under the app's Material theme.
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // Inflated without a parent, as the binder only needs the view tree.
        val adView = LayoutInflater.from(context).inflate(R.layout.admob_native_ad_front, null) as NativeAdView
        NativeAdBinder.bindAppInstallAd(nativeAd = nativeAd, nativeAdView = adView, nativeAdTheme = NativeAdTheme.Light)

        // The binder must attach this exact ad and find the headline, call-to-action and media
        // views in the layout.
        assertSame(nativeAd, adView.nativeAd)
        assertNotNull(adView.headlineView)
        assertNotNull(adView.callToActionView)
        assertNotNull(adView.mediaView)
    }

    @Test
    fun remoteAdConfigAndPeriodApply() {
        // Fetched values only apply after activate(), which happens before build so the controller
        // reads them at start.
        FirebaseRemoteConfig.getInstance().setFetchedValue("inter_period", 60L)
        FirebaseRemoteConfig.getInstance().setFetchedValue("ad_config_v6", """{"interstitialMode":"off"}""")
        FirebaseRemoteConfig.getInstance().activate()
        try {
            val controller = build()
            assertEquals(60L, AdSettings.loadInterPeriod(app))
            // Interstitials are off by the remote config, so nothing shows even though interPeriod
            // is 0.
            assertEquals(0, controller.showInterstitialCounting(activity()))
        } finally {
            // Restores a 5 s period and an empty ad config for later tests.
            FirebaseRemoteConfig.getInstance().setFetchedValue("inter_period", 5L)
            FirebaseRemoteConfig.getInstance().setFetchedValue("ad_config_v6", "")
            FirebaseRemoteConfig.getInstance().activate()
        }
    }
}
