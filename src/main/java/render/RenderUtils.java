package render;

/**
 * Render-side flags: whether the camera preview runs, and the face mask image to draw.
 */
public class RenderUtils {
    /**
     * volatile, so a change made on one thread is seen on others.
     */
    public static volatile boolean previewActive = false;

    /** The mask image path set through BackgroundImage, or null for none. */
    public static String getDrawOptions() {
        // Read on each call, so a cleared path returns null at once.
        return BackgroundImage.getPath();
    }
}
