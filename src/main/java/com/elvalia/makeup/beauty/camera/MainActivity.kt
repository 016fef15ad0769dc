/*
 * Home screen that sends the user either through a gallery pick into the makeup layout screen or
 * into a separate camera flow, and offers a subscription paywall. onCreate wires the tiles, a
 * header pager whose second page holds a native ad, and a pro-status flow that hides the upgrade
 * tile. Only on a fresh start does it run the force-update check, the session paywall and the
 * consent request. Picked images return through onImageSelected, which stores a resolved file path
 * in selectedImageHolder for openMakeupLayout. Boolean intent extras record whether splash or
 * app-open already ran, and they gate resume ads, consent and the session paywall.
 */
package com.elvalia.makeup.beauty.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.elvalia.adlib.formats.nativead.AdExistence
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.dialogslib.forceupdate.ForceUpdateChecker
import com.elvalia.facearlib.Splash
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.extensions.isGalleryFragmentVisible
import com.elvalia.gallerylib.ui.common.extensions.launchGalleryPickerFragment
import com.elvalia.gallerylib.ui.common.extensions.removeGalleryFragment
import com.elvalia.gallerylib.ui.common.extensions.restoreGalleryPickerListener
import com.elvalia.maquiagem.layout.MaqLayoutActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import util.SessionChecker
import util.hide
import util.show
import bitmap.UriPathResolver
import bitmap.BitmapLoader
import media.ImageUriResolver
import navigation.PaywallRouter
import paywall.PaywallLauncher
import premium.ProStatus
import reporting.ErrorReporter

class MainActivity : AppCompatActivity() {

    /**
     * Created in onCreate and recreated in onImageSelected if null. openMakeupLayout dereferences
     * it with !!, so its path must be set before that call.
     */
    private var selectedImageHolder: UriPathResolver? = null
    private var loadingView: View? = null
    /**
     * Page 0 is the cover shown without an ad. Swiping is enabled only while a native ad is bound
     * on page 1.
     */
    private var headerViewPager: NonSwipableViewPager? = null

    /**
     * Kept as a field initializer so the launcher is registered before the activity starts, as
     * AndroidX requires. It is launched only from the force-update branch in onCreate.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // The force update screen returns this code when the app should close
            if (result.resultCode == 110012) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_beauty_image)

        initSelectionHolder()

        // After recreation, the gallery picker and paywall fragments come back without this
        // instance's callbacks, so their lambdas are reattached here. A fresh start has no such
        // fragments.
        if (savedInstanceState != null) {
            supportFragmentManager.restoreGalleryPickerListener(
                lifecycleOwner = this,
                listener = { onImageSelected(it) }
            )
            PaywallLauncher.restore(
                fragmentManager = supportFragmentManager,
                lifecycleOwner = this,
                onOpen = { PaywallRouter.open(this) }
            )
        }

        findViewById<RelativeLayout>(R.id.layoutMakeup).setOnClickListener { onMakeupClicked(it) }
        findViewById<RelativeLayout>(R.id.layoutCamera).setOnClickListener { onCameraClicked(it) }
        findViewById<RelativeLayout>(R.id.layoutBecomePro).setOnClickListener { onBecomeProClicked(it) }

        loadingView = findViewById(R.id.layoutMainLoading)
        headerViewPager = findViewById(R.id.viewPagerHeader)
        // The !! relies on the layout always containing viewPagerHeader.
        headerViewPager!!.adapter = CoverPagerAdapter()
        loadNativeAds()

        // Collection starts on each resume and is cancelled on pause. A pro status gained
        // elsewhere, such as in the paywall, therefore hides the upgrade tile on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ProStatus.isAppProAsFlow(applicationContext).collectLatest {
                    findViewById<RelativeLayout>(R.id.layoutBecomePro).visibility = if (it) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }

        // The savedInstanceState check keeps the update screen from relaunching on rotation. Its
        // 110012 result finishes this activity.
        if (savedInstanceState == null && ForceUpdateChecker.instance.isUpdateRequired()) {
            val intent = Intent(this@MainActivity, DialogslibForceUpdateActivity::class.java)
            activityResultLauncher.launch(intent)
        }

        maybeOpenSessionPaywall(savedInstanceState)
        requestConsent(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Clears the loading overlay that onImageSelected leaves visible while the makeup screen
        // opens.
        loadingView?.hide()
        // The splash extra is removed on the first resume, so later resumes in this instance show
        // the resume ad. While an update is required, no resume ad is shown.
        if (wasSplashShown()) {
            intent.removeExtra(SPLASH_SHOWED_EXTRA_NAME)
        } else if (!ForceUpdateChecker.instance.isUpdateRequired()) {
            AdManager.showAdOnResume(this)
        }
    }

    override fun onBackPressed() {
        loadingView?.hide()

        // With an empty back stack an open gallery picker is closed here; otherwise the default
        // back handling runs and finishes this activity.
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (supportFragmentManager.isGalleryFragmentVisible()) {
                supportFragmentManager.removeGalleryFragment()
            } else {
                super.onBackPressed()
            }
        } else {
            try {
                supportFragmentManager.popBackStack()
            } catch (e: Exception) {
            }
        }
    }

    private fun onMakeupClicked(view: View) {
        trackHomeClick(HOME_CLICK_MODULE_BEAUTY)
        launchActivityWithPickerOptions()
    }

    private fun launchActivityWithPickerOptions() {
        // Single selection only. The listener receives the result and passes it to
        // onImageSelected.
        supportFragmentManager.launchGalleryPickerFragment(
            lifecycleOwner = this,
            containerViewId = R.id.new_gallery_fragment_container,
            selectionType = GallerySelectionType.Single(),
            emptyList(),
            true,
            listener = { result -> onImageSelected(result) }
        )
    }

    private fun onCameraClicked(view: View) {
        trackHomeClick(HOME_CLICK_MODULE_CAMERA)
        EventBox.onExternalModuleLaunch()
        startActivity(Intent(this, Splash::class.java))
    }

    private fun onBecomeProClicked(view: View) {
        openSubscriptionFragment(ITEM_ID_MAIN)
    }

    /**
     * Runs only on a fresh start reached after the splash. On a successful info update,
     * showConsentForm lets UMP decide whether a form is required. Errors go to an empty handler.
     */
    private fun requestConsent(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        if (!wasSplashShown()) return

        // Marks the user as not under the age of consent for this request.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(this, params,
            { showConsentForm() },
            { error -> onConsentInfoError(error) }
        )
    }

    private fun trackHomeClick(module: String) {
        EventBox.track(
            EventRequest.EventRequestBuilder(HOME_CLICK_EVENT)
                .addDataItem(HOME_CLICK_MODULE_KEY to module)
                .build()
        )
    }

    /**
     * Runs while STARTED. collectLatest drops handling of an older ad result once a newer one
     * arrives. Without an ad, the pager snaps to page 0 and is locked so the empty ad page can't
     * be swiped to.
     */
    private fun loadNativeAds() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AdManager.nativeAdFlow
                    .collectLatest { nativeAdResult ->
                        when (nativeAdResult) {
                            AdExistence.NotExists -> {
                                headerViewPager?.setCurrentItem(0)
                                headerViewPager?.swipingEnabled = false
                            }
                            is AdExistence.Exists -> {
                                // A new view is inflated for each ad, and the container is emptied
                                // first, so only one ad view is ever attached. It is inflated with
                                // a null parent and gets its layout params from the container on
                                // addView.
                                val adView =
                                    layoutInflater.inflate(R.layout.admob_native_ad_front, null) as NativeAdView
                                NativeAdBinder.bindAppInstallAd(
                                    nativeAd = nativeAdResult.nativeAd,
                                    nativeAdView = adView,
                                    nativeAdTheme = NativeAdTheme.Light
                                )
                                findViewById<LinearLayout>(R.id.nativeAdContainerFront).removeAllViews()
                                findViewById<LinearLayout>(R.id.nativeAdContainerFront).addView(adView)
                                // Animates to the ad page so a newly arrived ad comes into view.
                                headerViewPager?.setCurrentItem(1, true)
                                headerViewPager?.swipingEnabled = true
                            }
                        }
                    }
            }
        }
    }

    private fun initSelectionHolder() {
        selectedImageHolder = UriPathResolver(this)
    }

    private fun showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
            onConsentFormDismissed(formError)
        }
    }

    private fun onConsentFormDismissed(formError: FormError?) {
    }

    private fun onConsentInfoError(error: FormError) {
    }

    /**
     * Only SingleSelection results are handled; any other Selected result is ignored. On a
     * non-empty path the overlay stays up until onResume hides it. On a null or empty path the
     * overlay is hidden, the error is reported with the Uri, and nothing opens.
     */
    private fun onImageSelected(selectionList: GalleryFragmentResult.Selected) {
        if (selectionList is GalleryFragmentResult.Selected.SingleSelection) {
            loadingView?.show()

            if (selectedImageHolder == null) {
                initSelectionHolder()
            }
            selectedImageHolder!!.selectedImagePath =
                ImageUriResolver.resolve(this, selectionList.selectedUri)

            if (!selectedImageHolder?.selectedImagePath.isNullOrEmpty()) {
                openMakeupLayout()
            } else {
                loadingView?.hide()
                ErrorReporter.report(IllegalStateException("Selected Uri is empty or null ${selectionList.selectedUri}"))
            }
        }
    }

    private fun openMakeupLayout() {
        val maxBitmapSize = BitmapLoader.calculateMaxSize(this, 1, 2000f, false);
        // Extras are keyed by plain strings, so these keys and value types form the contract with
        // MaqLayoutActivity. isSession is always false from this screen.
        val intent = Intent(applicationContext, MaqLayoutActivity::class.java)
        intent.putExtra(
            "selectedImagePath",
            selectedImageHolder!!.selectedImagePath
        )
        intent.putExtra("isSession", false)
        intent.putExtra("MAX_SIZE", maxBitmapSize)
        startActivity(intent)
    }

    /**
     * Every guard must pass. It needs a fresh start, a splash with no app-open shown, the resource
     * flag on, the session checker allowing it, and a user who isn't pro. For example, a rotation
     * (non-null savedInstanceState) returns at the first check.
     */
    private fun maybeOpenSessionPaywall(savedInstanceState: Bundle?) {
        if (savedInstanceState != null || !wasSplashShown() || wasAppOpenShown()) return
        if (!resources.getBoolean(R.bool.is_session_start_paywall_exists)) return
        if (!SessionChecker.shouldShowSessionPaywall(this)) return
        if (ProStatus.isAppPro(applicationContext)) return

        openSubscriptionFragment(ITEM_ID_SESSION_START)
    }

    private fun wasSplashShown(): Boolean {
        return intent.getBooleanExtra(SPLASH_SHOWED_EXTRA_NAME, false)
    }

    private fun wasAppOpenShown(): Boolean {
        return intent.getBooleanExtra(APP_OPEN_SHOWED_EXTRA_NAME, false)
    }

    /**
     * Shared by the upgrade tile (item "main") and the session paywall (item "session_start"). The
     * item id is the only part of the config that differs. The fragment goes into
     * main_subscription_container. PaywallLauncher.show is then given the same onOpen callback
     * that onCreate restores after recreation.
     */
    private fun openSubscriptionFragment(itemId: String) {
        SubscriptionFragment.show(
            supportFragmentManager,
            R.id.main_subscription_container,
            SubscriptionConfig(itemId, null, OnBoardingStrategy.DONT_ONBOARD)
        )

        PaywallLauncher.show(
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this,
            onOpen = { PaywallRouter.open(this) }
        )
    }

    /**
     * The two extra names are read from the incoming intent, and the others label paywall items
     * and home-click analytics events.
     */
    companion object {
        private const val APP_OPEN_SHOWED_EXTRA_NAME = "appOpenShowed"
        private const val SPLASH_SHOWED_EXTRA_NAME = "splashShowed"
        private const val ITEM_ID_MAIN = "main"
        private const val ITEM_ID_SESSION_START = "session_start"
        private const val HOME_CLICK_EVENT = "home_click"
        private const val HOME_CLICK_MODULE_KEY = "module"
        private const val HOME_CLICK_MODULE_BEAUTY = "beauty"
        private const val HOME_CLICK_MODULE_CAMERA = "camera"
    }
}
