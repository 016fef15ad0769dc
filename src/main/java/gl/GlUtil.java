package gl;

import android.opengl.GLES20;
import android.util.Log;

/** Small GL helpers shared by the render threads. */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Logs (and clears) a pending GL error after {@code op}. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
