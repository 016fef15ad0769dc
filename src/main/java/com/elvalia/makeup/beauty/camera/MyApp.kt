/*
 * Sets up the app's libraries in a fixed order when the process starts, then calls the base
 * onCreate. Firebase and the error loggers come first, so failures during later setup can be
 * reported. App info is set before PayBoxInstance is built, because the payment builder reads its
 * debug flag. Each library's error or log callback goes to ErrorLog through the companion helpers.
 */
package com.elvalia.makeup.beauty.camera

import android.app.Application
import appinfo.AppInfo
import appinfo.AppInfoHolder
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.remoteconfiglib.FetchMode
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigSettings
import errorlog.ErrorLog
import errorlog.ErrorLogger
import errorlog.LogMessage
import extradata.ExtraDataManager
import extradata.Product
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSender
import paylogging.LoggingMessage
import startup.LibraryInitializer

class MyApp : Application() {

    override fun onCreate() {
        // If required splits are missing, the app is disabled and none of the setup below runs.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) return

        // Firebase must be ready before CrashlyticsLogger can call
        // FirebaseCrashlytics.getInstance().
        FirebaseApp.initializeApp(this)
        ErrorLog.addLogger(CrashlyticsLogger())
        // Must come before PayBoxInstance.initialize. With isDebugEnabled false,
        // PayBoxService.Builder.build throws if a DEVELOPMENT environment is used.
        AppInfoHolder.setAppInfo(
            AppInfo(
                isDebugEnabled = false,
                versionCode = 100408
            )
        )

        AppInfoHolder.setErrorCallback(this) { exception ->
            logException(exception)
        }

        // The defaults come from the ad library's analytics params. Fetch errors are sent to
        // ErrorLog.
        RemoteConfig
            .initialize(
                RemoteConfigSettings
                    .Builder()
                    .setDefaults(*AdManager.getAnalyticsParams(this))
                    .setErrorListener { logThrowable(it) }
                    .build(FetchMode.Standard)
            )

        // Uses a no-op reporter. BeautyCloneExtraDataProvider later reads this EventBox's session
        // flow.
        EventBox.initialize(
            EventSender.EventSenderBuilder(this)
                .addReporter(
                    EventBoxConfig(
                        reporterConfig = EventBoxConfig.ReporterData.NoopReporterData()
                    )
                )
                .build()
        )

        // Ads are blocked on the force-update activity, and rewarded interstitials and banners are
        // off.
        AdManager.initialize(
            AdController.AdControllerBuilder(this)
                .setAdBlockActivities(listOf(DialogslibForceUpdateActivity::class.java))
                .setRewardedInterstitialMode(AdRewardedInterstitialMode.OFF)
                .setBannerMode(AdBannerMode.OFF)
                .build()
        )

        LibraryInitializer.initialize(this)

        // The subscription id here must match the one given to ExtraDataManager below, so change
        // both together.
        PayBoxInstance.initialize(
            context = this,
            environment = PayBoxEnvironment.PRODUCTION,
            listener = ::logError,
            logger = ::logMessage,
            verbose = false,
            products = listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION))
        )

        ExtraDataManager.initialize(
            listOf(Product.Subscription("yearly6b")),
            BeautyCloneExtraDataProvider()
        )

        // Runs last, after every library is set up.
        super.onCreate()
    }

    /**
     * runCatching swallows any failure inside Crashlytics, so reporting an error cannot itself
     * throw.
     */
    private class CrashlyticsLogger : ErrorLogger {
        override fun log(throwable: Throwable) {
            runCatching {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }

    companion object {

        private fun logException(e: Exception) {
            ErrorLog.reportError(e)
        }

        private fun logThrowable(throwable: Throwable) {
            ErrorLog.reportError(throwable)
        }

        private fun logError(error: Throwable) {
            ErrorLog.reportError(error)
        }

        /**
         * Messages with null text are dropped and not reported.
         */
        private fun logMessage(loggingMessage: LoggingMessage) {
            loggingMessage.message?.let { ErrorLog.reportMessage(LogMessage(it)) }
        }
    }
}
