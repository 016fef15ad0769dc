/*
 * Draws one textured quad per call. loadFromMat stores pixel bytes and a changed flag under the
 * object's lock; the next draw creates or reuses a GL texture for its slot in
 * GlStateCache.loadedIds, uploads the bytes when flagged, then builds model, view and projection
 * matrices into one MVP for the shared program. The setters only store values, and the next draw
 * reads them. The quad's width comes from the constructor, and its height from that width times
 * the frame's aspect ratio.
 */
package render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elvalia.facearlib.FaceARLibJNI;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import gl.GlStateCache;
import gl.GlUtil;

/**
 * One sticker: an image quad placed by translation, rotation (degrees) and scale. loadFromMat
 * only copies the image bytes (it runs on the UI thread); draw uploads them on the render thread
 * and draws the quad with the main program's handles from GlStateCache.
 */
public class ModelRenderer {
    /**
     * Quad size in model units before scaling; the drawn height also takes the frame's
     * height-to-width ratio.
     */
    private final float baseWidth;
    private final float baseHeight;
    /**
     * Written on the UI thread and read on the render thread, so both fields are volatile and are
     * changed together under the lock.
     */
    private volatile byte[] pixels;
    private volatile boolean pixelsChanged;
    /**
     * Starts at 1 by 1 and is only replaced together with pixels inside the lock.
     */
    private int imageWidth = 1;
    private int imageHeight = 1;
    /**
     * Zero means no texture has been generated yet for this renderer.
     */
    private int textureId;
    /**
     * Starts at 1 so the ratio in draw is 1, and is never zero, until setFrame gives a real size.
     */
    private float frameWidth = 1f;
    private float frameHeight = 1f;
    private float rotX, rotY, rotZ;
    private float scale = 1f;
    private float tx, ty, tz;
    /**
     * Reused on every draw rather than allocated per frame.
     */
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    private final float[] modelView = new float[16];
    /**
     * Four vertices of two floats each, one triangle strip.
     */
    private final FloatBuffer vertices = GlUtil.createFloatBuffer(8);
    private final FloatBuffer texCoords = GlUtil.createFloatBuffer(8);

    public ModelRenderer(float width, float height) {
        baseWidth = width;
        baseHeight = height;
        // Pairs follow the vertex order of draw: bottom-left, bottom-right, top-left, top-right.
        // The bottom edge gets t = 1 and the top edge t = 0, so the first row of the uploaded
        // bytes appears at the top of the quad.
        texCoords.put(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}).position(0);
    }

    /** Copies the RGBA bytes of a native image (width x height) for the next draw. */
    public void loadFromMat(long matId, int width, int height) {
        // A zero or negative size leaves the previous image in place.
        if (width <= 0 || height <= 0) return;
        // Four bytes per pixel: a 200 x 100 image takes 80000 bytes.
        byte[] buffer = new byte[width * height * 4];
        // A result of zero or less counts as failure, and the previous image stays.
        if (FaceARLibJNI.getMatBytes(matId, width, height, 4, buffer) <= 0) return;
        // Holding the lock keeps the size and the buffer matched when draw takes its snapshot.
        synchronized (this) {
            imageWidth = width;
            imageHeight = height;
            pixels = buffer;
            pixelsChanged = true;
        }
    }

    /** Size of the image shown, which gives the quad its aspect ratio. */
    public void setFrame(int width, int height) {
        // Non-positive sizes are ignored, so the division in draw never sees a zero width.
        if (width > 0 && height > 0) {
            frameWidth = width;
            frameHeight = height;
        }
    }

    public void setRotation(float x, float y, float z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTranslation(float x, float y, float z) {
        tx = x;
        ty = y;
        tz = z;
    }

    /**
     * A null mvMatrix falls back to GlStateCache.viewMatrix. slot picks this sticker's entry in
     * GlStateCache.loadedIds.
     */
    public void draw(float[] mvMatrix, int program, int slot) {
        // Nothing is drawn until loadFromMat has succeeded once.
        if (pixels == null) return;
        GLES20.glUseProgram(program);
        // A new texture is made when none exists yet, or when the cache records a different id for
        // this slot. Setting pixelsChanged forces the bytes to be uploaded into the new texture.
        // Slots past the array's end only ever get one texture.
        if (textureId == 0 || (slot < GlStateCache.loadedIds.length && GlStateCache.loadedIds[slot] != textureId)) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            if (slot < GlStateCache.loadedIds.length) GlStateCache.loadedIds[slot] = textureId;
            pixelsChanged = true;
        }
        // Unit 0 matches the sampler value set further down with glUniform1i.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        if (pixelsChanged) {
            byte[] data;
            int w, h;
            // The flag is cleared inside the same lock that takes the snapshot, so an image loaded
            // after this point sets it again and is uploaded on the next draw.
            synchronized (this) {
                pixelsChanged = false;
                data = pixels;
                w = imageWidth;
                h = imageHeight;
            }
            // Clamp-to-edge wrapping with no mipmaps lets OpenGL ES 2.0 sample textures whose
            // sides are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data));
        }

        // With base 2 x 2 and a 1080 x 1920 frame, halfW = 1 and halfH = 1 x 1920 / 1080, about
        // 1.78.
        float halfW = baseWidth * 0.5f;
        float halfH = baseHeight * 0.5f * frameHeight / frameWidth;
        vertices.clear();
        vertices.put(new float[]{-halfW, -halfH, halfW, -halfH, -halfW, halfH, halfW, halfH}).position(0);

        // Matrix calls post-multiply, so a vertex is first scaled, then rotated about X, then Y,
        // then Z, then translated.
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, tx, ty, tz);
        Matrix.rotateM(model, 0, rotZ, 0f, 0f, 1f);
        Matrix.rotateM(model, 0, rotY, 0f, 1f, 0f);
        Matrix.rotateM(model, 0, rotX, 1f, 0f, 0f);
        // Scale 1 draws the quad at a tenth of its base size; z stays 1 because the quad is flat.
        Matrix.scaleM(model, 0, scale * 0.1f, scale * 0.1f, 1f);
        Matrix.multiplyMM(modelView, 0, mvMatrix != null ? mvMatrix : GlStateCache.viewMatrix, 0, model, 0);
        // Gives projection x view x model.
        Matrix.multiplyMM(mvp, 0, GlStateCache.projectionMatrix, 0, modelView, 0);

        GLES20.glUniformMatrix4fv(GlStateCache.mvpMatrixHandle, 1, false, mvp, 0);
        GLES20.glUniform1i(GlStateCache.textureHandle, 0);
        // Two floats per vertex, read from the buffers rewound to position 0 above.
        GLES20.glVertexAttribPointer(GlStateCache.positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(GlStateCache.positionHandle);
        GLES20.glVertexAttribPointer(GlStateCache.texCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(GlStateCache.texCoordinateHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The slot in the message tells which sticker raised a GL error.
        GlUtil.checkGlError("draw sticker " + slot);
    }
}
