// Stand-in for Google Mobile Ads: an ad error (code, message, domain).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Code and domain are dropped, unlike Google Mobile Ads, whose AdError keeps both.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
