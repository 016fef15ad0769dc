package gl;

/** GL state shared across render passes; zeroed when a render thread stops so a new context sets it afresh. */
public final class GlStateCache {
    /** Last bound ids per state slot (program, textures, buffers). */
    public static final int[] state = new int[16];

    private GlStateCache() {
    }
}
