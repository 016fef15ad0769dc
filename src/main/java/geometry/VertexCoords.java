package geometry;

/** Full-screen quad as a triangle strip (x, y). */
public final class VertexCoords {
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private VertexCoords() {
    }
}
