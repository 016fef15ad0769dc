package com.elvalia.payboxlib

import android.content.Context
import android.content.ContextWrapper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBilling
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import java.io.File
import java.nio.file.Files
import org.robolectric.RuntimeEnvironment

/** Starts PayBox again as MyApp does (MyApp has set the app info, analytics and extra data), afresh for each test. */
object PayBoxTesting {
    fun start(serverUrl: String = "http://127.0.0.1:9/", purchase: Purchase? = null) {
        // MyApp has already started PayBox on the app's own files; this start keeps its DataStore files apart.
        val app = RuntimeEnvironment.getApplication()
        // A new folder is made for each start, so no DataStore state carries over between tests.
        val files = Files.createTempDirectory("paybox").toFile()
        val context = object : ContextWrapper(app) {
            // Code that asks for the application context still gets the temporary files folder.
            override fun getApplicationContext(): Context = this
            override fun getFilesDir(): File = files
        }
        System.setProperty("paybox.server.url", serverUrl)
        StandInBilling.setPurchase(purchase)
        // Reset here, as an earlier test may have turned it off.
        StandInBilling.productDetailsSupported = true
        // Clears the private service field so that initialize builds a new service rather than
        // keeping the last one.
        PayBoxInstance::class.java.getDeclaredField("service").apply { isAccessible = true }.set(null, null)
        PayBoxInstance.initialized.value = false
        PayBoxInstance.initialize(
            context = context,
            environment = PayBoxEnvironment.PRODUCTION,
            listener = {},
            logger = {},
            verbose = false,
            products = listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION))
        )
    }
}
