/*
 * Returns fresh texture-coordinate arrays for the four quad vertices, picked by rotation and then
 * mirrored on either axis.
 */
package texture;

import com.elvalia.facearlib.filter.Rotation;

/** Texture coordinates for the full-screen quad, rotated and optionally flipped. */
public final class TexCoordFactory {
    /**
     * Four (s, t) pairs, in the same vertex order as the quad's triangle strip.
     */
    private static final float[] NORMAL = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private TexCoordFactory() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] c;
        switch (rotation) {
            // Cloned so a caller can change the result without altering the shared tables.
            case ROTATION_90: c = ROTATED_90.clone(); break;
            case ROTATION_180: c = ROTATED_180.clone(); break;
            case ROTATION_270: c = ROTATED_270.clone(); break;
            default: c = NORMAL.clone(); break;
        }
        for (int i = 0; i < c.length; i += 2) {
            // Mirrors by 1 - value: with NORMAL and a horizontal flip, the first pair (0, 1)
            // becomes (1, 1).
            if (flipHorizontal) c[i] = 1f - c[i];
            if (flipVertical) c[i + 1] = 1f - c[i + 1];
        }
        return c;
    }
}
