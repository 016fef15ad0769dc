package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (not served): consent request settings.
 */
public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
