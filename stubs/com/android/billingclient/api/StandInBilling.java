// Settings and test hook of the Play Billing stand-in (no part of the real library). The stand-in answers unpaid:
// no purchases, and a purchase flow ends cancelled. Product details are made for the queried ids with the price and
// trial below. Only a test's own call to setPurchase makes it report a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class StandInBilling {
    public static volatile String formattedPrice = "$29.99";
    public static volatile long priceAmountMicros = 29_990_000L;
    public static volatile String priceCurrencyCode = "USD";
    /** ISO-8601 period of the free trial phase of a subscription; null or empty for none. */
    public static volatile String freeTrialPeriod = "P1W";
    /** False makes the client report the product details feature as not supported (the old SKU API is used). */
    public static volatile boolean productDetailsSupported = true;

    /** A test's own codes: the next connection setups answer these in turn, then OK again. */
    public static final Queue<Integer> setupResponseCodes = new ConcurrentLinkedQueue<>();

    private static final List<Purchase> purchases = new ArrayList<>();
    private static volatile Runnable lastConnection;

    private StandInBilling() {
    }

    /** A test's own call: the next purchase flow ends with this purchase, and purchase queries return it. */
    public static synchronized void setPurchase(Purchase purchase) {
        purchases.clear();
        if (purchase != null) purchases.add(purchase);
    }

    /** A test's own call: the billing service of the client that connected last goes away. */
    public static void disconnect() {
        Runnable connection = lastConnection;
        if (connection != null) connection.run();
    }

    static void connected(Runnable disconnect) {
        lastConnection = disconnect;
    }

    static synchronized List<Purchase> purchases() {
        return Collections.unmodifiableList(new ArrayList<>(purchases));
    }
}
