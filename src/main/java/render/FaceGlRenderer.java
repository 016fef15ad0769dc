package render;

import java.nio.FloatBuffer;

/**
 * Plain stand-in for the editor's GL face renderer (skin smoothing, brightness, foundation blend and
 * face/eye warps run as shaders on the device). It keeps the settings it is given and draws nothing;
 * the editor's CPU passes still draw into the preview bitmap.
 */
public class FaceGlRenderer {
    /**
     * Set only by init; nothing here resets it to false.
     */
    private boolean initialized;
    /**
     * Stored sizes are not read by draw.
     */
    private int inputWidth, inputHeight, outputWidth, outputHeight;

    public boolean isInitialized() { return initialized; }
    public void init() { initialized = true; }
    public void setInputSize(int width, int height) { inputWidth = width; inputHeight = height; }
    public void onOutputSizeChanged(int width, int height) { outputWidth = width; outputHeight = height; }
    /**
     * Draws nothing, so no GL output comes from this object; the preview shows what the CPU passes
     * drew.
     */
    public void draw(int[] textureIds, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) { }
    /**
     * This setter and those below discard their arguments; values passed change nothing here.
     */
    public void setFaceCount(int count) { }
    public void setBrightness(float brightness) { }
    public void setFilterLevel(int level) { }
    public void setSmoothing(float smoothing) { }
    public void setFoundationAlpha(float alpha) { }
    public void setFoundationColor(int color) { }
    public void setSkinStats(int[] stats) { }
    public void setSkinLeftPoint(float[] point) { }
    public void setSkinRightPoint(float[] point) { }
    public void setSkinRadius(float[] radius) { }
    public void setWarpPointRight(float[] point) { }
    public void setWarpPointLeft(float[] point) { }
    public void setWarpRadius(float[] radius) { }
    public void setLeftEyePoint(float[] point) { }
    public void setRightEyePoint(float[] point) { }
    public void setEyeDistance(float[] distance) { }
    public void setNoseBridgePoint(float[] point) { }
    public void setLeftBrowPoint(float[] point) { }
    public void setLowerBarPoint(float[] point) { }
    public void setRightBrowPoint(float[] point) { }
    public void setUpperBarPoint(float[] point) { }
    public void setNosePoint(float[] point) { }
    public void setLeftMouthPoint(float[] point) { }
    public void setRightMouthPoint(float[] point) { }
    public void setBlushRadius(float[] radius) { }
}
