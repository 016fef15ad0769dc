/*
 * Turns GLSL text into a linked GL program. readRawText loads a raw resource as one string,
 * compileShader builds one stage, and createProgram attaches two compiled stages, binds attribute
 * locations and links them. Each step returns a neutral value on failure and logs the cause rather
 * than throwing.
 */
package render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Shader sources from raw resources, compiling and linking.
 */
public class ShaderUtils {
    public static String readRawText(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream a single token; an empty resource gives the
            // empty string.
            s.useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (Exception e) {
            Log.e("ShaderUtils", "raw " + resId, e);
            return "";
        }
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // Zero is GL's own no-object id, and it is also the failure result here.
        if (shader == 0) return 0;
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A failed shader is deleted before returning, so no half-built object is left behind.
        if (status[0] == 0) {
            Log.e("ShaderUtils", GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links the two shaders, binding attribute i of the list to location i. */
    public static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        if (program == 0) return 0;
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Bindings only take effect at link time, so they must come before glLinkProgram.
        // {"position","textureCoord"} gives locations 0 and 1.
        for (int i = 0; attributes != null && i < attributes.length; i++) {
            GLES20.glBindAttribLocation(program, i, attributes[i]);
        }
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // On link failure the log is written before the program is deleted, because the log
        // belongs to the program object.
        if (status[0] == 0) {
            Log.e("ShaderUtils", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
