package com.elvalia.payboxlib

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBilling
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailResult
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import premium.ProStatus

/** PayBox as MyApp starts it, against the Play Billing stand-in and a local subscription server. */
@RunWith(RobolectricTestRunner::class)
class PayBoxTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Copy-on-write lists and a volatile code, because the server handler writes or reads them on
     * its own thread while the test thread asserts on them.
     */
    private val verifyBodies = CopyOnWriteArrayList<String>()
    private val healthChecks = CopyOnWriteArrayList<String>()
    @Volatile private var healthCode = 200
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which startPayBox reads back from
        // server.address, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                val path = exchange.requestURI.path
                // Every request to a verify path is recorded before it is answered, whether it is
                // then accepted or refused.
                if (path.endsWith("/verify")) verifyBodies.add(body)
                val (code, answer) = when {
                    // Only a verify body that carries the purchase_token token-ok gets a 200 with
                    // an active subscription record.
                    path.endsWith("/verify") && body.contains("\"purchase_token\":\"token-ok\"") -> 200 to
                        """{"invoice_token":"token-ok","transaction_id":"GPA.1","user_id":"u","product_id":"yearly6b",
                           "main_status_code":3.0,"status_name":"ACTIVE_AUTO_REN_ON","sub_status_name":"STANDARD",
                           "start_date":1,"end_date":4102444800000}"""
                    // A health request is recorded and then answered with whatever healthCode
                    // holds at that moment, with an empty JSON body.
                    path.endsWith("/health") -> healthChecks.add(path).let { healthCode to "{}" }
                    else -> 400 to """{"error":"purchase not found"}"""
                }
                val bytes = answer.toByteArray()
                // The exact byte length is sent as the content length, and use closes the body
                // stream once the bytes are written.
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    // The purchase, if any, is set before the start, as the startup sync also reads it.
    private fun startPayBox(purchase: Purchase? = null) =
        PayBoxTesting.start("http://127.0.0.1:${server.address.port}/", purchase)

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * The cast throws if the product query fails. The activity is only constructed and never
     * started, and the 10 second limit makes a purchase that never completes fail the test.
     */
    private fun buy(): PurchaseState = runBlocking {
        val products = PayBoxInstance.getProducts(listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION)))
        val item = (products as ProductDetailResult.ProductDetailSuccess).productDetailData.items.first()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        withTimeout(10_000) { PayBoxInstance.purchase(activity, ClientPurchaseRequest(item, null)) }
    }

    /**
     * A minimal purchase JSON carrying the app's own package name and the given token, with a
     * placeholder signature.
     */
    private fun purchase(token: String) = Purchase(
        """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"yearly6b",
           "purchaseTime":1700000000000,"purchaseToken":"$token"}""", "signature"
    )

    @Test
    fun startConnectsSyncsAndLeavesTheAppUnpaid() = runBlocking {
        startPayBox()
        // Sync is only called once the connection state has reached Connected.
        withTimeout(10_000) { PayBoxInstance.getConnectionState().first { it is ConnectionState.Connected } }
        val result = PayBoxInstance.sync(SyncType.SUBS)
        assertTrue(result is SyncResult.SyncSuccess)
        assertFalse((result as SyncResult.SyncSuccess).subscriptionData.isUserPro)
        assertFalse(ProStatus.isAppPro(app))
    }

    @Test
    fun serviceLostAfterARetryConnectedIsSeen() = runBlocking {
        // The first connection setup answers SERVICE_DISCONNECTED, so the state must pass through
        // Retrying before a later setup reaches Connected.
        StandInBilling.setupResponseCodes.add(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        startPayBox()
        val state = PayBoxInstance.getConnectionState()
        withTimeout(10_000) { state.first { it is ConnectionState.Retrying } }
        withTimeout(10_000) { state.first { it is ConnectionState.Connected } }
        // Calls the disconnect hook of the client that connected last, after which the state must
        // leave Connected.
        StandInBilling.disconnect()
        withTimeout(10_000) { state.first { it !is ConnectionState.Connected } }
        // Unit makes runBlocking return Unit, as JUnit needs a void test method and first would
        // otherwise yield a ConnectionState.
        Unit
    }

    @Test
    fun cancelledPurchaseStaysUnpaid() {
        startPayBox()
        assertEquals(PurchaseState.Canceled, buy())
        assertFalse(ProStatus.isAppPro(app))
        assertTrue(verifyBodies.isEmpty())
    }

    @Test
    fun purchaseVerifiedByTheServerTurnsPro() {
        startPayBox(purchase("token-ok"))
        val state = buy()
        assertTrue((state as PurchaseState.Success.Subs).subscriptionData.isUserPro)
        assertTrue(verifyBodies.first().contains("\"subscription_id\":\"yearly6b\""))
        assertTrue(ProStatus.isAppPro(app))
    }

    @Test
    fun purchaseTheServerRefusesStaysUnpaid() {
        startPayBox(purchase("token-unknown"))
        val state = buy()
        // The server's 400 for token-unknown still gives a Subs success from the purchase, but
        // with the user not pro.
        assertFalse((state as PurchaseState.Success.Subs).subscriptionData.isUserPro)
        assertFalse(ProStatus.isAppPro(app))
        // A later sync asks the server again and still refuses pro.
        assertTrue(runBlocking { PayBoxInstance.sync(SyncType.SUBS) } is SyncResult.SyncFailed)
        assertFalse(ProStatus.isAppPro(app))
    }

    @Test
    fun oldApiProductsKeepPriceAndCurrencyApart() = runBlocking {
        startPayBox()
        // Set after start, so only this product query sees the product details feature as
        // unsupported and goes through the SKU path.
        StandInBilling.productDetailsSupported = false
        val result = PayBoxInstance.getProducts(listOf(ProductItem("yearly6b", ProductType.SUBSCRIPTION)))
        val item = (result as ProductDetailResult.ProductDetailSuccess).productDetailData.items.single()
        assertEquals(StandInBilling.formattedPrice, item.productFormattedPrice)
        assertEquals("USD", item.priceCurrency)
        assertEquals(7, item.freeTrialDays)
    }

    @Test
    fun failingHealthCheckIsRetried() {
        // The server answers health checks with 500 from the start, and up to 20 seconds are
        // allowed for a second check to arrive.
        healthCode = 500
        startPayBox()
        val end = System.currentTimeMillis() + 20_000
        while (healthChecks.size < 2 && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(healthChecks.size >= 2)
    }

    @Test
    fun developmentEnvironmentIsRefusedInAReleaseBuild() {
        startPayBox()
        // With PayBox already started, building a service for the DEVELOPMENT environment must
        // throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            PayBoxService.Builder(app).setEnvironment(PayBoxEnvironment.DEVELOPMENT).build()
        }
    }
}
