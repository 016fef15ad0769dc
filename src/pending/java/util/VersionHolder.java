/*
 * Builds a new Version(1, 8, 22) on every getCurrentVersion call; INSTANCE holds a shared holder.
 */
package util;

public final class VersionHolder {

    public static final VersionHolder INSTANCE = new VersionHolder();

    public static final Version getCurrentVersion() {
        return new Version(1, 8, 22);
    }
}
