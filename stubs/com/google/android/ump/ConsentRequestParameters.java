// Stand-in for Google's User Messaging Platform: the parameters of a consent info update.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
