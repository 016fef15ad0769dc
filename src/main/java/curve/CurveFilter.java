/*
 * Applies a tone curve to a texture as one OpenGL ES 2.0 pass. setCurveStream only rebuilds the
 * byte table in memory. init needs a current GL context; it builds the program and texture on its
 * first call and uploads the table on every call, so a curve set after init reaches the GPU only
 * at the next init. draw samples the input on texture unit 0 and the table on unit 1.
 */
package curve;

import android.opengl.GLES20;
import android.util.Log;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import render.ShaderUtils;

/**
 * Tone curve pass. The curve is a Photoshop .acv stream: a version, a curve count, then for each
 * curve its point count and (output, input) pairs in 0..255. Curve 0 applies to all channels,
 * curves 1-3 to red, green and blue. Points are joined by straight lines into a 256-entry table per
 * channel, uploaded as a 256x1 texture that the shader looks up.
 */
public class CurveFilter {
    private static final String VERTEX = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() { gl_Position = position; textureCoordinate = inputTextureCoordinate.xy; }\n";
    /**
     * Each channel looks up its own value in the matching channel of the table. A y of 0.5 is the
     * centre of the single row, and alpha passes through.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D curveTexture;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  gl_FragColor = vec4(texture2D(curveTexture, vec2(c.r, 0.5)).r, texture2D(curveTexture, vec2(c.g, 0.5)).g,\n"
            + "      texture2D(curveTexture, vec2(c.b, 0.5)).b, c.a);\n"
            + "}\n";

    private boolean initialized;
    private int program;
    private int curveTexture;
    private int outputWidth, outputHeight;
    private byte[] table = identityTable();

    private static byte[] identityTable() {
        byte[] t = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            t[4 * i] = t[4 * i + 1] = t[4 * i + 2] = (byte) i;
            t[4 * i + 3] = (byte) 255;
        }
        return t;
    }

    /** Reads the curve; a stream that is not a curve leaves the identity. */
    public void setCurveStream(InputStream stream) {
        // Closing the DataInputStream also closes the caller's stream, whether parsing succeeds or
        // fails.
        try (DataInputStream in = new DataInputStream(stream)) {
            in.readShort();
            int curves = in.readShort();
            // Sized at least 1 so lut[0] exists even for a zero or negative count, which leaves
            // every channel at identity.
            int[][] lut = new int[Math.max(curves, 1)][];
            for (int c = 0; c < curves; c++) {
                // A negative count throws NegativeArraySizeException and a short stream throws
                // EOFException; the catch turns both into the identity.
                int count = in.readShort();
                int[] xs = new int[count], ys = new int[count];
                for (int i = 0; i < count; i++) {
                    ys[i] = in.readShort();
                    xs[i] = in.readShort();
                }
                lut[c] = interpolate(xs, ys);
            }
            byte[] t = identityTable();
            for (int i = 0; i < 256; i++) {
                for (int ch = 0; ch < 3; ch++) {
                    int v = lut[0] != null ? lut[0][i] : i;
                    // Channel curves apply after the master curve. Example: with curves = 2, only
                    // red (ch 0, since 1 < 2) gets lut[1], while green and blue keep the master
                    // result.
                    if (ch + 1 < curves && lut[ch + 1] != null) v = lut[ch + 1][v];
                    // The cast keeps the low 8 bits, so 200 becomes -56 in Java, but GL reads it
                    // back as 200.
                    t[4 * i + ch] = (byte) v;
                }
            }
            table = t;
        } catch (Exception e) {
            // table is assigned only after a full parse, so a failure part way never applies a
            // half-built table.
            Log.w("CurveFilter", "not a curve", e);
            table = identityTable();
        }
    }

    /**
     * Holds ys[0] up to the first x and the last y beyond the last x, then clamps to 0..255.
     * Example with points (0,0), (128,64) and (255,255): i = 64 gives 64*64/128 = 32, and i = 200
     * gives 64 + 191*72/127 = 64 + 108 = 172 by integer division.
     */
    static int[] interpolate(int[] xs, int[] ys) {
        int[] out = new int[256];
        for (int i = 0; i < 256; i++) {
            if (xs.length == 0) { out[i] = i; continue; }
            int k = 0;
            while (k < xs.length - 1 && xs[k + 1] < i) k++;
            // Math.max(1, …) keeps the division defined when two points share an x.
            int v;
            if (i <= xs[0]) v = ys[0];
            else if (k == xs.length - 1) v = ys[k];
            else v = ys[k] + (ys[k + 1] - ys[k]) * (i - xs[k]) / Math.max(1, xs[k + 1] - xs[k]);
            out[i] = Math.max(0, Math.min(255, v));
        }
        return out;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Builds the program on first use and uploads the current table. */
    public void init() {
        // A program id of 0 means it has not been built yet, so later calls reuse the program and
        // texture and only re-upload.
        if (program == 0) {
            program = ShaderUtils.createProgram(ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX),
                    ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT), new String[]{"position", "inputTextureCoordinate"});
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            curveTexture = ids[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
        // Linear filtering blends neighbouring entries between texel centres. Clamp-to-edge keeps
        // lookups at 0.0 and 1.0 on the first and last entries instead of wrapping.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(table));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        initialized = true;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void draw(int textureId, FloatBuffer cube, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        // The Java GLES bindings read from the buffer's current position, so each buffer is
        // rewound first. At 2 floats per vertex and 4 vertices, each buffer needs at least 8
        // floats.
        cube.position(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(0);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "curveTexture"), 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
