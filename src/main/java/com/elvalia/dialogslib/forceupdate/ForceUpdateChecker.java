package com.elvalia.dialogslib.forceupdate;

import com.elvalia.remoteconfiglib.RemoteConfig;

public final class ForceUpdateChecker {

    public static final ForceUpdateChecker instance = new ForceUpdateChecker();

    /**
     * Specifies if user is required to do an update
     *
     * @return true if user is required to do an update, otherwise false
     */
    public final boolean isUpdateRequired() {
        // If the key is unset, RemoteConfig decides the value; when it is 0, no update is
        // ever required.
        long minVersionCode = RemoteConfig.INSTANCE.getLong("force_update_min_version");
        long currentVersionCode = appversion.AppVersionProvider.getInstance().getVersionCode();
        // Strictly less than, so a build equal to the minimum passes.
        return currentVersionCode < minVersionCode;
    }
}
