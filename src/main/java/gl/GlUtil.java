/*
 * Wraps the GLES20 calls that the render threads repeat: error logging, direct buffers for vertex
 * data, and shader compile and link. createProgram builds on loadShader and reports failure as 0,
 * the value GL does not give a valid object.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/** Small GL helpers shared by the render threads. */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Logs (and clears) a pending GL error after {@code op}. */
    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so only one pending error is
        // logged here.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static FloatBuffer createFloatBuffer(int floatCount) {
        // GL reads vertex data from direct buffers in native byte order. A float takes 4 bytes, so
        // 8 floats take 32 bytes.
        return ByteBuffer.allocateDirect(floatCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static ShortBuffer createShortBuffer(short[] values) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // put moves the position to the end, so it is reset to 0 for GL to read from the start.
        buffer.put(values).position(0);
        return buffer;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A shader that fails to compile is deleted, and 0 is returned so that createProgram
        // stops.
        if (compiled[0] == 0) {
            Log.e(TAG, "shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Binds each attribute name to its location, links, and writes the uniform locations in
     * order. Returns 0 when a shader does not compile or the program does not link.
     */
    public static int createProgram(String vertexSource, String fragmentSource, String[] attributes, int[] attributeLocations,
                                    String[] uniforms, int[] uniformLocations) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vs == 0 || fs == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        // Attribute locations take effect only at link, so they are bound before glLinkProgram;
        // attributeLocations needs as many entries as attributes.
        for (int i = 0; i < attributes.length; i++) {
            GLES20.glBindAttribLocation(program, attributeLocations[i], attributes[i]);
        }
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        for (int i = 0; i < uniforms.length; i++) {
            // uniformLocations must be at least as long as uniforms; a name that is not an active
            // uniform gets -1.
            uniformLocations[i] = GLES20.glGetUniformLocation(program, uniforms[i]);
        }
        return program;
    }
}
