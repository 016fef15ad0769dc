package com.elvalia.payboxlib

import appinfo.AppInfo
import appinfo.AppInfoHolder
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBilling
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import extradata.ExtraDataManager
import extradata.ExtraDataProvider
import extradata.Product
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSender
import org.robolectric.RuntimeEnvironment

/** Starts PayBox as MyApp does, afresh for each test (the instance is process-wide). */
object PayBoxTesting {
    fun start(serverUrl: String = "http://127.0.0.1:9/", purchase: Purchase? = null, errors: (Throwable) -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("paybox.server.url", serverUrl)
        StandInBilling.setPurchase(purchase)
        StandInBilling.productDetailsSupported = true
        PayBoxInstance::class.java.getDeclaredField("service").apply { isAccessible = true }.set(null, null)
        PayBoxInstance.initialized.value = false
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData()))
                .build()
        )
        AppInfoHolder.setAppInfo(AppInfo(isDebugEnabled = false, versionCode = 100408))
        PayBoxInstance.initialize(
            context = app,
            environment = PayBoxEnvironment.PRODUCTION,
            listener = errors,
            logger = {},
            verbose = false,
            products = listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION))
        )
        ExtraDataManager.initialize(listOf(Product.Subscription("yearly6b")), object : ExtraDataProvider {
            override suspend fun getSessionCount() = 1
            override suspend fun getSessionLabel(): String? = null
        })
    }
}
