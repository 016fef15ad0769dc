package gl;

/**
 * GL state shared by the render thread and the drawers it calls: the matrices, the mirror flag,
 * the shader handles the render thread looks up and the texture ids loaded in its context.
 */
public class GlStateCache {
    public static boolean mirrored;
    public static int[] loadedIds = new int[16];
    public static float[] projectionMatrix = new float[16];
    public static float[] viewMatrix = new float[16];
    public static float[] mvpMatrix = new float[16];

    public static int mvpMatrixHandle, mvMatrixHandle, textureHandle, positionHandle, colorHandle, noMatrixPtHandle,
            defMatrixHandle, texCoordinateHandle;
    public static int blendMvpMatrixHandle, blendTextureHandle, blendTexture2Handle, blendPositionHandle, blendColorHandle,
            blendTexCoordinateHandle, blendTexCoordinate2Handle, devWhHandle, rotationHandle, moveHandle, midHandle, scaleHandle;
}
