// Stand-in for Play Core's missing-splits check (not served): the app is installed whole here, so no split is missing.
package com.google.android.play.core.missingsplits;

public interface MissingSplitsManager {
    boolean disableAppIfMissingRequiredSplits();
}
