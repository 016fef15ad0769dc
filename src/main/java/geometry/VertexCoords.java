package geometry;

/**
 * Full-screen quads (x, y per corner: bottom left, bottom right, top left, top right), turned
 * and mirrored for each camera rotation.
 */
public class VertexCoords {
    public static final float[] NORMAL = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] VERTICES = NORMAL;
    public static final float[] ROTATED_90 = {1f, -1f, 1f, 1f, -1f, -1f, -1f, 1f};
    public static final float[] ROTATED_180 = {1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    public static final float[] ROTATED_270 = {-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};
    public static final float[] MIRRORED = {1f, -1f, -1f, -1f, 1f, 1f, -1f, 1f};
    public static final float[] MIRRORED_90 = {1f, 1f, 1f, -1f, -1f, 1f, -1f, -1f};
    public static final float[] MIRRORED_180 = {-1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f};
    public static final float[] MIRRORED_270 = {-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f};
}
