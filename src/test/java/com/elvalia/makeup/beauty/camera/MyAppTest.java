/*
 * A single test of the state that MyApp's start leaves behind. Remote config serves inter_period
 * as 5, EventBox and PayBox report initialised, the app isn't pro, and an error sent through
 * ErrorLog shows up among the exceptions that FirebaseCrashlytics recorded.
 */
package com.elvalia.makeup.beauty.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvalia.payboxlib.PayBoxInstance;
import com.elvalia.remoteconfiglib.RemoteConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import errorlog.ErrorLog;
import net.elvalia.analyticslib.eventbox.EventBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import premium.ProStatus;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startRunsTheChainAndLeavesTheAppUnpaid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Remote config serves the ad manager's defaults; the libraries are initialised.
        assertEquals(5L, RemoteConfig.INSTANCE.getLong("inter_period"));
        assertTrue(EventBox.INSTANCE.isInitialized().getValue());
        assertTrue(PayBoxInstance.INSTANCE.getInitialized().getValue());
        // No purchase is set up here, so ProStatus must report the app as not pro.
        assertFalse(ProStatus.INSTANCE.isAppPro(RuntimeEnvironment.getApplication()));

        // Errors reported through the error log reach the crash log registered at start.
        RuntimeException error = new RuntimeException("boom");
        ErrorLog.INSTANCE.reportError(error);
        // contains uses equals, which RuntimeException doesn't override, so the very same instance
        // must have been recorded.
        assertTrue(FirebaseCrashlytics.getInstance().getRecordedExceptions().contains(error));
    }
}
