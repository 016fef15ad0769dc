/*
 * Draws a textured mask over a detected face with OpenGL ES 2.0. The constructor creates two
 * native handles and calls initPrograms, which builds the shader program and creates the vertex
 * buffer, index buffer and mask texture. drawMask runs per frame and re-uploads the mask texture
 * only when its path changes. It then turns the face points into interleaved position and
 * texture-coordinate vertices and draws them through the fixed triangle list with alpha blending.
 * It reads the view and projection matrices from GlStateCache and writes mvpMatrix there, plus the
 * projection for 90 and 270 degrees.
 */
package facemask;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elvalia.facearlib.FaceARLibJNI;

import shader.GlProgram;
import gl.GlStateCache;
import gl.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceMaskRenderer {

    // texture coordinate (u, v) for every face point, indexed like the face points
    public float[] textureCoords = {
            0.11992f, 0.51941f, //  0
            0.13929f, 0.58381f, //  1
            0.16012f, 0.65935f, //  2
            0.18406f, 0.72240f, //  3
            0.23171f, 0.78727f, //  4
            0.26790f, 0.83173f, //  5
            0.33323f, 0.87051f, //  6
            0.40380f, 0.90998f, //  7
            0.48632f, 0.92336f, //  8
            0.58474f, 0.91134f, //  9
            0.65139f, 0.87550f, // 10
            0.71593f, 0.82355f, // 11
            0.76201f, 0.77048f, // 12
            0.79716f, 0.70449f, // 13
            0.81902f, 0.64347f, // 14
            0.83362f, 0.57541f, // 15
            0.84480f, 0.50285f, // 16

            0.22200f, 0.36934f, // 17 - 21
            0.23400f, 0.35714f,
            0.31000f, 0.36411f,
            0.37200f, 0.37805f,
            0.42200f, 0.39895f,

            0.55000f, 0.39895f, // 22 - 26
            0.60000f, 0.37805f,
            0.66200f, 0.36411f,
            0.73800f, 0.35714f,
            0.75000f, 0.36934f,

            0.48424f, 0.47631f, // 27 - 35
            0.48554f, 0.52462f,
            0.48527f, 0.57089f,
            0.48527f, 0.62056f,
            0.42723f, 0.65412f,
            0.45299f, 0.66321f,
            0.48397f, 0.66615f,
            0.51261f, 0.66434f,
            0.54100f, 0.65639f,

            0.27129f, 0.46451f, // 36 - 41
            0.30461f, 0.44366f,
            0.35017f, 0.44615f,
            0.38089f, 0.47178f,
            0.34834f, 0.48267f,
            0.30619f, 0.48174f,

            0.58551f, 0.47338f, // 42 - 47
            0.61440f, 0.44615f,
            0.66229f, 0.44274f,
            0.69718f, 0.46385f,
            0.66439f, 0.48242f,
            0.62091f, 0.48221f,

            0.35200f, 0.73868f, // 48 - 59
            0.40800f, 0.72300f,
            0.44400f, 0.70906f,
            0.48600f, 0.71603f,
            0.52800f, 0.70906f,
            0.56400f, 0.72300f,

            0.61400f, 0.73868f,
            0.58600f, 0.77700f,
            0.54400f, 0.79965f,
            0.48600f, 0.80488f,
            0.42800f, 0.79965f,
            0.38600f, 0.77700f,

            0.42200f, 0.73868f, // 60 - 65
            0.48600f, 0.73868f,
            0.55000f, 0.73868f,

            0.55600f, 0.76307f,
            0.48600f, 0.77003f,
            0.41600f, 0.76307f,

            0.03357f, 0.52508f, // 66 - 73
            0.04814f, 0.60423f,
            0.07158f, 0.66956f,
            0.10854f, 0.72807f,
            0.16661f, 0.79181f,
            0.22102f, 0.84194f,
            0.30589f, 0.88185f,
            0.40380f, 0.90998f,

            0.94376f, 0.50512f, // 74 - 82
            0.92737f, 0.57654f,
            0.90756f, 0.64347f,
            0.87919f, 0.70903f,
            0.83623f, 0.77161f,
            0.76541f, 0.82922f,
            0.69696f, 0.87437f,
            0.59125f, 0.91247f,
            0.84480f, 0.50171f,

            0.12471f, 0.31231f, // 83 - 85
            0.22624f, 0.28441f,
            0.28691f, 0.26920f,

            0.15000f, 0.29268f, // 86 - 96
            0.20400f, 0.25610f,
            0.26600f, 0.22648f,
            0.33600f, 0.20209f,
            0.40600f, 0.18990f,
            0.48600f, 0.18467f,
            0.56600f, 0.18990f,
            0.63600f, 0.20209f,
            0.70600f, 0.22648f,
            0.76800f, 0.25610f,
            0.82200f, 0.29268f,

            0.11396f, 0.406045f, // 97 - 98
            0.85800f, 0.406045f

    };

    /**
     * 378 indices, read as 126 triangles of three vertex indices each, stitch the face points into
     * a mesh. Values reach 98, so the vertex buffer must hold at least 99 vertices. Points 66 to
     * 85 have texture coordinates but appear in no triangle.
     */
    public short[] triangleIndices = {
  0,1,36,15,16,45,
  0,17,36,16,26,45,
  17,18,37,25,26,44,
  17,36,37,26,44,45,
  18,19,38,24,25,43,
  18,37,38,25,43,44,
  19,20,38,23,24,43,
  20,21,39,22,23,42,
  20,38,39,23,42,43,
  21,22,27,21,27,39,
  22,27,42,27,28,42,
  27,28,39,28,42,47,
  28,39,40,1,36,41,
  15,45,46,1,2,41,
  14,15,46,28,29,40,
  28,29,47,2,40,41,
  14,46,47,2,29,40,
  14,29,47,2,3,29,
  13,14,29,29,30,31,
  29,30,35,3,29,31,
  13,29,35,30,32,33,
  30,33,34,30,31,32,
  30,34,35,3,4,31,
  12,13,35,4,5,48,
  11,12,54,5,6,48,
  10,11,54,6,48,59,
  10,54,55,6,7,59,
  9,10,55,7,58,59,
  9,55,56, 8,57,58,
  8,56,57,7,8,58,
  8,9,56,4,31,48,
  12,35,54,31,48,49,
  35,53,54, 31,49,50,
  35,52,53,31,32,50,
  34,35,52,32,33,50,
  33,34,52,33,50,51,
  33, 51,52,48,49,60,
  49,60,50,50,60,61,
  50,51,61,51,52,61,
  61,62,52,52,53,62,
  53,54,62,54,55,63,
  55,56,63,56, 63,64,
  56,57,64,64,65,57,
  57,58,65,58,59,65,
  48,59,65,36,37,41,
 37,38,41,41,40,38,
  38,39,40,42,43,47,
  43,46,47, 43,44,46,
  44,45,46,48,60,65,
  60,64,65,60,61,64,
  61,62,64,62, 63,64,
  62,63,54,17,18,86,
  86,17,97,97, 17,0,
  18,86,87,87,88,18,
  88,18,19,88,89,19,
  89, 19,20,89,90,20,
  90,20,21,90,91,21,
  91, 21,22,91,92,22,
  92, 22,23,93,92, 23,
  93,23,24,94,93, 24,
  94,24,25,95, 94,25,
  96,95, 25,96,25,26,
  96,26,98,98,26,16
    };

    /**
     * Set by initPrograms to the single program created there; drawMask calls its use() before
     * uploading the matrix.
     */
    public GlProgram shaderProgram;

    /**
     * GL buffer names from glGenBuffers in createPointDrawer; drawMask refills both with
     * glBufferData on every call.
     */
    public int vertexBuffer;
    public int indexBuffer;

    /**
     * Replaced in createPointDrawer by three locations in the order matrix, inputImageTexture,
     * scaling. drawMask reads indices 0 and 1, so initPrograms must have run first.
     */
    public int[] uniformLocations = new int[1];
    /**
     * One texture name, created with an empty 1x1 image in createPointDrawer and overwritten by
     * each newly loaded mask image in drawMask.
     */
    public int[] textureIds = new int[1];

    /**
     * Path of the mask now held in the texture; drawMask compares against it so an image is
     * decoded and uploaded only when the path changes.
     */
    public String lastMaskPath = "";
    /**
     * Static, so each new renderer replaces the array seen by all instances. Index 0 receives the
     * decoded mask image in drawMask.
     */
    public static long[] faceHandles;

    /**
     * GL program name returned by createPointDrawer and passed to glUseProgram in drawMask.
     */
    public int programId = 0;

    /**
     * Must run with a current GL context, because initPrograms issues GL calls.
     */
    public FaceMaskRenderer() {
        faceHandles = new long[2];
        faceHandles[0] = FaceARLibJNI.createMat();
        faceHandles[1] = FaceARLibJNI.createMat();
        initPrograms();
    }

    public void drawMask(float[] facePoints, float[] transformationMatrix, float scaling,
                         int targetOrientation, int imgWidth, int imgHeight, String maskPath, boolean mirrored) {

        // For 90 and 270 degrees the shared projection is reset to a unit orthographic box. The
        // mirrored branch keeps left at -1, while the other swaps left and right, flipping x.
        // Other orientations keep whatever projection GlStateCache already holds.
        if (targetOrientation == 90 || targetOrientation == 270) {

            if (mirrored) {
                Matrix.orthoM(GlStateCache.projectionMatrix, 0,
                        -1.0f, 1.0f,
                        -1.0f, 1.0f,
                        -50f, 100);
            } else {
                Matrix.orthoM(GlStateCache.projectionMatrix, 0,
                        1.0f, -1.0f,
                        -1.0f, 1.0f,
                        -50f, 100);
            }
        }

        GlUtil.checkGlError("Drawing mask");
        // A null path returns after the projection update but before blending or drawing, so
        // nothing is drawn.
        if (maskPath == null) {
            return;
        }

        // load the new mask image through the native library and upload it as texture
        if (!lastMaskPath.equals(maskPath)) {

            // outInfo receives the decoded image's width and height, which glTexImage2D below uses
            // as such.
            int[] outInfo = new int[2];
            FaceARLibJNI.initMat(maskPath, faceHandles[0], outInfo);

            lastMaskPath = maskPath;

            byte[] maskBuf = new byte[outInfo[0] * outInfo[1] * 4 * 2];

            // Copies width*height*4 bytes, four per pixel to match GL_RGBA with GL_UNSIGNED_BYTE,
            // from native handle 0 into maskBuf. glTexImage2D reads that many bytes from position
            // 0.
            FaceARLibJNI.getMatBytes(faceHandles[0], 0, 0, outInfo[0] * outInfo[1] * 4, maskBuf);

            ByteBuffer buf = ByteBuffer.wrap(maskBuf);
            buf.position(0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outInfo[0], outInfo[1], 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GlUtil.checkGlError("load texture 3");
        }

        // Each face point is an (x, y) pair, and facePoints must give exactly 99 of them. More
        // would index past textureCoords; fewer would leave indices up to 98 without uploaded
        // vertices.
        int numVertices = facePoints.length / 2;

        int kShape = programId;

        // Standard alpha blending lets transparent mask texels show what was drawn before; it is
        // disabled again at the end.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUseProgram(kShape);

        float[] rotation = new float[16];

        Matrix.setIdentityM(rotation, 0);

        // Rotates the model by targetOrientation degrees about z. The final matrix is projection *
        // view * rotation, uploaded to the matrix uniform.
        Matrix.rotateM(rotation, 0, targetOrientation, 0, 0, 1.0f);

        shaderProgram.use();
        Matrix.setIdentityM(GlStateCache.mvpMatrix, 0);
        float[] viewRotation = new float[16];
        Matrix.multiplyMM(viewRotation, 0, GlStateCache.viewMatrix, 0, rotation, 0);
        Matrix.multiplyMM(GlStateCache.mvpMatrix, 0, GlStateCache.projectionMatrix, 0, viewRotation, 0);

        GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, GlStateCache.mvpMatrix, 0);


        // Five floats per vertex (x, y, z, u, v), matching the 20-byte stride and 12-byte texture
        // offset given to glVertexAttribPointer below.
        FloatBuffer vertexDataBuffer = GlUtil.createFloatBuffer(5 * numVertices);

        // map image coordinates to [-1, 1] and interleave them with the texture coordinates
        for (int i = 0; i < numVertices; i++) {
            // For a 720-wide image, x = 0 gives -1, 360 gives 0 and 720 gives 1. y uses imgHeight
            // the same way with no sign flip, so row 0 maps to -1.
            float x_dist = facePoints[2 * i] * 2f / imgWidth - 1f;
            float y_dist = 1f * (facePoints[2 * i + 1] * 2f / imgHeight - 1f);

            vertexDataBuffer.put(x_dist);
            vertexDataBuffer.put(y_dist);
            vertexDataBuffer.put(1); // z position
            vertexDataBuffer.put(textureCoords[2 * i + 0]);
            vertexDataBuffer.put((textureCoords[2 * i + 1]));
        }

        // Rewinds after the puts so glBufferData reads from the first float.
        vertexDataBuffer.position(0);

        Buffer elementIndicesBuffer = GlUtil.createShortBuffer(triangleIndices);

        // The inputImageTexture sampler reads texture unit 0, where the mask is bound next.
        GLES20.glUniform1i(uniformLocations[1], 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        // Data is re-uploaded on every draw. Sizes are in bytes: 4 per float and 2 per short.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexDataBuffer.capacity() * 4, vertexDataBuffer, GLES20.GL_STREAM_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, elementIndicesBuffer.capacity() * 2, elementIndicesBuffer, GLES20.GL_STATIC_DRAW);

        // Ids 1 and 2 are the attribute locations bound to position and textureCoord in
        // createPointDrawer.
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glEnableVertexAttribArray(2);

        GLES20.glVertexAttribPointer(1, 3, GLES20.GL_FLOAT, false, 5 * 4, 0);
        GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4);

        GlUtil.checkGlError("Drawing shape");
        // (378 / 3) * 3 is 378, so all indices are drawn as 126 triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, (triangleIndices.length / 3) * 3, GLES20.GL_UNSIGNED_SHORT, 0);
        GlUtil.checkGlError("Drawing ");

        // Attributes, buffers, texture, program and blending are all released so GL code after
        // this draw starts without them bound or enabled.
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glDisableVertexAttribArray(2);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(0);
        GlUtil.checkGlError("Unbinding after drawing shape");

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public List<GlProgram> programs = new ArrayList<GlProgram>();
    public int[] programHandles = new int[1];

    /**
     * Builds the one shader program and stores its name as both programHandles[0] and programId,
     * and its wrapper as shaderProgram; the constructor calls it.
     */
    public final void initPrograms() {

        //shape programs

        //points
        GlProgram p1 = new GlProgram();
        programHandles[0] = createPointDrawer(p1);
        programs.add(p1);

        programId = programHandles[0];
        shaderProgram = programs.get(0);
    }

    /**
     * Links the GlProgram's shaders with position bound to attribute 1 and textureCoord to 2, and
     * fills uniformLocations. It then sets initial uniforms and creates the buffers and texture
     * that drawMask uses. It throws when the returned program name is not positive.
     */
    public final int createPointDrawer(GlProgram program) {
        final String kPositionAttribute = "position";
        final String kTex0CoordAttribute = "textureCoord";

        final int kPositionAttributeId = 1;
        final int kTex0CoordAttributeId = 2;

        String[] attributes = {kPositionAttribute, kTex0CoordAttribute};
        int[] handles = {kPositionAttributeId, kTex0CoordAttributeId};

        String[] uniforms = {
                "matrix",
                "inputImageTexture",
                "scaling",
        };

        uniformLocations = new int[uniforms.length];

        int shader = GlUtil.createProgram(program.getVertexShader(), program.getFragmentShader(), attributes, handles, uniforms, uniformLocations);

        program.setProgramId(shader);

        if (shader <= 0) {
            throw new RuntimeException("Error creating point drawing program");
        }

        GlUtil.checkGlError("Creating point drawer");
        GLES20.glUseProgram(shader);

        // The initial matrix is a 90-degree z rotation and scaling is 1; drawMask overwrites the
        // matrix on every draw.
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.rotateM(matrix, 0, 90, 0, 0, 1);
        GLES20.glUniformMatrix4fv(uniformLocations[0], 1, false, matrix, 0);

        GLES20.glUniform1f(uniformLocations[2], 1f);
        GlUtil.checkGlError("glUniform1f");

        int[] buffers = new int[1];

        GLES20.glGenBuffers(1, buffers, 0);
        vertexBuffer = buffers[0];
        //interleaved vertexdata layout
        //XYZ UV
        //read vertexDataBuffer at stride 5
        GlUtil.checkGlError("Creating point vertexdatabuffer");

        buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        indexBuffer = buffers[0];

        GlUtil.checkGlError("Creating point triangle indices");

        // drawMask sets these attribute pointers again after binding its buffers, so draws do not
        // depend on the setup here.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

        GLES20.glVertexAttribPointer(kPositionAttributeId, 3, GLES20.GL_FLOAT, false, 5 * 4, 0);
        GLES20.glEnableVertexAttribArray(kPositionAttributeId);
        GlUtil.checkGlError("kPositionAttribute");
        GLES20.glVertexAttribPointer(kTex0CoordAttributeId, 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4);
        GLES20.glEnableVertexAttribArray(kTex0CoordAttributeId);
        GlUtil.checkGlError("kTex0CoordAttribute");

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
        GlUtil.checkGlError("_elementIndicesBuffer");

        // CLAMP_TO_EDGE with LINEAR filtering and no mipmaps keeps the texture complete in GLES
        // 2.0 even for mask images whose sides are not powers of two.
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // Allocates a 1x1 RGBA image with no data, so the texture exists before any mask is
        // loaded.
        GLES20.glTexImage2D ( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null );
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

        GLES20.glLineWidth(3.0f);
        GlUtil.checkGlError("init");
        return shader;
    }
}
