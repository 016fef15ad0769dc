/*
 * Exposes one int, set to 2 at class initialization and read at run time.
 */
package app.resources;

public class BuildVersion {
    public static final int version;

    static {
        version = 2;
    }
}
