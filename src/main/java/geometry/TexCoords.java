package geometry;

/**
 * Texture coordinates matching VertexCoords.NORMAL with the image upright.
 */
public class TexCoords {
    public static final float[] NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] DEFAULT = NO_ROTATION;
}
