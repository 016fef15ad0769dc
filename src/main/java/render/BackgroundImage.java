package render;

/**
 * The single full-face mask image in use; null clears it.
 */
public class BackgroundImage {
    /**
     * volatile, so a path written on one thread is seen by readers on another.
     */
    private static volatile String path;

    public static void setPath(String imagePath) {
        path = imagePath;
    }

    public static String getPath() {
        return path;
    }
}
