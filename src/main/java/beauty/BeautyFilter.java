/*
 * Builds one GLES 2.0 program that samples the external camera texture, warps up to four eye
 * regions and blends in a four-tap blur. init must run with a current GL context before draw.
 * setFrameSize sets the blur step, and the eye setters fill uniform arrays that every draw
 * uploads. The smooth and nose levels set the blur mix and the warp strength read by each draw.
 */
package beauty;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import render.ShaderUtils;

/**
 * The camera pass: draws the external camera texture, smoothing skin by the smooth level, and
 * enlarging the eyes of up to two faces around the eye centres by the bulge level (the mask's
 * eye_bulge, set through setNoseLevel). The landmark setters take x, y pairs per face in 0..1
 * frame units; -100 marks a missing face.
 */
public class BeautyFilter {
    /**
     * Passes quad positions through and hands texture coordinates on. draw feeds attribute indices
     * 0 and 1, in the order of the name array that init gives createProgram.
     */
    private static final String VERTEX = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() { gl_Position = position; textureCoordinate = inputTextureCoordinate.xy; }\n";
    /**
     * warp pulls a sample toward an eye centre inside radius r by k = 1 - bulge*(1-d/r)*0.5; with
     * bulge 1 and d = r/2, k = 0.75, so the pixel samples three quarters of the way out and the
     * eye looks larger. An x below 0 (the -100 marker) or r of 0 skips the eye. The four warps run
     * in turn, then the result mixes the centre sample with the average of four neighbours by
     * smooth, clamped to 0..1.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "uniform vec2 step;\n"
            + "uniform float smooth;\n"
            + "uniform float bulge;\n"
            + "uniform vec4 eyesL;\n"
            + "uniform vec4 eyesR;\n"
            + "uniform vec4 eyeSizes;\n"
            + "vec2 warp(vec2 uv, vec2 c, float r) {\n"
            + "  if (c.x < 0.0 || r <= 0.0) return uv;\n"
            + "  float d = distance(uv, c);\n"
            + "  if (d >= r) return uv;\n"
            + "  float k = 1.0 - bulge * (1.0 - d / r) * 0.5;\n"
            + "  return c + (uv - c) * k;\n"
            + "}\n"
            + "void main() {\n"
            + "  vec2 uv = textureCoordinate;\n"
            + "  uv = warp(uv, eyesL.xy, eyeSizes.x); uv = warp(uv, eyesR.xy, eyeSizes.y);\n"
            + "  uv = warp(uv, eyesL.zw, eyeSizes.z); uv = warp(uv, eyesR.zw, eyeSizes.w);\n"
            + "  vec4 c = texture2D(inputImageTexture, uv);\n"
            + "  vec4 blur = (texture2D(inputImageTexture, uv + vec2(step.x, 0.0)) + texture2D(inputImageTexture, uv - vec2(step.x, 0.0))\n"
            + "      + texture2D(inputImageTexture, uv + vec2(0.0, step.y)) + texture2D(inputImageTexture, uv - vec2(0.0, step.y))) * 0.25;\n"
            + "  gl_FragColor = mix(c, blur, clamp(smooth, 0.0, 1.0));\n"
            + "}\n";

    /**
     * init sets this after linking; draw itself never checks it.
     */
    private boolean initialized;
    private int program;
    private int outputWidth;
    private int outputHeight;
    /**
     * Starting at 1 keeps 1.5 / size finite in draw before setFrameSize has run.
     */
    private int frameWidth = 1;
    private int frameHeight = 1;
    private int frameCount;
    private int filterLevel;
    private float smoothLevel, noseLevel, slimLevel, eyeLevel, lipLevel;
    /**
     * Two faces per array: x, y of the first face, then x, y of the second (xy and zw in the
     * shader). -100 puts x below 0, so warp leaves that face alone.
     */
    private float[] leftEyes = {-100f, -100f, -100f, -100f};
    private float[] rightEyes = {-100f, -100f, -100f, -100f};
    /**
     * Warp radii in shader order: first face left, first face right, second face left, second face
     * right. 0 means no warp.
     */
    private float[] eyeSizes = {0f, 0f, 0f, 0f};
    private float[] noseCenter, noseLeft, noseRight, noseScale, jawLeft, jawRight, jawScale;
    private float[] mouthLeft, mouthInnerLeft, mouthCenter, mouthInnerRight, mouthRight, chin, lowerLip, chinScale;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Compiles both shaders and links them; needs the thread that owns the current GL context.
     */
    public void init() {
        program = ShaderUtils.createProgram(ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX),
                ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT), new String[]{"position", "inputTextureCoordinate"});
        initialized = true;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * cube and textureBuffer each hold four 2-float vertices in triangle-strip order. Rewinding to
     * position 0 matters because glVertexAttribPointer reads from the buffer's current position.
     * Uniform locations are looked up by name on every call.
     */
    public void draw(int textureId, FloatBuffer cube, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        cube.position(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(0);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(1);
        // The blur taps 1.5 texels away: for a frame 720 wide, step.x = 1.5 / 720 ≈ 0.0021 in
        // texture units.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "step"), 1.5f / frameWidth, 1.5f / frameHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "smooth"), smoothLevel);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "bulge"), noseLevel);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "eyesL"), 1, leftEyes, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "eyesR"), 1, rightEyes, 0);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "eyeSizes"),
                eyeSizes[0], eyeSizes[1], eyeSizes[2], eyeSizes[3]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Unit 0 with the external target that samplerExternalOES needs. Unbinding at the end
        // leaves no external texture bound for later passes.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Turns the attribute arrays off again, so a later program does not read these client
        // buffers.
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Clamps to at least 1, so a zero or negative size cannot make the step divide by zero.
     */
    public void setFrameSize(int width, int height) {
        frameWidth = Math.max(1, width);
        frameHeight = Math.max(1, height);
    }

    public void setFrameCount(int count) { frameCount = count; }
    public void setFilterLevel(int level) { filterLevel = level; }
    public void setSmoothLevel(float level) { smoothLevel = level; }
    public void setNoseLevel(float level) { noseLevel = level; }
    public void setSlimLevel(float level) { slimLevel = level; }
    public void setEyeLevel(float level) { eyeLevel = level; }
    public void setLipLevel(float level) { lipLevel = level; }

    /**
     * Keeps the caller's array by reference, so changes the caller makes later reach the next
     * draw. glUniform4fv reads four floats from index 0, so the array needs at least four.
     */
    public void setLeftEyeCenter(float[] v) { leftEyes = v; }
    public void setRightEyeCenter(float[] v) { rightEyes = v; }

    /** Eye widths per face (left, right); the warp radius is one eye width, 0 for a missing face. */
    public void setEyeSizes(float[] v) {
        // A negative width becomes 0, which warp treats as no eye. v needs at least four entries.
        for (int i = 0; i < 4; i++) eyeSizes[i] = v[i] < 0 ? 0f : v[i];
    }

    public void setNoseCenter(float[] v) { noseCenter = v; }
    public void setNoseLeft(float[] v) { noseLeft = v; }
    public void setNoseRight(float[] v) { noseRight = v; }
    public void setNoseScale(float[] v) { noseScale = v; }
    public void setJawLeft(float[] v) { jawLeft = v; }
    public void setJawRight(float[] v) { jawRight = v; }
    public void setJawScale(float[] v) { jawScale = v; }
    public void setMouthLeft(float[] v) { mouthLeft = v; }
    public void setMouthInnerLeft(float[] v) { mouthInnerLeft = v; }
    public void setMouthCenter(float[] v) { mouthCenter = v; }
    public void setMouthInnerRight(float[] v) { mouthInnerRight = v; }
    public void setMouthRight(float[] v) { mouthRight = v; }
    public void setChinPosition(float[] v) { chin = v; }
    public void setLowerLipPosition(float[] v) { lowerLip = v; }
    public void setChinScale(float[] v) { chinScale = v; }
}
