package texture;

import com.elvalia.facearlib.filter.Rotation;

/**
 * Texture coordinates for a quad drawn with geometry.VertexCoords.NORMAL, turned by a rotation
 * and optionally flipped.
 */
public class TexCoordFactory {
    private static final float[] NORMAL = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] base;
        switch (rotation) {
            case ROTATION_90: base = ROTATED_90; break;
            case ROTATION_180: base = ROTATED_180; break;
            case ROTATION_270: base = ROTATED_270; break;
            default: base = NORMAL;
        }
        float[] out = base.clone();
        for (int i = 0; i < 8; i += 2) {
            if (flipHorizontal) out[i] = 1f - out[i];
            if (flipVertical) out[i + 1] = 1f - out[i + 1];
        }
        return out;
    }
}
