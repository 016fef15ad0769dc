package geometry;

/** Full-screen quad as a triangle strip (x, y). */
public final class VertexCoords {
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** The face camera's names: the same quad, then turned and mirrored for each camera rotation. */
    public static final float[] NORMAL = VERTICES;
    /**
     * Each array holds four x,y corners in strip order. They pair with TexCoords by index.
     */
    public static final float[] ROTATED_90 = {1f, -1f, 1f, 1f, -1f, -1f, -1f, 1f};
    public static final float[] ROTATED_180 = {1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    public static final float[] ROTATED_270 = {-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};
    public static final float[] MIRRORED = {1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f};
    public static final float[] MIRRORED_90 = {1f, 1f, 1f, -1f, -1f, 1f, -1f, -1f};
    public static final float[] MIRRORED_180 = {-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f};
    public static final float[] MIRRORED_270 = {-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f};

    private VertexCoords() {
    }
}
