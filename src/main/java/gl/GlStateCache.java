package gl;

/** GL state shared across render passes; zeroed when a render thread stops so a new context sets it afresh. */
public final class GlStateCache {
    /** Last bound ids per state slot (program, textures, buffers). */
    public static final int[] state = new int[16];
    /** The face camera's name for the same slots: texture ids loaded per sticker slot. */
    public static final int[] loadedIds = state;
    /** Mirror flag and matrices that the face camera's render thread writes and its drawers read. */
    public static boolean mirrored;
    /**
     * Each holds 16 floats, one 4x4 matrix.
     */
    public static float[] projectionMatrix = new float[16];
    public static float[] viewMatrix = new float[16];
    public static float[] mvpMatrix = new float[16];
    /** Shader handles of the face camera's sticker (main) and blend programs. */
    public static int mvpMatrixHandle, mvMatrixHandle, textureHandle, positionHandle, colorHandle, noMatrixPtHandle,
            defMatrixHandle, texCoordinateHandle;
    /**
     * These are plain statics with no locking. Two live GL contexts would overwrite each other's
     * handles.
     */
    public static int blendMvpMatrixHandle, blendTextureHandle, blendTexture2Handle, blendPositionHandle, blendColorHandle,
            blendTexCoordinateHandle, blendTexCoordinate2Handle, devWhHandle, rotationHandle, moveHandle, midHandle, scaleHandle;

    /**
     * No instances exist; everything here is static.
     */
    private GlStateCache() {
    }
}
