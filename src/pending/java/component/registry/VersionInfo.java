package component.registry;

import util.g_2;

public final class VersionInfo {
    // Returns null when the version class is not present at runtime.
    public static String getVersion() {
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
        try {
            return g_2.f.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
