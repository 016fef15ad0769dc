// Stand-in for Play Core's missing-splits factory (not served): the manager it makes reports no missing split.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public final class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {}

    public static MissingSplitsManager create(Context context) {
        return () -> false;
    }
}
