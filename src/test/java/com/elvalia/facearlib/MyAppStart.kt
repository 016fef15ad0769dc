package com.elvalia.facearlib

import android.os.Looper
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.remoteconfiglib.FetchMode
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigSettings
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSender
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part until MyApp is the manifest's application: MyApp's start order of remote config, EventBox, ads. */
object MyAppStart {
    @JvmStatic
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        RemoteConfig.initialize(
            RemoteConfigSettings.Builder().setDefaults(*AdManager.getAnalyticsParams(app)).build(FetchMode.Standard)
        )
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData())).build()
        )
        AdManager.initialize(AdController.AdControllerBuilder(app).build())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
