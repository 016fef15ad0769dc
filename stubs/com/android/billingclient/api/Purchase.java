// Stand-in for Play Billing's com.android.billingclient.api.Purchase: reads its values from the purchase JSON it is
// built with. The BillingClient stand-in never makes one itself; only a test's own call hands one in (StandInBilling).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token")); }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public String getPackageName() { return json.optString("packageName"); }

    public String getOrderId() { return json.has("orderId") ? json.optString("orderId") : null; }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }
}
