// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (not served by any registry): a plain client
// that connects at once and answers unpaid. Callbacks come asynchronously on a background thread. Settings and the
// test hooks are in StandInBilling.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillingClient {

    public interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here, whereas the real builder keeps it for binding to the Play
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public void startConnection(BillingClientStateListener listener) {
        callbacks.execute(() -> {
            Integer code = StandInBilling.setupResponseCodes.poll();
            ready = code == null;
            if (ready) StandInBilling.connected(() -> callbacks.execute(() -> {
                ready = false;
                listener.onBillingServiceDisconnected();
            }));
            listener.onBillingSetupFinished(result(code == null ? BillingResponseCode.OK : code));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        boolean supported = !FeatureType.PRODUCT_DETAILS.equals(feature) || StandInBilling.productDetailsSupported;
        return result(supported ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(productDetails(product.productId, product.productType));
        }
        callbacks.execute(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                org.json.JSONObject json = new org.json.JSONObject()
                        .put("productId", sku).put("type", params.type).put("title", sku).put("description", sku)
                        .put("price", StandInBilling.formattedPrice)
                        .put("price_amount_micros", StandInBilling.priceAmountMicros)
                        .put("price_currency_code", StandInBilling.priceCurrencyCode);
                if (SkuType.SUBS.equals(params.type) && StandInBilling.freeTrialPeriod != null) {
                    json.put("freeTrialPeriod", StandInBilling.freeTrialPeriod);
                }
                details.add(new SkuDetails(json.toString()));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        callbacks.execute(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * Only subscription queries return the set purchase in this stub; an in-app query always gets
     * an empty list, unlike Play Billing, which returns the owned in-app purchases.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = SkuType.SUBS.equals(params.productType)
                ? StandInBilling.purchases() : Collections.<Purchase>emptyList();
        callbacks.execute(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /**
     * The stub shows no purchase screen and ignores the activity and params. It reports the set
     * purchase, or a user cancel when none is set, straight away, while Play Billing reports the
     * result only after the user acts in its own UI.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = StandInBilling.purchases();
        if (purchases.isEmpty()) {
            callbacks.execute(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            callbacks.execute(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        }
        return result(BillingResponseCode.OK);
    }

    private static ProductDetails productDetails(String productId, String productType) {
        String price = StandInBilling.formattedPrice;
        long micros = StandInBilling.priceAmountMicros;
        String currency = StandInBilling.priceCurrencyCode;
        if (ProductType.INAPP.equals(productType)) {
            return new ProductDetails(productId, productType, productId, productId, productId,
                    new ProductDetails.OneTimePurchaseOfferDetails(price, micros, currency), null);
        }
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        String trial = StandInBilling.freeTrialPeriod;
        if (trial != null && !trial.isEmpty()) {
            phases.add(new ProductDetails.PricingPhase("Free", 0L, currency, trial));
        }
        phases.add(new ProductDetails.PricingPhase(price, micros, currency, "P1Y"));
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                productId + "-offer", new ProductDetails.PricingPhases(phases));
        return new ProductDetails(productId, productType, productId, productId, productId, null,
                Collections.singletonList(offer));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
