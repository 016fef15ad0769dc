package geometry;

/** Texture coordinates matching {@link VertexCoords#VERTICES}, unrotated. */
public final class TexCoords {
    /**
     * Vertex (-1,-1) samples (0,1), so the image is flipped vertically.
     */
    public static final float[] NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /** The face camera's name for the same coordinates. */
    public static final float[] DEFAULT = NO_ROTATION;

    private TexCoords() {
    }
}
