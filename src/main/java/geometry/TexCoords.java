package geometry;

/** Texture coordinates matching {@link VertexCoords#VERTICES}, unrotated. */
public final class TexCoords {
    public static final float[] NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private TexCoords() {
    }
}
