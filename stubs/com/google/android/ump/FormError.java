package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (not served): a consent error.
 */
public class FormError {
    public String getMessage() {
        return "";
    }
}
