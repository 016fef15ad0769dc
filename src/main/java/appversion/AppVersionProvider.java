package appversion;

import appinfo.AppInfoHolder;

/** The app's version code, as MyApp gives it to AppInfoHolder at start. */
public final class AppVersionProvider {

    private static final AppVersionProvider instance = new AppVersionProvider();

    public static AppVersionProvider getInstance() {
        return instance;
    }

    /**
     * Widens the Int version code to long; throws while AppInfoHolder has no AppInfo.
     */
    public long getVersionCode() {
        return AppInfoHolder.INSTANCE.getAppInfo().getVersionCode();
    }
}
