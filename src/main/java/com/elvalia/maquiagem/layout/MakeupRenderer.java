/*
 * Renders makeup effects onto a bitmap from a dedicated thread that owns a Looper and an EGL
 * context. updateLandmarks pushes in landmark arrays for up to three faces and keeps deep-copied
 * baselines beside them. Those points become normalized points and radii that configure a
 * FaceGlRenderer for GPU effects such as brightness, smoothing, filter level and foundation. GPU
 * effects set renderer parameters, draw the textures to the window surface, read the pixels back
 * and paint them onto outputBitmap; the other effects draw directly with Canvas, pixel blends and
 * native helpers, or give warped bitmaps and matrices to the model's view. GL work needs run to
 * have created the EGL core, then createWindowSurface (which makes the surface current and builds
 * both textures from inputBitmap), then setupGlBuffers, before any frame is drawn. The eye and
 * brow methods share the scratch fields scale, measuredLength, referenceLength and patternBitmap,
 * so the order of steps inside each call matters.
 */
package com.elvalia.maquiagem.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.renderscript.RenderScript;
import android.util.Log;
import android.view.SurfaceHolder;

import com.elvalia.facearlib.CameraConfig;
import com.elvalia.facearlib.filter.Rotation;
import com.elvalia.maquiagem.MaqHelper;
import com.elvalia.maquiagem.MaquiagemJNI;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.Landmark;
import com.elvalia.maquiagem.model.MaquiagemItem;
import com.elvalia.maquiagem.model.MaquiagemModel;

import app.drawable.DrawableIds;
import app.drawable.FaceWarper;
import app.drawable.MakeupUtils;
import app.drawable.MaskPath;
import app.drawable.MaskSource;

import texture.TexCoordFactory;
import geometry.TexCoords;
import geometry.VertexCoords;
import egl.EglCore;
import egl.WindowSurface;
import gl.GlStateCache;
import gl.GlUtil;
import spline.SplineFactory;
import curve.SplineCurve;
import render.FaceGlRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A Thread whose run method hosts the message loop. Only ready is guarded by lock, and handler is
 * volatile. Every other field is a plain public field that the methods below read and overwrite in
 * place without locking.
 */
public class MakeupRenderer extends Thread {
    /**
     * Log tag for the swap-buffer and texture-creation error messages.
     */
    public static final String TAG = "m0";
    /**
     * Source image. Its size normalizes pixel landmarks. It is copied into workingBitmap, uploaded
     * into both GL textures by createTextures and drawn back by drawInputToOutput.
     */
    public final Bitmap inputBitmap;
    /**
     * Target of every canvas effect through outputCanvas. GPU effects paint their read-back frame
     * onto it, and uploadOutputTexture copies it into texture 0.
     */
    public final Bitmap outputBitmap;
    /**
     * Created in run on the render thread and released there after the loop ends. releaseEgl and
     * releaseResources detach its context from the thread.
     */
    public EglCore eglCore;
    /**
     * Created by createWindowSurface around the holder's surface. readFrame swaps it, and
     * releaseEgl or releaseResources release it and set it to null.
     */
    public WindowSurface windowSurface;

    /**
     * Monitor for the ready handshake: run sets ready and notifies under it, and waitUntilReady
     * waits on it.
     */
    public final Object lock = new Object();
    public boolean ready = false;
    /**
     * Written on the render thread in run and read from other threads through getHandler. Being
     * volatile makes that write visible without taking lock. It is null before run starts and
     * after the loop ends.
     */
    public volatile RenderHandler handler;
    /**
     * GL output size set by setupGlBuffers. clearFrame sets the viewport to it, and readFrame
     * sizes its read buffer and pixelBitmap from it. For example, 1080 by 1440 gives 1080 * 1440 *
     * 4 = 6,220,800 bytes.
     */
    public int viewWidth;
    public int viewHeight;
    public final Context context;
    /**
     * Mutable copy of inputBitmap made in the constructor. drawOutputToWorking saves the output
     * into it, and drawWorkingCopy restores the output from it.
     */
    public Bitmap workingBitmap;
    public Canvas outputCanvas;
    public Canvas workingCanvas;
    /**
     * One slot per face, three slots in all. A slot holds interleaved pixel coordinates, with the
     * x of point n at 2n and its y at 2n + 1. updateLandmarks packs 234 floats per face, which is
     * 117 points. A null slot means no face there. updateLandmarks replaces these arrays by
     * reference, and writeBackLandmark edits them in place.
     */
    public float[][] landmarks;
    public float[][] secondaryLandmarks;
    /**
     * Per-face score rows. updateLandmarks picks the face with the largest value at index 5.
     * updateEyeParams and updateContourParams fall back to the -100 sentinel when a row is null.
     */
    public float[][] faceScores;
    public float[] faceAngles;
    /**
     * Per-face pairs of points, read as x0, y0, x1, y1 by updateLipWarp to place its two warp
     * centers. They are in input pixels like landmarks.
     */
    public float[][] eyeLandmarks;
    public float[][] contourLandmarks;

    /**
     * Deep copies taken in updateLandmarks. refreshFacePoints rebuilds the live arrays from them,
     * so in-place edits to the live arrays, such as writeBackLandmark, are discarded on refresh.
     */
    public float[][] savedLandmarks;
    public float[][] savedSecondaryLandmarks;
    public float[][] savedFaceScores;
    public float[] savedFaceAngles;
    public float[][] savedEyeLandmarks;
    public float[][] savedContourLandmarks;

    /**
     * Scratch values shared by the eyelash, eyeliner, eyeshadow and eyebrow methods. Each method
     * sets measuredLength from the face and referenceLength from its pattern, and scale is their
     * ratio. The ratio points different ways in different steps, so read the assignment nearest to
     * each use.
     */
    public float scale;
    public double measuredLength;
    /**
     * Starts at 0.0. The right-eye steps of applyEyelash, applyEyeliner and applyEyeshadow reuse
     * the value set by the left-eye step of the same call.
     */
    public double referenceLength = 0.0;

    /**
     * Per-face flags from updateLandmarks. applyEnabledFlag copies the entry for the model's angle
     * into the face's valid flag, so this array must be set before that call.
     */
    public boolean[] enabledFlags;

    /**
     * Full-size mask allocated on first foundation use and reused afterwards; each applyFoundation
     * call clears it first.
     */
    public Bitmap foundationBitmap;
    /**
     * GLES reads client vertex data from direct buffers, so setupGlBuffers allocates these with
     * allocateDirect. clearFrame passes them to glRenderer.draw.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * When true, uploadToTexture and uploadOutputTexture return without touching GL.
     */
    public boolean textureUploadDisabled;
    /**
     * Each GPU effect sets this just before readFrame. readFrame reads the pixels back only while
     * it is true, then clears it.
     */
    public boolean captureRequested = false;
    /**
     * Read-back target, created at viewWidth by viewHeight on the first capture and reused after
     * that. readFrame returns it; it is null until the first capture.
     */
    public Bitmap pixelBitmap;
    /**
     * Skin statistics filled by MaquiagemJNI.getSkinStats in applyFoundation, but only while
     * entries 0 and 1 are both zero. The first call that yields nonzero values fixes them for
     * later calls. setSkinStats passes them to the renderer.
     */
    public final int[] shaderParams = new int[4];
    /**
     * GPU effect pipeline. The update*Params methods feed it normalized points and radii, and
     * clearFrame draws with it.
     */
    public final FaceGlRenderer glRenderer = new FaceGlRenderer();
    /**
     * True only inside computeEyeWarp, where it makes updateLipWarp also compute the pulled points
     * into warpedPoints.
     */
    public boolean landmarkWarpEnabled = false;
    /**
     * GL texture names, -1 until createTextures fills them. Texture 0 receives outputBitmap in
     * uploadOutputTexture; texture 1 receives bitmaps such as the foundation mask in
     * uploadToTexture. Both are passed to glRenderer.draw.
     */
    public final int[] textureIds = {-1, -1};
    /**
     * Eighteen pulled points as x,y pairs in input pixels: nine upper points in entries 0 to 17
     * and nine lower points in entries 18 to 35.
     */
    public final float[] warpedPoints = new float[36];
    /**
     * Placement matrices given to the view. They are rebuilt only when the item is enabled;
     * otherwise the view receives the ones from the previous call.
     */
    public Matrix leftEyebrowMatrix = new Matrix();
    public Matrix rightEyebrowMatrix = new Matrix();
    public Matrix leftEyelashMatrix = new Matrix();
    public Matrix rightEyelashMatrix = new Matrix();
    public Matrix leftEyelineMatrix = new Matrix();
    public Matrix rightEyelineMatrix = new Matrix();
    /**
     * Decoded once as a mutable bitmap by applyEyeLens and reused until it is recycled.
     */
    public Bitmap lensBitmap;
    /**
     * Last decoded pattern. The right-eye steps of applyEyelash and applyEyeliner build their
     * mirrored bitmap from it, so they depend on the left-eye step of the same call having decoded
     * it.
     */
    public Bitmap patternBitmap;

    /**
     * Warped eyelash bitmaps given to the view with their matrices. The left one is a mutable copy
     * of the pattern so the warp can edit it.
     */
    public Bitmap leftEyelashBitmap = null;
    public Bitmap rightEyelashBitmap = null;

    public Bitmap leftEyebrowBitmap = null;
    public Bitmap rightEyebrowBitmap = null;

    public Bitmap leftEyelineBitmap = null;
    public Bitmap rightEyelineBitmap = null;

    /**
     * Seamless-cloned brow crops. The first applyEyebrows call builds them, and later calls redraw
     * them from this cache until clearCachedBitmaps drops them.
     */
    public Bitmap leftBrowMask;

    public Bitmap rightBrowMask;

    /**
     * Keeps the caller's bitmaps as given and makes a mutable copy of the input for workingBitmap.
     * Each canvas is created only for a bitmap that exists and is not recycled; otherwise it stays
     * null. The live and saved landmark arrays start with three empty slots so lookups by face
     * index work before the first detection.
     */
    public MakeupRenderer(final Context context, final Bitmap inputBitmap, final Bitmap outputBitmap) {
        this.inputBitmap = inputBitmap;
        this.outputBitmap = outputBitmap;
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            // copy with mutable set to true gives a bitmap the Canvas below can draw into.
            workingBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);
            workingCanvas = new Canvas(workingBitmap);
        }

        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            outputCanvas = new Canvas(outputBitmap);
        }

        this.context = context;

        this.landmarks = new float[3][];
        this.secondaryLandmarks = new float[3][];
        this.faceScores = new float[3][];
        this.faceAngles = new float[3];
        this.eyeLandmarks = new float[3][];
        this.contourLandmarks = new float[3][];

        this.savedLandmarks = new float[3][];
        this.savedSecondaryLandmarks = new float[3][];
        this.savedFaceScores = new float[3][];
        this.savedFaceAngles = new float[3];
        this.savedEyeLandmarks = new float[3][];
        this.savedContourLandmarks = new float[3][];
    }


    /**
     * Averages two landmarks of one face on one axis and divides by the input's width or height,
     * giving a 0..1 coordinate. Example: x values 200 and 300 at width 1000 give 250 / 1000 =
     * 0.25. An empty face slot returns -100, the same sentinel the update*Params methods use for a
     * missing face.
     */
    public final float averageNormalized(int faceIdx, int startIdx, int endIdx, boolean isX) {
        float[] pts = landmarks[faceIdx];
        if (pts == null) return -100f;
        if (isX) {
            // Point n occupies entries 2n and 2n + 1, so startIdx * 2 is its x.
            float avgX = (pts[startIdx * 2] + pts[endIdx * 2]) / 2f;
            int width = inputBitmap.getWidth();
            return avgX / width;
        } else {
            float avgY = (pts[startIdx * 2 + 1] + pts[endIdx * 2 + 1]) / 2f;
            int height = inputBitmap.getHeight();
            return avgY / height;
        }
    }


    /**
     * Moves each normalized point toward target by a share that falls linearly from strength at
     * the target to zero at threshold. It then converts every point to input pixels. Example:
     * distance 0.02, threshold 0.05 and strength 0.4 give (1 - 0.4) * 0.4 = 0.24, so the point
     * covers 24% of the way. A negative strength pushes points away instead. A negative threshold,
     * such as the -100 sentinel, moves no point because no distance is below it.
     */
    public final List<PointF> pullPointsToward(List<PointF> original, float[] target, float threshold, float strength, float aspect) {
        List<PointF> updated = new ArrayList<>();

        for (PointF pt : original) {
            float[] coord = new float[]{pt.x, pt.y};

            // Distance is measured with the y axis scaled by the aspect ratio
            float[] scaledCoord = new float[]{coord[0], coord[1] * aspect};
            float[] scaledTarget = new float[]{target[0], target[1] * aspect};

            // Euclidean distance in the aspect-scaled space. With aspect = height / width, this
            // equals the pixel distance divided by the width, so horizontal and vertical pixel
            // offsets count the same.
            double distance = Math.sqrt(Math.pow(scaledCoord[0] - scaledTarget[0], 2) + Math.pow(scaledCoord[1] - scaledTarget[1], 2));

            // Points at or beyond the threshold keep their position and are only scaled to pixels.
            if (distance < threshold) {
                // The move uses the unscaled offset, so the point travels along a straight line
                // toward the target in normalized space.
                float[] direction = new float[]{
                    target[0] - coord[0],
                    target[1] - coord[1]
                };
                // At distance 0 the factor equals strength, and at the threshold it reaches 0, so
                // there is no jump at the region's edge.
                float factor = (float)(1.0 - distance / threshold) * strength;
                coord[0] = coord[0] + direction[0] * factor;
                coord[1] = coord[1] + direction[1] * factor;
            }

            // Every point is scaled from normalized coordinates to input pixels here.
            updated.add(new PointF(coord[0] * inputBitmap.getWidth(), coord[1] * inputBitmap.getHeight()));
        }

        return updated;
    }

    /**
     * Distance between two points of one face after dividing x by the width and y by the height.
     * The result is in the normalized units that updateLipWarp passes as warp radii. Example:
     * points 100 px apart horizontally in a 1000 px wide input give 0.1. An empty face slot
     * returns -100.
     */
    public final float landmarkDistance(float[][] landmarkSets, int faceIdx, int idxA, int idxB) {
        float[] pts = landmarkSets[faceIdx];
        if (pts == null) return -100f;
        float dx = (pts[idxA * 2] - pts[idxB * 2]) / inputBitmap.getWidth();
        float dy = (landmarkSets[faceIdx][idxA * 2 + 1] - landmarkSets[faceIdx][idxB * 2 + 1]) / inputBitmap.getHeight();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Posts message code 103, with no payload, to the model's handler; the model must carry a
     * handler for sendToTarget to deliver it.
     */
    public void notifyDetectionDone(MaquiagemModel data) {
        Message msg = Message.obtain(data.getHandler(), 103);
        msg.sendToTarget();
    }

    /**
     * Copies the flag chosen by the model's angle into the face's valid flag. enabledFlags must
     * already hold an array with that index, which updateLandmarks supplies.
     */
    public void applyEnabledFlag(MaquiagemModel data) {
        if (data != null && data.getFace() != null) {
            data.getFace().setValid(enabledFlags[data.getAngle()]);
        }
    }

    /**
     * Takes a new detection result. The live arrays keep the caller's references, while deep
     * copies become the baseline that refreshFacePoints restores. When face 0 has scores, the face
     * with the largest score at index 5 drives the GL parameter updates, and the face slots are
     * packed and sent as message 100. Otherwise message 106 is sent. Example: scores 0.7 and 0.9
     * plus a null slot select face 1, and the two faces pack into 468 floats.
     */
    public void updateLandmarks(MaquiagemModel data, float[][] normalizedPts, float[][] secondaryPts, float[][] scores, float[] angles, float[][] eyePoints, float[][] contourPts, boolean[] enabledFlags) {
        this.landmarks = normalizedPts;
        this.secondaryLandmarks = secondaryPts;
        this.faceScores = scores;
        this.faceAngles = angles;
        this.eyeLandmarks = eyePoints;
        this.contourLandmarks = contourPts;
        this.enabledFlags = enabledFlags;
        // Deep copies, so later in-place edits of the live arrays, such as writeBackLandmark,
        // leave this baseline untouched.
        this.savedLandmarks = deepCopy(this.landmarks);
        this.savedSecondaryLandmarks = deepCopy(this.secondaryLandmarks);
        this.savedFaceScores = deepCopy(this.faceScores);
        // Copies exactly three angles, one per face slot.
        this.savedFaceAngles = Arrays.copyOf(this.faceAngles, 3);
        this.savedContourLandmarks = deepCopy(this.contourLandmarks);
        this.savedEyeLandmarks = deepCopy(this.eyeLandmarks);

        // Only faceScores[0] is tested, so a result in which only later slots hold faces takes the
        // else branch.
        if (faceScores[0] != null && landmarks != null) {
            float maxScore = faceScores[0][5];
            int bestFaceIndex = 0;

            // Starts from face 0 and replaces the best only on a strictly larger score, so ties
            // keep the lower index.
            for (int i = 0; i < 3; i++) {
                if (faceScores[i] != null) {
                    float current = faceScores[i][5];
                    if (current > maxScore) {
                        maxScore = current;
                        bestFaceIndex = i;
                    }
                }
            }

            int validCount = 0;
            for (float[] pts : landmarks) {
                if (pts != null) validCount++;
            }

            // 234 floats per face; a count of zero gives an empty array.
            float[] sharedLandmarks = new float[validCount * 234];
            // Slots 0 to validCount - 1 go into consecutive 234-float blocks. A null slot inside
            // that range is skipped and leaves its block zero-filled.
            for (int i = 0; i < validCount; i++) {
                if (landmarks[i] != null) {
                    System.arraycopy(landmarks[i], 0, sharedLandmarks, i * 234, 234);
                }
            }

            // Warp level 0 with landmarkWarpEnabled off, so only the two warp centers and radii
            // reach the renderer.
            updateLipWarp(bestFaceIndex, 0.0f);
            updateBlushParams(bestFaceIndex);
            updateContourParams(bestFaceIndex);
            updateSkinParams(bestFaceIndex);
            updateEyeParams(bestFaceIndex);

            if (landmarks != null) {
                // The new model carries the packed points, the face count in its faceIndex field
                // and the chosen face in its angle field. It travels in the bundle under the key
                // maquiagemTask.
                Message msg = Message.obtain(data.getHandler(), 100);
                MaquiagemModel model = new MaquiagemModel();
                model.setPoints(sharedLandmarks);
                model.setFaceIndex(validCount);
                model.setAngle(bestFaceIndex);

                Bundle bundle = new Bundle();
                bundle.putParcelable("maquiagemTask", model);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        } else {
            Message.obtain(data.getHandler(), 106).sendToTarget();
        }
    }

    /**
     * Restores all live arrays from the saved baseline, recomputes the GL parameters for the face
     * at index maxWarpAngle and returns that face's pixel landmarks. The parameter is used as a
     * face slot index from 0 to 2, and the returned array is null for an empty slot.
     */
    public final float[] refreshFacePoints(int maxWarpAngle) {
        resetLandmarkArrays();
        this.landmarks = deepCopy(this.savedLandmarks);
        this.secondaryLandmarks = deepCopy(this.savedSecondaryLandmarks);
        this.faceScores = deepCopy(this.savedFaceScores);
        this.faceAngles = Arrays.copyOf(this.savedFaceAngles, 3);
        this.contourLandmarks = deepCopy(this.savedContourLandmarks);
        this.eyeLandmarks = deepCopy(this.savedEyeLandmarks);

        // An empty face 0 skips the renderer updates, but the restored arrays are already in
        // place.
        if (faceScores[0] == null) return landmarks[maxWarpAngle];
        // Tells the renderer a single face is being edited before its points are updated.
        glRenderer.setFaceCount(1);
        float warpLevel = 0.0f;
        updateLipWarp(maxWarpAngle, warpLevel);
        updateBlushParams(maxWarpAngle);
        updateContourParams(maxWarpAngle);
        updateSkinParams(maxWarpAngle);
        updateEyeParams(maxWarpAngle);
        return landmarks[maxWarpAngle];
    }

    /**
     * Releases the window surface, if any, and detaches the EGL context from this thread. run
     * calls it after the loop ends, before releasing the EGL core. Exceptions are printed so
     * shutdown continues.
     */
    public final void releaseEgl() {
        try {
            if (windowSurface != null) {
                windowSurface.release();
                windowSurface = null;
            }

            eglCore.makeNothingCurrent();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Renders one frame. While captureRequested is set, it copies the frame into pixelBitmap
     * before swapping buffers, so the read sees the frame just drawn. It returns pixelBitmap,
     * which keeps the previous capture when none was requested and is null before the first. A
     * failed swap quits the calling thread's looper through stopRenderer.
     */
    public final Bitmap readFrame() {
        try {
            clearFrame();

            if (captureRequested) {
                // Four bytes per RGBA pixel for the whole viewport.
                ByteBuffer buffer = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.rewind();
                // Reads the currently bound framebuffer at the size recorded by setupGlBuffers.
                GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                if (pixelBitmap == null) {
                    pixelBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                }

                // copyPixelsFromBuffer reads from the buffer's current position, so the position
                // is reset to the start first.
                buffer.rewind();
                pixelBitmap.copyPixelsFromBuffer(buffer);

                Bundle bundle = new Bundle();
                bundle.putParcelable("data", pixelBitmap);
                captureRequested = false;
            }

            // Under EGL's default swap behavior the back buffer's contents are undefined after a
            // swap, so the read above has to happen before this call.
            if (!windowSurface.swapBuffers()) {
                Log.e(TAG, "swapBuffers failed, killing renderer thread");
                stopRenderer();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return pixelBitmap;
    }

    /**
     * Resets both the output and the working copy to the untouched input. outputCanvas and
     * workingCanvas must have been created in the constructor.
     */
    public void drawInputToOutput() {
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            outputCanvas.drawBitmap(inputBitmap, 0, 0, null);
            workingCanvas.drawBitmap(inputBitmap, 0, 0, null);
        }
    }

    /**
     * Restores the baseline landmarks for the model's face slot, loads them into the Face together
     * with the input bitmap, then reapplies that slot's enabled flag.
     */
    public void refreshFaceLandmarks(MaquiagemModel data) {
        if (data != null && data.getFace() != null) {
            float[] updatedPoints = refreshFacePoints(data.getAngle());
            if (updatedPoints != null) {
                data.getFace().setLandmarks(inputBitmap, updatedPoints);
                applyEnabledFlag(data);
            }
        }
    }

    /**
     * Drops the cached brow crops so the next applyEyebrows rebuilds them, then posts message code
     * 105 when the model has a handler.
     */
    public void finishRender(MaquiagemModel data) {
        clearCachedBitmaps();
        if (data != null && data.getHandler() != null) {
            Message.obtain(data.getHandler(), 105).sendToTarget();
        }
    }

    /**
     * Replaces each live array with a fresh, empty three-slot array; the saved baseline is not
     * touched.
     */
    public final void resetLandmarkArrays() {
        this.landmarks = new float[3][];
        this.secondaryLandmarks = new float[3][];
        this.faceScores = new float[3][];
        this.faceAngles = new float[3];
        this.eyeLandmarks = new float[3][];
        this.contourLandmarks = new float[3][];
    }

    /**
     * Sets the face's valid flag from the item's flipped flag. applyLipstick reads that flag to
     * decide whether to clear the second path from the lip mask.
     */
    public void applyFaceSetting(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }
        boolean flipped = data.getItem().isFlipped();
        data.getFace().setValid(flipped);
    }

    /**
     * Zeroes the shared GL state cache and quits the calling thread's looper, which lets run fall
     * through to its cleanup. It must run on the render thread: on a thread without a looper,
     * requireNonNull throws.
     */
    public void stopRenderer() {
        Arrays.fill(GlStateCache.state, 0);
        Looper myLooper = Looper.myLooper();
        Objects.requireNonNull(myLooper);
        myLooper.quit();
    }

    /**
     * Reads a center x, center y and radius from the item's values and inpaints the 2r by 2r
     * square around that center, but only when the square lies fully inside outputBitmap. Example:
     * center (100, 80) and radius 20 on a 200 by 200 output give a 40 by 40 crop at (80, 60).
     * Radius 90 at the same center fails the left-edge test, and nothing is drawn. The crop is
     * processed natively and drawn back at its corner.
     */
    public void inpaintArea(MaquiagemModel data) {
        int centerX = data.getItem().getValues()[0];
        int centerY = data.getItem().getValues()[1];
        int radius = data.getItem().getValues()[2];
        int left = centerX - radius;
        if (left >= 0 && centerX + radius <= outputBitmap.getWidth()) {
            int top = centerY - radius;
            if (top >= 0 && centerY + radius <= outputBitmap.getHeight()) {
                Bitmap patchBitmap = Bitmap.createBitmap(outputBitmap, left, top, radius * 2, radius * 2);
                MaquiagemJNI.inpaintRegion(patchBitmap, radius, 3);
                outputCanvas.drawBitmap(patchBitmap, left, top, null);
            }
        }
    }

    /**
     * Records the output size, initializes the renderer once, resizes its output, and builds the
     * vertex and texture-coordinate buffers that clearFrame draws with. It needs a current EGL
     * context, so it follows createWindowSurface. Any exception is printed and reported as message
     * code 107 when the model has a handler.
     */
    public void setupGlBuffers(int width, int height, MaquiagemModel data) {
        try {
            viewWidth = width;
            viewHeight = height;
            // init runs only on the first call; later calls just update the output size below.
            if (!glRenderer.isInitialized()) {
                glRenderer.setInputSize(viewWidth, viewHeight);
                glRenderer.init();
            }

            glRenderer.onOutputSizeChanged(width, height);

            float[] vertices = VertexCoords.VERTICES;
            // Four bytes per float, in native byte order as GL expects for client memory.
            ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4)
                    .order(ByteOrder.nativeOrder());
            vertexBuffer = bb.asFloatBuffer();
            vertexBuffer.put(vertices).position(0);

            ByteBuffer texb = ByteBuffer.allocateDirect(TexCoords.NO_ROTATION.length * 4)
                    .order(ByteOrder.nativeOrder());
            texCoordBuffer = texb.asFloatBuffer();

            // Texture coordinates for the unrotated, unflipped input
            float[] textureVertices = TexCoordFactory.getRotation(Rotation.NORMAL, false, false);

            texCoordBuffer.clear();
            texCoordBuffer.put(textureVertices).position(0);

            GLES20.glViewport(0, 0, viewWidth, viewHeight);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain(data.getHandler(), 107);
            // Message.obtain with a null handler gives a message without a target, and
            // sendToTarget on it would throw, so the send is skipped.
            if (msg != null && msg.getTarget() != null) {
                msg.sendToTarget();
            }
        }
    }

    /**
     * Wraps the holder's surface in an EGL window surface and makes it current on the calling
     * thread. It then creates both textures from inputBitmap, which needs that current context. A
     * texture failure is thrown and caught by the catch below, so it is only printed.
     */
    public void createWindowSurface(SurfaceHolder holder) {
        try {
            windowSurface = new WindowSurface(eglCore, holder.getSurface(), false);
            windowSurface.makeCurrent();

            if (!createTextures(inputBitmap)) {
                throw new RuntimeException("Error creating source texture");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Deletes both textures, then releases the window surface and detaches the context. GL effects
     * need createWindowSurface again afterwards.
     */
    public void releaseResources() {
        int textureCount = this.textureIds.length;
        GLES20.glDeleteTextures(textureCount, this.textureIds, 0);
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }

        eglCore.makeNothingCurrent();
    }

    /**
     * Sends the renderer two normalized points of the chosen face (points 16 and 93) and a radius
     * of 0.7 times their distance. Before measuring, x is multiplied by CameraConfig.width /
     * CameraConfig.height. Example: with width 720 and height 1280, an x of 0.3 becomes 0.16875.
     * With an empty slot both points become -100, their scaled x values match, and the radius is
     * 0.
     */
    public final void updateSkinParams(int maxWarpAngle) {
        float[] leftPoint = new float[]{0.0f, 0.0f};
        float[] rightPoint = new float[]{0.0f, 0.0f};
        float[] regionWidth = new float[]{0.0f};

        if (landmarks[maxWarpAngle] != null) {
            leftPoint[0] = landmarks[maxWarpAngle][32] / (float) inputBitmap.getWidth();
            leftPoint[1] = landmarks[maxWarpAngle][33] / (float) inputBitmap.getHeight();
            rightPoint[0] = landmarks[maxWarpAngle][186] / (float) inputBitmap.getWidth();
            rightPoint[1] = landmarks[maxWarpAngle][187] / (float) inputBitmap.getHeight();
        } else {
            leftPoint[0] = -100.0f;
            leftPoint[1] = -100.0f;
            rightPoint[0] = -100.0f;
            rightPoint[1] = -100.0f;
        }

        float adjustedRightX = (rightPoint[0] * CameraConfig.width) / (float) CameraConfig.height;
        float adjustedLeftX = (leftPoint[0] * CameraConfig.width) / (float) CameraConfig.height;
        regionWidth[0] = distance(adjustedRightX, rightPoint[1], adjustedLeftX, leftPoint[1]) * 0.7f;

        glRenderer.setSkinLeftPoint(leftPoint);
        glRenderer.setSkinRightPoint(rightPoint);
        glRenderer.setSkinRadius(regionWidth);
    }

    /**
     * Places two warp centers from eyeLandmarks (entries 0,1 as the right point and 2,3 as the
     * left), normalized by the input size. Its radii come from landmarkDistance between points 52
     * and 55 and between 58 and 61; all six values become -100 without eyeLandmarks. When
     * landmarkWarpEnabled is set, it also pulls nine points toward each center with strength
     * maxWarpDistance and stores the pixel results in warpedPoints.
     */
    public final void updateLipWarp(int maxWarpAngle, float maxWarpDistance) {
        float[] rightLipPoint = new float[]{0f, 0f};
        float[] leftLipPoint = new float[]{0f, 0f};
        float[] warpRegionRadius = new float[]{0f, 0f};

        if (eyeLandmarks[maxWarpAngle] != null) {
            rightLipPoint[0] = eyeLandmarks[maxWarpAngle][0] / (float) inputBitmap.getWidth();
            rightLipPoint[1] = eyeLandmarks[maxWarpAngle][1] / (float) inputBitmap.getHeight();
            leftLipPoint[0] = eyeLandmarks[maxWarpAngle][2] / (float) inputBitmap.getWidth();
            leftLipPoint[1] = eyeLandmarks[maxWarpAngle][3] / (float) inputBitmap.getHeight();
            warpRegionRadius[0] = landmarkDistance(landmarks, maxWarpAngle, 52, 55);
            warpRegionRadius[1] = landmarkDistance(landmarks, maxWarpAngle, 58, 61);
        } else {
            rightLipPoint[0] = -100.0f;
            rightLipPoint[1] = -100.0f;
            leftLipPoint[0] = -100.0f;
            leftLipPoint[1] = -100.0f;
            warpRegionRadius[0] = -100.0f;
            warpRegionRadius[1] = -100.0f;
        }

        glRenderer.setWarpPointRight(rightLipPoint);
        glRenderer.setWarpPointLeft(leftLipPoint);
        glRenderer.setWarpRadius(warpRegionRadius);

        if (landmarkWarpEnabled) {
            List<PointF> upperLipPoints = new ArrayList<>();
            // Points 52 to 57, then 72 to 74, give nine points. They are normalized because
            // pullPointsToward works in 0..1 space.
            for (int idx = 52; idx < 58; idx++) {
                upperLipPoints.add(new PointF(landmarks[maxWarpAngle][idx * 2] / (float) inputBitmap.getWidth(),
                        landmarks[maxWarpAngle][idx * 2 + 1] / (float) inputBitmap.getHeight()));
            }

            for (int idx = 72; idx < 75; idx++) {
                upperLipPoints.add(new PointF(landmarks[maxWarpAngle][idx * 2] / (float) inputBitmap.getWidth(),
                        landmarks[maxWarpAngle][idx * 2 + 1] / (float) inputBitmap.getHeight()));
            }

            // Points 58 to 63, then 75 to 77: the nine points pulled toward the left center.
            List<PointF> lowerLipPoints = new ArrayList<>();
            for (int idx = 58; idx < 64; idx++) {
                lowerLipPoints.add(new PointF(landmarks[maxWarpAngle][idx * 2] / (float) inputBitmap.getWidth(),
                        landmarks[maxWarpAngle][idx * 2 + 1] / (float) inputBitmap.getHeight()));
            }

            for (int idx = 75; idx < 78; idx++) {
                lowerLipPoints.add(new PointF(landmarks[maxWarpAngle][idx * 2] / (float) inputBitmap.getWidth(),
                        landmarks[maxWarpAngle][idx * 2 + 1] / (float) inputBitmap.getHeight()));
            }

            // height / width, so a 720 by 1280 input gives about 1.78; pullPointsToward multiplies
            // y by it before measuring.
            float aspectRatio = (float) inputBitmap.getHeight() / (float) inputBitmap.getWidth();
            // Each group uses its own center and radius. With a -100 radius no point moves, but
            // each point is still converted to pixels.
            List<PointF> warpedUpperPoints = pullPointsToward(upperLipPoints, rightLipPoint, warpRegionRadius[0], maxWarpDistance, aspectRatio);
            List<PointF> warpedLowerPoints = pullPointsToward(lowerLipPoints, leftLipPoint, warpRegionRadius[1], maxWarpDistance, aspectRatio);

            // Upper point k goes to entries 2k and 2k + 1, and lower point k to 2k + 18 and 2k +
            // 19; applyWarpedLandmarks reads this layout back.
            for (int idx = 0; idx < 9; idx++) {
                warpedPoints[idx * 2] = warpedUpperPoints.get(idx).x;
                warpedPoints[idx * 2 + 1] = warpedUpperPoints.get(idx).y;
                warpedPoints[idx * 2 + 18] = warpedLowerPoints.get(idx).x;
                warpedPoints[idx * 2 + 19] = warpedLowerPoints.get(idx).y;
            }
        }
    }

    /**
     * Sends the renderer normalized points 10 and 22 of the chosen face, plus 0.7 times their
     * distance measured with x scaled by CameraConfig.width / CameraConfig.height. The guard tests
     * faceScores rather than landmarks, so a face with scores must also have landmarks. Without
     * scores both points are -100 and the distance is 0.
     */
    public final void updateEyeParams(int maxWarpAngle) {
        float[] leftEyePoint = new float[]{0.0f, 0.0f};
        float[] rightEyePoint = new float[]{0.0f, 0.0f};
        float[] eyeDistance = new float[]{0.0f};

        if (faceScores[maxWarpAngle] != null) {
            leftEyePoint[0] = landmarks[maxWarpAngle][20] / (float) inputBitmap.getWidth();
            leftEyePoint[1] = landmarks[maxWarpAngle][21] / (float) inputBitmap.getHeight();
            rightEyePoint[0] = landmarks[maxWarpAngle][44] / (float) inputBitmap.getWidth();
            rightEyePoint[1] = landmarks[maxWarpAngle][45] / (float) inputBitmap.getHeight();
        } else {
            leftEyePoint[0] = -100.0f;
            leftEyePoint[1] = -100.0f;
            rightEyePoint[0] = -100.0f;
            rightEyePoint[1] = -100.0f;
        }

        float adjustedLeftX = (leftEyePoint[0] * CameraConfig.width) / (float) CameraConfig.height;
        float adjustedRightX = (rightEyePoint[0] * CameraConfig.width) / (float) CameraConfig.height;
        eyeDistance[0] = distance(adjustedLeftX, leftEyePoint[1], adjustedRightX, rightEyePoint[1]) * 0.7f;

        glRenderer.setLeftEyePoint(leftEyePoint);
        glRenderer.setRightEyePoint(rightEyePoint);
        glRenderer.setEyeDistance(eyeDistance);
    }

    /**
     * Overwrites texture 1 in place from the given bitmap at offset 0,0. texSubImage2D needs the
     * bitmap to fit inside the size createTextures allocated, which is inputBitmap's size. A null
     * bitmap is ignored.
     */
    public final void uploadToTexture(Bitmap bitmap) {
        if (textureUploadDisabled) {
            return;
        }
        if (bitmap != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[1]);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        }
    }

    /**
     * Turns the item's color value into a warp strength of (value - 50) / 50, so 0 gives -1, 50
     * gives 0 and 100 gives 1. It runs computeEyeWarp for the model's face slot and writes the 18
     * resulting points into the face's landmarks 52 to 63 and 72 to 77. Example: value 75 gives
     * 0.5, which computeEyeWarp turns into -0.2 for the pull.
     */
    public void applyWarpedLandmarks(MaquiagemModel data) {
        if (data == null || data.getFace() == null)
            return;

        Face face = data.getFace();
        int slider = data.getItem().getColor();
        float normalized = (slider - 50f) / 50f;

        // When the slot has no scores, computeEyeWarp returns warpedPoints as the previous warp
        // left it, or zeros before any warp, and those values are written.
        float[] warped = computeEyeWarp(data.getAngle(), normalized);
        if (warped == null || face == null)
            return;

        // Landmarks 52 to 57 take warped points 0 to 5.
        for (int i = 52; i < 58; i++) {
            Landmark lm = face.getLandmarks().get(i);
            lm.setPosition(warped[(i - 52) * 2], warped[(i - 52) * 2 + 1]);
        }

        // Landmarks 72 to 74 take warped points 6 to 8, since i - 66 maps 72 to 6.
        for (int i = 72; i < 75; i++) {
            Landmark lm = face.getLandmarks().get(i);
            lm.setPosition(warped[(i - 66) * 2], warped[(i - 66) * 2 + 1]);
        }

        // Landmarks 58 to 63 take warped points 9 to 14, since i - 49 maps 58 to 9, the start of
        // the lower group.
        for (int i = 58; i < 64; i++) {
            Landmark lm = face.getLandmarks().get(i);
            lm.setPosition(warped[(i - 49) * 2], warped[(i - 49) * 2 + 1]);
        }

        // Landmarks 75 to 77 take warped points 15 to 17, since i - 60 maps 75 to 15.
        for (int i = 75; i < 78; i++) {
            Landmark lm = face.getLandmarks().get(i);
            lm.setPosition(warped[(i - 60) * 2], warped[(i - 60) * 2 + 1]);
        }
    }

    /**
     * Renders with neutral brightness, filter and smoothing and full foundation alpha, reads the
     * frame back and paints it over the whole output. applyFoundation calls it right after
     * uploading its mask to texture 1.
     */
    public final void drawFrame() {
        glRenderer.setBrightness(0.0f);
        glRenderer.setFilterLevel(0);
        glRenderer.setSmoothing(0.0f);
        glRenderer.setFoundationAlpha(1.0f);

        captureRequested = true;
        Bitmap result = readFrame();
        if (result != null && !result.isRecycled()) {
            outputCanvas.drawBitmap(result, 0, 0, null);
        }
    }

    /**
     * Turns landmarkWarpEnabled on around one round of parameter updates only, so the point pull
     * runs here and nowhere else. The strength is scaled by -0.4, which makes pullPointsToward
     * push points away from the warp centers for a positive input. It returns the shared
     * warpedPoints array itself, so the next call overwrites what the caller holds.
     */
    public final float[] computeEyeWarp(int angleIndex, float strength) {
        landmarkWarpEnabled = true;
        if (faceScores[angleIndex] != null) {
            updateLipWarp(angleIndex, strength * -0.4f);
            updateBlushParams(angleIndex);
            updateContourParams(angleIndex);
            updateSkinParams(angleIndex);
            updateEyeParams(angleIndex);
        }
        landmarkWarpEnabled = false;
        return warpedPoints;
    }

    /**
     * Writes the item's anchor point into the live landmark array at the item's order index and
     * replaces the face's landmark at that index with the anchor. Only the live array changes;
     * refreshFacePoints restores the baseline and drops the edit.
     */
    public void writeBackLandmark(MaquiagemModel data) {
        if (landmarks != null && landmarks[data.getAngle()] != null && landmarks[data.getAngle()].length != 0) {
            landmarks[data.getAngle()][data.getItem().getOrder() * 2] = data.getItem().getAnchor().getPoint().x;
            landmarks[data.getAngle()][data.getItem().getOrder() * 2 + 1] = data.getItem().getAnchor().getPoint().y;
        }

        if (data.getFace() != null) {
            data.getFace().getLandmarks().set(data.getItem().getOrder(), data.getItem().getAnchor());
        }
    }

    /**
     * Linear interpolation: ratio 0 gives start and 1 gives end. Example: (0, 0) to (10, 20) at
     * 0.6 gives (6, 12).
     */
    public final PointF interpolatePoint(Landmark start, Landmark end, float ratio) {
        float startX = start.getPoint().x;
        float startY = start.getPoint().y;
        float endX = end.getPoint().x;
        float endY = end.getPoint().y;
        return new android.graphics.PointF(startX + (endX - startX) * ratio, startY + (endY - startY) * ratio);
    }

    /**
     * Sends five normalized points of the chosen face: points 48 and 54 directly, plus the
     * midpoints of points 50 and 58, 52 and 56, and 51 and 57 through averageNormalized. All
     * become -100 when the face has no scores.
     */
    public final void updateContourParams(int maxWarpAngle) {
        float[] noseBridge = new float[]{0.0f, 0.0f};
        float[] upperBarHint = new float[]{0.0f, 0.0f};
        float[] lowerBarHint = new float[]{0.0f, 0.0f};
        float[] leftBrowNorm = new float[]{0.0f, 0.0f};
        float[] rightBrowNorm = new float[]{0.0f, 0.0f};

        if (faceScores[maxWarpAngle] != null) {
            noseBridge[0] = landmarks[maxWarpAngle][96] / (float) inputBitmap.getWidth();
            noseBridge[1] = landmarks[maxWarpAngle][97] / (float) inputBitmap.getHeight();
            upperBarHint[0] = landmarks[maxWarpAngle][108] / (float) inputBitmap.getWidth();
            upperBarHint[1] = landmarks[maxWarpAngle][109] / (float) inputBitmap.getHeight();
            leftBrowNorm[0] = averageNormalized(maxWarpAngle, 50, 58, true);
            leftBrowNorm[1] = averageNormalized(maxWarpAngle, 50, 58, false);
            rightBrowNorm[0] = averageNormalized(maxWarpAngle, 52, 56, true);
            rightBrowNorm[1] = averageNormalized(maxWarpAngle, 52, 56, false);
            lowerBarHint[0] = averageNormalized(maxWarpAngle, 51, 57, true);
            lowerBarHint[1] = averageNormalized(maxWarpAngle, 51, 57, false);
        } else {
            noseBridge[0] = -100.0f;
            noseBridge[1] = -100.0f;
            upperBarHint[0] = -100.0f;
            upperBarHint[1] = -100.0f;
            leftBrowNorm[0] = -100.0f;
            leftBrowNorm[1] = -100.0f;
            rightBrowNorm[0] = -100.0f;
            rightBrowNorm[1] = -100.0f;
            lowerBarHint[0] = -100.0f;
            lowerBarHint[1] = -100.0f;
        }

        glRenderer.setNoseBridgePoint(noseBridge);
        glRenderer.setLeftBrowPoint(leftBrowNorm);
        glRenderer.setLowerBarPoint(lowerBarHint);
        glRenderer.setRightBrowPoint(rightBrowNorm);
        glRenderer.setUpperBarPoint(upperBarHint);
    }

    /**
     * Draws the face overlay twice with the item's color value, once with the last argument true
     * and once with it false.
     */
    public void drawFaceEffect(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }
        MaqHelper.drawFaceOverlay(outputBitmap, data.getFace(), data.getItem().getColor(), outputCanvas, true);
        MaqHelper.drawFaceOverlay(outputBitmap, data.getFace(), data.getItem().getColor(), outputCanvas, false);
    }

    /**
     * Sends normalized points 33, 31 and 35 of the chosen face through setNosePoint,
     * setLeftMouthPoint and setRightMouthPoint, after moving the last two apart along their own
     * line. It also sends two radii: 1.8 times each moved point's distance to point 33, with x
     * scaled by CameraConfig.width / CameraConfig.height. An empty slot gives -100 everywhere; the
     * spread is then 0 and both radii are 0.
     */
    public final void updateBlushParams(int maxWarpAngle) {
        float[] noseNorm = new float[]{0.0f, 0.0f};
        float[] leftMousePoint = new float[]{0.0f, 0.0f};
        float[] rightMousePoint = new float[]{0.0f, 0.0f};
        float[] opencvLandMarkNorm = new float[]{0.0f, 0.0f};

        if (landmarks[maxWarpAngle] != null) {
            noseNorm[0] = landmarks[maxWarpAngle][66] / (float) inputBitmap.getWidth();
            noseNorm[1] = landmarks[maxWarpAngle][67] / (float) inputBitmap.getHeight();
            leftMousePoint[0] = landmarks[maxWarpAngle][62] / (float) inputBitmap.getWidth();
            leftMousePoint[1] = landmarks[maxWarpAngle][63] / (float) inputBitmap.getHeight();
            rightMousePoint[0] = landmarks[maxWarpAngle][70] / (float) inputBitmap.getWidth();
            rightMousePoint[1] = landmarks[maxWarpAngle][71] / (float) inputBitmap.getHeight();

        } else {
            noseNorm[0] = -100.0f;
            noseNorm[1] = -100.0f;
            leftMousePoint[0] = -100.0f;
            leftMousePoint[1] = -100.0f;
            rightMousePoint[0] = -100.0f;
            rightMousePoint[1] = -100.0f;
        }

        // Widen the segment between both points by 15% on each side
        float deltaX = (rightMousePoint[0] - leftMousePoint[0]) * 0.15f;
        float deltaY = (rightMousePoint[1] - leftMousePoint[1]) * 0.15f;
        // Example: x values 0.4 and 0.6 give a step of 0.03, so they become 0.37 and 0.63 and the
        // segment grows from 0.2 to 0.26.
        leftMousePoint[0] -= deltaX;
        leftMousePoint[1] -= deltaY;
        rightMousePoint[0] += deltaX;
        rightMousePoint[1] += deltaY;


        float blushScale = 1.8f;

        // blushScale 1.8 times the scaled distance from each moved point to point 33.
        opencvLandMarkNorm[0] = distance(
                leftMousePoint[0] * (float) CameraConfig.width / (float) CameraConfig.height,
                leftMousePoint[1],
                noseNorm[0] * (float) CameraConfig.width / (float) CameraConfig.height,
                noseNorm[1]) * blushScale;

        opencvLandMarkNorm[1] = distance(
                rightMousePoint[0] * (float) CameraConfig.width / (float) CameraConfig.height,
                rightMousePoint[1],
                noseNorm[0] * (float) CameraConfig.width / (float) CameraConfig.height,
                noseNorm[1]) * blushScale;

        glRenderer.setNosePoint(noseNorm);
        glRenderer.setLeftMouthPoint(leftMousePoint);
        glRenderer.setRightMouthPoint(rightMousePoint);
        glRenderer.setBlushRadius(opencvLandMarkNorm);
    }

    /**
     * Restores the output from the working copy saved by drawOutputToWorking or made in the
     * constructor.
     */
    public void drawWorkingCopy() {
        if (workingBitmap != null && !workingBitmap.isRecycled()) {
            outputCanvas.drawBitmap(workingBitmap, 0, 0, null);
        }
    }

    /**
     * Replaces texture 0 with the current outputBitmap when a model is given; the output must fit
     * inside the texture allocated from inputBitmap.
     */
    public void uploadOutputTexture(MaquiagemModel data) {
        if (textureUploadDisabled)
            return;
        if (data != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, outputBitmap);
        }
    }

    /**
     * Saves the current output into the working copy so drawWorkingCopy can restore it.
     */
    public void drawOutputToWorking() {
        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            workingCanvas.drawBitmap(outputBitmap, 0, 0, null);
        }
    }

    /**
     * Blocks until run has created the handler and EGL core and set ready. The loop rechecks the
     * flag after each wake-up, so a spurious wake-up does not release it early. An interrupt is
     * printed and the wait continues.
     */
    public void waitUntilReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Generates two textures and fills both from the same bitmap at full size with nearest
     * filtering, so later texSubImage2D uploads must fit that size. It returns false only when
     * glGetError reports an error right after generation. It needs a current EGL context.
     */
    public final boolean createTextures(Bitmap bitmap) {
        GLES20.glGenTextures(2, textureIds, 0);
        GlUtil.checkGlError("glGenTextures");

        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Log.e(TAG, "glGenTextures failed creating srcTexture");
            return false;
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, 0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, 0);
        }
        return true;
    }

    /**
     * Copies the outer array and each non-null row. Null rows stay null, and a null source returns
     * null.
     */
    public final float[][] deepCopy(float[][] source) {
        if (source == null) return null;
        float[][] result = new float[source.length][];
        for (int i = 0; i < source.length; i++) {
            if (source[i] != null) {
                result[i] = Arrays.copyOf(source[i], source[i].length);
            }
        }
        return result;
    }

    /**
     * Posts message code 101 with the model's dirty flag, boxed, as the message object.
     */
    public void notifyFaceUpdate(MaquiagemModel data) {
        Message msg = Message.obtain(data.getHandler(), 101);
        msg.obj = data.isDirty();
        msg.sendToTarget();
    }

    /**
     * Clears to transparent black at the recorded view size, then draws both textures with the
     * buffers from setupGlBuffers. It needs setupGlBuffers and createTextures to have run.
     */
    public final void clearFrame() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClear(16384 | 256);
        GlUtil.checkGlError("Clear target");
        glRenderer.draw(this.textureIds, vertexBuffer, texCoordBuffer);
    }

    /**
     * Draws the item's pattern layer on the output twice: first over the face's lip landmarks,
     * then over its nose landmarks.
     */
    public void applyEyeColor(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        MaqHelper.drawPatternLayer(data.getFace(), outputBitmap, data.getFace().getLipLandmarks(), data.getItem(), outputCanvas);
        MaqHelper.drawPatternLayer(data.getFace(), outputBitmap, data.getFace().getNoseLandmarks(), data.getItem(), outputCanvas);
    }

    /**
     * Paints a shading image, then a highlight image, both chosen by the item's alpha value from
     * drawable resources, over a crop around the face. Each image is scaled to the span from
     * landmark 2 to landmark 30, centered on landmark 44 and rotated to that span. The shading is
     * tinted in with MakeupUtils.tintPixels and the highlight is soft-light blended over the
     * result. Both use strength color / 150 and colors from the contour palette entry picked by
     * the density value.
     */
    public void applyContour(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Face face = data.getFace();
        Bitmap outBitmap = outputBitmap;
        MaquiagemItem item = data.getItem();

        // Density 0 or alpha 0 means no contour; the method returns before any bitmap is
        // allocated.
        if (item.getDensity() == 0 || item.getAlpha() == 0) {
            return;
        }

        // The face bounds are scaled about the image origin, not the face center: left and top by
        // 0.8, right and bottom by 1.2, then clamped to the output. Example: bounds 200, 300, 500,
        // 700 on a 720 by 1280 output give 160, 240, 600, 840.
        int left = Math.max((int) (face.getBounds().left * 0.8f), 0);
        int top = Math.max((int) (face.getBounds().top * 0.8f), 0);
        int right = Math.min((int) (face.getBounds().right * 1.2f), outBitmap.getWidth());
        int bottom = Math.min((int) (face.getBounds().bottom * 1.2f), outBitmap.getHeight());
        Rect cropRect = new Rect(left, top, right, bottom);

        Bitmap tempBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        // The black background stays wherever the shading image does not cover the crop.
        tempCanvas.drawColor(Color.BLACK);

        // getIdentifier returns 0 when no drawable has that name, the decode then gives null, and
        // the check below turns that into an early return.
        Bitmap shadeBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                context.getResources().getIdentifier(
                        "contour" + item.getAlpha(), "drawable", context.getPackageName()));
        if (shadeBitmap == null || shadeBitmap.isRecycled() || tempBitmap.isRecycled() ||
                outBitmap.isRecycled() || cropRect.width() < 1 || cropRect.height() < 1) {
            return;
        }

        Matrix drawMatrix = new Matrix();
        float xStart = face.getLandmarks().get(2).getPoint().x - cropRect.left;
        float yStart = face.getLandmarks().get(2).getPoint().y - cropRect.top;
        float xFinish = face.getLandmarks().get(30).getPoint().x - cropRect.left;
        float yFinish = face.getLandmarks().get(30).getPoint().y - cropRect.top;

        // The target width is the pixel span between landmarks 2 and 30, so scaleFactor maps the
        // image's width onto it. Example: a 300 px span and a 600 px wide image give 0.5.
        float imageWidth = (float) Math.sqrt(Math.pow(xFinish - xStart, 2) + Math.pow(yFinish - yStart, 2));
        float scaleFactor = imageWidth / (float) shadeBitmap.getWidth();
        float[] intersection = new float[]{
                face.getLandmarks().get(44).getPoint().x - cropRect.left,
                face.getLandmarks().get(44).getPoint().y - cropRect.top
        };

        // Scale first, then translate so the scaled image is centered on landmark 44, then rotate
        // about that same center so the centering survives the rotation.
        drawMatrix.preScale(scaleFactor, scaleFactor);
        drawMatrix.postTranslate(
                intersection[0] - shadeBitmap.getWidth() * scaleFactor * 0.5f,
                intersection[1] - shadeBitmap.getHeight() * scaleFactor * 0.5f);
        // angleBetween adds 90 degrees, so a span pointing straight right gives 90, and the -90
        // below leaves the image unrotated.
        float rotationAngle = angleBetween(
                face.getLandmarks().get(2).getPoint(),
                face.getLandmarks().get(30).getPoint());
        drawMatrix.postRotate(rotationAngle - 90F, intersection[0], intersection[1]);
        tempCanvas.drawBitmap(shadeBitmap, drawMatrix, null);

        // Both arrays cover the crop row by row, with a stride equal to the crop width.
        int[] targetPixels = new int[cropRect.width() * cropRect.height()];
        int[] overlayPixels = new int[cropRect.width() * cropRect.height()];
        outBitmap.getPixels(targetPixels, 0, cropRect.width(), cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        tempBitmap.getPixels(overlayPixels, 0, cropRect.width(), 0, 0, cropRect.width(), cropRect.height());
        // Example: color 75 gives 0.5, and color 150 gives 1.0.
        float alphaFactor = data.getItem().getColor() / 150f;
        // Entry 1 of the palette's color codes tints the shading; entry 0 is used for the
        // highlight below.
        MakeupUtils.tintPixels(targetPixels, overlayPixels, MaqHelper.ColorPaletteColorContour.values()[data.getItem().getDensity()].getArrColorCode()[1], alphaFactor);
        tempBitmap.setPixels(targetPixels, 0, cropRect.width(), 0, 0, cropRect.width(), cropRect.height());
        outputCanvas.drawBitmap(tempBitmap, cropRect.left, cropRect.top, null);

        // The temporary bitmap is cleared to black again and redrawn with the highlight through
        // the same matrix, so both images share one placement.
        tempCanvas.drawColor(Color.BLACK);
        Bitmap lightMapBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                context.getResources().getIdentifier(
                        "highlight" + data.getItem().getAlpha(), "drawable", context.getPackageName()));
        tempCanvas.drawBitmap(lightMapBitmap, drawMatrix, null);

        tempBitmap.getPixels(overlayPixels, 0, cropRect.width(), 0, 0, cropRect.width(), cropRect.height());
        // The output is read again after the shading pass, so the highlight blends over the shaded
        // result.
        outBitmap.getPixels(targetPixels, 0, cropRect.width(), cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        MakeupUtils.blendSoftLightFloat(targetPixels, overlayPixels, MaqHelper.ColorPaletteColorContour.values()[data.getItem().getDensity()].getArrColorCode()[0], alphaFactor);
        tempBitmap.setPixels(targetPixels, 0, cropRect.width(), 0, 0, cropRect.width(), cropRect.height());
        outputCanvas.drawBitmap(tempBitmap, cropRect.left, cropRect.top, null);

        tempBitmap.recycle();
        lightMapBitmap.recycle();
    }

    /**
     * Turns off the view's eye flag and returns when the density value is 0. Otherwise it draws
     * the lens image through MaqHelper.drawEyeColor, using both eye landmark lists and the nose
     * tip and chin center points. The call's return value becomes the face's score.
     */
    public void applyEyeLens(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        if (data.getItem().getDensity() == 0) {
            data.getView().isEyeEnabled = false;
            return;
        }

        // Decoded as mutable and cached in lensBitmap; decoded again only after it is recycled.
        if (lensBitmap == null || lensBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            lensBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.beauty_lens, options);
        }

        data.getFace().setScore(MaqHelper.drawEyeColor(lensBitmap, data.getFace().getLeftEye(),
                data.getFace().getNoseTip().getPoint(), data.getFace().getRightEye(),
                data.getFace().getChinCenter().getPoint(), outputBitmap, data.getItem(), data.getView()));
    }

    /**
     * Builds warped eyelash bitmaps and placement matrices for both eyes and gives them to the
     * view with one tinted paint. Alpha 0 turns off the view's eyelash flag instead. The rebuild
     * runs only when item.enabled is set. Otherwise the matrices and bitmaps from the previous
     * call are handed over again with a fresh paint.
     */
    public void applyEyelash(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        if (data.getItem().getAlpha() == 0) {
            data.getView().isEyelashEnabled = false;
            return;
        }

        // === LEFT EYELASH TRANSFORM ===
        if (data.getItem().enabled) {
            this.leftEyelashMatrix = new Matrix();
            List<Landmark> leftEye = data.getFace().getLeftEye();

            Path splinePath = MakeupUtils.buildHalfSplinePath(leftEye);
            Rect bounds = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);

            // Eye width in pixels between eye points 0 and 4, against the pattern's reference
            // length sqrt(156² + 20²), about 157.3. scale = reference / measured brings the eye up
            // to pattern size; example: a 78.6 px eye gives a scale of about 2.
            this.measuredLength = Math.sqrt(Math.pow(leftEye.get(0).getPoint().x - leftEye.get(4).getPoint().x, 2)
                    + Math.pow(leftEye.get(0).getPoint().y - leftEye.get(4).getPoint().y, 2));
            this.referenceLength = Math.sqrt(Math.pow(156, 2) + Math.pow(20, 2));
            this.scale = (float) this.referenceLength / (float) this.measuredLength;

            Matrix transform = new Matrix();
            // Scaling the eye path about its own center to pattern size makes the eye points
            // comparable with the fixed pattern coordinates used as warp targets.
            transform.setScale(scale, scale, bounds.centerX(), bounds.centerY());
            splinePath.transform(transform);

            Rect cropRect = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);
            // Moving the crop origin back by (229, 207) means an eye point at the scaled bounds'
            // corner lands on referenceControl once the origin is subtracted below.
            cropRect.left -= 229;
            cropRect.top -= 207;
            float[] referenceControl = new float[]{229, 207};

            Bitmap rawSrc = BitmapFactory.decodeResource(context.getResources(),
                    MaqHelper.PatternPaletteEyelash.values()[data.getItem().getAlpha()].getPatternCode());
            this.patternBitmap = rawSrc;
            // A mutable copy is warped in place, while the raw decode stays in patternBitmap for
            // the mirrored right eye.
            this.leftEyelashBitmap = rawSrc.copy(rawSrc.getConfig(), true);
            final float[] pLeft = {leftEye.get(0).getPoint().x, leftEye.get(0).getPoint().y};
            transform.mapPoints(pLeft);
            final float[] pRight = {leftEye.get(1).getPoint().x, leftEye.get(1).getPoint().y};
            transform.mapPoints(pRight);

            // Clip to bounds
            pLeft[0] -= cropRect.left;
            // A point left of or above the crop is clamped to 0, so the warp gets no negative
            // coordinates.
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            FaceWarper warper = new FaceWarper();
            FaceWarper.WarpRegion[] sourceRegions = new FaceWarper.WarpRegion[6];
            FaceWarper.WarpRegion[] targetRegions = new FaceWarper.WarpRegion[6];

            // Six source segments follow eye points 0, 1, 3, 4, 5, 7 and back to 0. Each is paired
            // by index with a target segment between fixed pattern points that start and end at
            // (229, 207).
            sourceRegions[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = leftEye.get(3).getPoint().x;
            pLeft[1] = leftEye.get(3).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];
            float[] p1 = {265, 183};
            targetRegions[0] = new FaceWarper.WarpRegion(referenceControl[0], referenceControl[1], p1[0], p1[1]);

            sourceRegions[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = leftEye.get(4).getPoint().x;
            pRight[1] = leftEye.get(4).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];
            float[] p2 = {329, 187};
            targetRegions[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            sourceRegions[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = {385, 227};
            targetRegions[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = leftEye.get(5).getPoint().x;
            pLeft[1] = leftEye.get(5).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceRegions[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = {323, 237};
            targetRegions[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = leftEye.get(7).getPoint().x;
            pRight[1] = leftEye.get(7).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            sourceRegions[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = {276, 237};
            targetRegions[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = leftEye.get(0).getPoint().x;
            pLeft[1] = leftEye.get(0).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceRegions[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p6 = {229, 207};
            targetRegions[5] = new FaceWarper.WarpRegion(p5[0], p5[1], p6[0], p6[1]);

            warper.setSourceRegions(sourceRegions);
            warper.setTargetRegions(targetRegions);

            // If the regions are not in place, the method returns before the view is updated, so
            // the view keeps its previous eyelash state.
            if (warper.getSourceRegions() == null || warper.getTargetRegions() == null) {
                return;
            }

            warper.warp(leftEyelashBitmap, leftEyelashBitmap.getWidth(), leftEyelashBitmap.getHeight());

            if (leftEyelashBitmap == null || leftEyelashBitmap.isRecycled()) {
                return;
            }

            // The inverse ratio, measured / reference, now shrinks the warped pattern back to eye
            // size.
            scale = (float) measuredLength / (float) referenceLength;
            leftEyelashMatrix.preScale(scale, scale);

            // With a pure uniform scale, mapRadius returns the radius times the scale, so x and y
            // are the scaled offsets of (229, 207); with scale 0.5 they are 114.5 and 103.5.
            // Translating by the eye bounds' corner minus that offset puts (229, 207) on that
            // corner.
            float x = leftEyelashMatrix.mapRadius(229);
            float y = leftEyelashMatrix.mapRadius(207);
            leftEyelashMatrix.postTranslate(bounds.left - x, bounds.top - y);
        }

        Paint paint = new Paint();
        // color * 2.55 maps a value of 100 to alpha 255; example: 40 gives 102.
        paint.setAlpha((int) (data.getItem().getColor() * 2.55F));
        // SRC_ATOP keeps the pattern's alpha and replaces its color with the palette color chosen
        // by the density value.
        paint.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelash.values()[data.getItem().getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));

        data.getView().leftEyelashMatrix = this.leftEyelashMatrix;
        data.getView().isEyelashEnabled = true;
        data.getView().leftEyelashBitmap = this.leftEyelashBitmap;
        data.getView().eyelashPaint = paint;

        // === RIGHT EYELASH TRANSFORM ===
        if (data.getItem().enabled) {
            this.rightEyelashMatrix = new Matrix();
            List<Landmark> rightEye = data.getFace().getRightEye();

            Path splinePath = MakeupUtils.buildHalfSplinePath(rightEye);
            Rect bounds = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);

            measuredLength = Math.sqrt(Math.pow(rightEye.get(0).getPoint().x - rightEye.get(4).getPoint().x, 2)
                    + Math.pow(rightEye.get(0).getPoint().y - rightEye.get(4).getPoint().y, 2));
            // Uses this.referenceLength from the left-eye step of this same call; both steps run
            // under the same enabled condition.
            this.scale = (float) this.referenceLength / (float) measuredLength;

            Matrix transform = new Matrix();
            transform.setScale(scale, scale, bounds.centerX(), bounds.centerY());
            splinePath.transform(transform);

            Rect cropRect = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);
            cropRect.left -= 229;
            cropRect.top -= 207;

            Matrix flipMatrix = new Matrix();
            // Mirrors about x = 300: x becomes 600 - x and y is unchanged, so (229, 207) maps to
            // (371, 207).
            flipMatrix.preScale(-1, 1, 300, 200);
            float[] anchorPoint = new float[]{229, 207};
            flipMatrix.mapPoints(anchorPoint);

            // The right bitmap is a mirrored copy of patternBitmap as decoded by the left-eye
            // step.
            this.rightEyelashBitmap = Bitmap.createBitmap(
                    this.patternBitmap, 0, 0,
                    patternBitmap.getWidth(), patternBitmap.getHeight(), flipMatrix, true);

            float[] pLeft = new float[2];
            float[] pRight = new float[2];

            // The right eye's source segments run the other way, through points 4, 3, 1, 0, 7, 5
            // and back to 4, to pair with the mirrored targets.
            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;
            transform.mapPoints(pLeft);
            pRight[0] = rightEye.get(3).getPoint().x;
            pRight[1] = rightEye.get(3).getPoint().y;
            transform.mapPoints(pRight);

            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            FaceWarper warper = new FaceWarper();
            FaceWarper.WarpRegion[] warpSourceRegion = new FaceWarper.WarpRegion[6];
            FaceWarper.WarpRegion[] warpTargetRegion = new FaceWarper.WarpRegion[6];

            warpSourceRegion[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = rightEye.get(1).getPoint().x;
            pLeft[1] = rightEye.get(1).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];
            float[] p1 = {265, 183};
            // Each target point is mirrored the same way; (265, 183) becomes (335, 183).
            flipMatrix.mapPoints(p1);
            warpTargetRegion[0] = new FaceWarper.WarpRegion(anchorPoint[0], anchorPoint[1], p1[0], p1[1]);

            warpSourceRegion[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = rightEye.get(0).getPoint().x;
            pRight[1] = rightEye.get(0).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];
            float[] p2 = {329, 187};
            flipMatrix.mapPoints(p2);
            warpTargetRegion[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            warpSourceRegion[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = {385, 227};
            flipMatrix.mapPoints(p3);
            warpTargetRegion[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = rightEye.get(7).getPoint().x;
            pLeft[1] = rightEye.get(7).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            warpSourceRegion[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = {323, 237};
            flipMatrix.mapPoints(p4);
            warpTargetRegion[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = rightEye.get(5).getPoint().x;
            pRight[1] = rightEye.get(5).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            warpSourceRegion[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = {276, 237};
            flipMatrix.mapPoints(p5);
            warpTargetRegion[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            warpSourceRegion[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p6 = {229, 207};
            flipMatrix.mapPoints(p6);
            warpTargetRegion[5] = new FaceWarper.WarpRegion(p5[0], p5[1], p6[0], p6[1]);

            warper.setSourceRegions(warpSourceRegion);
            warper.setTargetRegions(warpTargetRegion);

            if (warper.getSourceRegions() == null || warper.getTargetRegions() == null) {
                return;
            }

            warper.warp(this.rightEyelashBitmap, this.rightEyelashBitmap.getWidth(), this.rightEyelashBitmap.getHeight());

            if (this.rightEyelashBitmap == null || this.rightEyelashBitmap.isRecycled()) {
                return;
            }

            scale = (float) measuredLength / (float) referenceLength;
            rightEyelashMatrix.preScale(scale, scale);

            float x = rightEyelashMatrix.mapRadius(229);
            float y = rightEyelashMatrix.mapRadius(207);
            rightEyelashMatrix.postTranslate(bounds.left - x, bounds.top - y);
        }

        data.getView().rightEyelashMatrix = this.rightEyelashMatrix;
        data.getView().isEyelashEnabled = true;
        data.getView().rightEyelashBitmap = this.rightEyelashBitmap;
        data.getView().eyelashPaint = paint;
        data.getItem().enabled = true;
    }

    /**
     * Paints eyeshadow straight into outputBitmap for each eye. Four pattern layers, chosen by the
     * item's alpha value, are tinted with four palette colors, warped to the eye shape and
     * overlay-blended with the output under them. Unlike the eyelash path, the pattern is shrunk
     * to the eye (scale = measured / reference), and the eye points are used unscaled. An eye is
     * skipped when its pattern area would reach outside the output.
     */
    public void applyEyeshadow(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        MaquiagemItem item = data.getItem();
        Face face = data.getFace();
        Bitmap outBitmap = outputBitmap;

        if (item.getAlpha() == 0 || face == null
                || face.getLandmarks() == null
                || face.getLandmarks().size() == 0) {
            return;
        }

        // === LEFT EYE SHADOW EFFECT ===
        List<Landmark> leftEye = face.getLeftEye();
        Path leftPath = MakeupUtils.buildHalfSplinePath(leftEye);

        measuredLength = Math.sqrt(Math.pow(leftEye.get(0).getPoint().x - leftEye.get(4).getPoint().x, 2)
                + Math.pow(leftEye.get(0).getPoint().y - leftEye.get(4).getPoint().y, 2));
        // Set before the bounds test, so the right-eye step below can reuse it even when the left
        // eye is skipped.
        referenceLength = Math.sqrt(Math.pow(156, 2) + Math.pow(20, 2));
        scale = (float) measuredLength / (float) referenceLength;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);
        Rect bounds = MakeupUtils.getClippedBounds(leftPath, outBitmap, 0);
        // Expand to the 600x400 pattern area, scaled to the eye size
        bounds.left = (int) (bounds.left - scale * 229);
        bounds.top = (int) (bounds.top - scale * 207);
        // The area is the 600 by 400 pattern at eye scale, with (229, 207) on the eye bounds'
        // corner. Example: scale 0.5 and eye bounds at (400, 300) give left 285 and top 196, the
        // truncations of 285.5 and 196.5, and an area 300 wide and 200 high.
        bounds.right = bounds.left + (int) (scale * 600);
        bounds.bottom = bounds.top + (int) (scale * 400);

        FaceWarper warper = new FaceWarper();
        FaceWarper.WarpRegion[] sourceRegionsArray = new FaceWarper.WarpRegion[6];
        FaceWarper.WarpRegion[] targetRegionsArray = new FaceWarper.WarpRegion[6];
        // The four paints differ only in palette color index, 0 to 3. SRC_IN keeps each pattern's
        // alpha and fills it with that color, at opacity color * 2.55.
        Paint paintA = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintA.setAlpha((int) (item.getColor() * 2.55F));
        paintA.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getArrColorCode()[0], PorterDuff.Mode.SRC_IN));

        Paint paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB.setAlpha((int) (item.getColor() * 2.55F));
        paintB.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getArrColorCode()[1], PorterDuff.Mode.SRC_IN));

        Paint paintC = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintC.setAlpha((int) (item.getColor() * 2.55F));
        paintC.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getArrColorCode()[2], PorterDuff.Mode.SRC_IN));

        Paint paintD = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintD.setAlpha((int) (item.getColor() * 2.55F));
        paintD.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelid.values()[item.getDensity()].getArrColorCode()[3], PorterDuff.Mode.SRC_IN));

        // Only an area lying fully inside the output is painted; otherwise the left eye is skipped
        // and no mask is allocated.
        if (bounds.left >= 0 && bounds.top >= 0 && bounds.right <= outBitmap.getWidth() && bounds.bottom <= outBitmap.getHeight()) {
            float[] anchorPoint = new float[]{scale * 229, scale * 207};
            patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_a" + item.getAlpha(), "drawable", context.getPackageName()));

            Bitmap maskBmpA = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBmpA);

            // Each layer is drawn twice, so its translucent pixels build up more opacity than a
            // single draw gives.
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintA);
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintA);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_b" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintB);
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintB);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_c" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintC);
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintC);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_d" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintD);
            maskCanvas.drawBitmap(this.patternBitmap, scaleMatrix, paintD);

            // Eye points are made relative to the area without scaling, since the layers were
            // already scaled to the eye. They follow the same order as the left eyelash: 0, 1, 3,
            // 4, 5, 7 and back to 0.
            float[] pLeft = new float[]{leftEye.get(0).getPoint().x, leftEye.get(0).getPoint().y};
            float[] pRight = new float[]{leftEye.get(1).getPoint().x, leftEye.get(1).getPoint().y};

            pLeft[0] -= bounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= bounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= bounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= bounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            sourceRegionsArray[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = leftEye.get(3).getPoint().x;
            pLeft[1] = leftEye.get(3).getPoint().y;
            pLeft[0] -= bounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= bounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            // Targets are the eyelash pattern points multiplied by scale, to match the scaled
            // layers.
            float[] p1 = new float[]{scale * 265, scale * 183};
            targetRegionsArray[0] = new FaceWarper.WarpRegion(anchorPoint[0], anchorPoint[1], p1[0], p1[1]);

            sourceRegionsArray[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = leftEye.get(4).getPoint().x;
            pRight[1] = leftEye.get(4).getPoint().y;
            pRight[0] -= bounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= bounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            float[] p2 = new float[]{329 * scale, scale * 187};
            targetRegionsArray[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            sourceRegionsArray[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = new float[]{385 * scale, scale * 227};
            targetRegionsArray[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = leftEye.get(5).getPoint().x;
            pLeft[1] = leftEye.get(5).getPoint().y;
            pLeft[0] -= bounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= bounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceRegionsArray[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = new float[]{323 * scale, scale * 237};
            targetRegionsArray[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = leftEye.get(7).getPoint().x;
            pRight[1] = leftEye.get(7).getPoint().y;
            pRight[0] -= bounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= bounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            sourceRegionsArray[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = new float[]{276 * scale, scale * 237};
            targetRegionsArray[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = leftEye.get(0).getPoint().x;
            pLeft[1] = leftEye.get(0).getPoint().y;
            pLeft[0] -= bounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= bounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceRegionsArray[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            targetRegionsArray[5] = new FaceWarper.WarpRegion(p5[0], p5[1], scale * 229, scale * 207);

            warper.setSourceRegions(sourceRegionsArray);
            warper.setTargetRegions(targetRegionsArray);

            if (warper.getSourceRegions() == null || warper.getTargetRegions() == null) {
                return;
            }

            // Warps the layered mask in place, overlay-blends it with the output pixels under the
            // area, and draws the result back at the area's corner.
            warper.warp(maskBmpA, maskBmpA.getWidth(), maskBmpA.getHeight());
            // The mask has exactly the area's size, so one array length fits both reads.
            int pixelCount = maskBmpA.getWidth() * maskBmpA.getHeight();
            int[] pixelsA = new int[pixelCount];
            outBitmap.getPixels(pixelsA, 0, bounds.width(), bounds.left, bounds.top, bounds.width(), bounds.height());
            int[] pixelsB = new int[pixelCount];
            if (!maskBmpA.isRecycled()) {
                maskBmpA.getPixels(pixelsB, 0, maskBmpA.getWidth(), 0, 0, maskBmpA.getWidth(), maskBmpA.getHeight());
                MakeupUtils.blendOverlay(pixelsA, pixelsB);
                maskBmpA.setPixels(pixelsB, 0, maskBmpA.getWidth(), 0, 0, maskBmpA.getWidth(), maskBmpA.getHeight());
            }

            outputCanvas.drawBitmap(maskBmpA, bounds.left, bounds.top, null);
        }

        // === RIGHT EYE SHADOW EFFECT ===
        List<Landmark> rightEye = face.getRightEye();
        Path rightPath = MakeupUtils.buildHalfSplinePath(rightEye);
        measuredLength = Math.sqrt(Math.pow(rightEye.get(0).getPoint().x - rightEye.get(4).getPoint().x, 2)
                + Math.pow(rightEye.get(0).getPoint().y - rightEye.get(4).getPoint().y, 2));
        // Reuses referenceLength from the left-eye step.
        scale = (float) measuredLength / (float) referenceLength;
        Matrix rightScaleMatrix = new Matrix();

        rightScaleMatrix.setScale(scale, scale);
        Rect rightBounds = MakeupUtils.getClippedBounds(rightPath, outBitmap, 0);
        rightBounds.left = (int) (rightBounds.left - scale * 229);
        rightBounds.top = (int) (rightBounds.top - scale * 207);
        rightBounds.right = (int) (scale * 600) + rightBounds.left;
        rightBounds.bottom = (int) (scale * 400) + rightBounds.top;
        // Same fully-inside test for the right eye; a failure skips only this eye.
        if (rightBounds.left >= 0 && rightBounds.top >= 0 && rightBounds.right <= outBitmap.getWidth() && rightBounds.bottom <= outBitmap.getHeight()) {
            // The right eye uses the left eye pattern mirrored horizontally
            Matrix flipMatrix = new Matrix();
            // Mirrors about x = 300 * scale, so the scaled 600-wide pattern is flipped within its
            // area. setMatrix on the canvas applies the flip to every layer drawn afterwards, and
            // the same matrix mirrors each target point below.
            flipMatrix.preScale(-1, 1, 300 * scale, scale * 200);
            float[] anchorPoint = new float[]{scale * 229, scale * 207};
            flipMatrix.mapPoints(anchorPoint);
            patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_a" + item.getAlpha(), "drawable", context.getPackageName()));

            Bitmap maskBmp = Bitmap.createBitmap(rightBounds.width(), rightBounds.height(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBmp);

            maskCanvas.setMatrix(flipMatrix);
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintA);
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintA);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_b" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintB);
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintB);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_c" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintC);
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintC);
            this.patternBitmap = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("shadow_d" + item.getAlpha(), "drawable", context.getPackageName()));
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintD);
            maskCanvas.drawBitmap(this.patternBitmap, rightScaleMatrix, paintD);

            float[] pLeft = new float[]{0.0f, 0.0f};
            float[] pRight = new float[]{0.0f, 0.0f};

            // Same point order as the right eyelash: 4, 3, 1, 0, 7, 5 and back to 4.
            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;

            pRight[0] = rightEye.get(3).getPoint().x;
            pRight[1] = rightEye.get(3).getPoint().y;

            pLeft[0] -= rightBounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= rightBounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= rightBounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= rightBounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            FaceWarper rightWarper = new FaceWarper();
            FaceWarper.WarpRegion[] rightSourceRegions = new FaceWarper.WarpRegion[6];
            FaceWarper.WarpRegion[] rightTargetRegions = new FaceWarper.WarpRegion[6];

            rightSourceRegions[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = rightEye.get(1).getPoint().x;
            pLeft[1] = rightEye.get(1).getPoint().y;
            pLeft[0] -= rightBounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= rightBounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            float[] p1 = new float[]{scale * 265, scale * 183};
            flipMatrix.mapPoints(p1);
            rightTargetRegions[0] = new FaceWarper.WarpRegion(anchorPoint[0], anchorPoint[1], p1[0], p1[1]);

            rightSourceRegions[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = rightEye.get(0).getPoint().x;
            pRight[1] = rightEye.get(0).getPoint().y;
            pRight[0] -= rightBounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= rightBounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            float[] p2 = new float[]{329 * scale, scale * 187};
            flipMatrix.mapPoints(p2);
            rightTargetRegions[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            rightSourceRegions[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = new float[]{385 * scale, scale * 227};
            flipMatrix.mapPoints(p3);
            rightTargetRegions[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = rightEye.get(7).getPoint().x;
            pLeft[1] = rightEye.get(7).getPoint().y;
            pLeft[0] -= rightBounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= rightBounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            rightSourceRegions[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = new float[]{323 * scale, scale * 237};
            flipMatrix.mapPoints(p4);
            rightTargetRegions[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = rightEye.get(5).getPoint().x;
            pRight[1] = rightEye.get(5).getPoint().y;
            pRight[0] -= rightBounds.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= rightBounds.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            rightSourceRegions[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = new float[]{276 * scale, scale * 237};
            flipMatrix.mapPoints(p5);
            rightTargetRegions[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;
            pLeft[0] -= rightBounds.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= rightBounds.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            rightSourceRegions[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p6 = new float[]{229 * scale, scale * 207};
            flipMatrix.mapPoints(p6);
            rightTargetRegions[5] = new FaceWarper.WarpRegion(p5[0], p5[1], p6[0], p6[1]);

            rightWarper.setSourceRegions(rightSourceRegions);
            rightWarper.setTargetRegions(rightTargetRegions);

            if (rightWarper.getSourceRegions() != null && rightWarper.getTargetRegions() != null) {
                rightWarper.warp(maskBmp, maskBmp.getWidth(), maskBmp.getHeight());

                if (maskBmp.isRecycled()) return;

                int pixelCount = maskBmp.getWidth() * maskBmp.getHeight();
                int[] pixelsA = new int[pixelCount];
                outBitmap.getPixels(pixelsA, 0, rightBounds.width(), rightBounds.left, rightBounds.top, rightBounds.width(), rightBounds.height());
                int[] pixelsB = new int[pixelCount];
                if (!maskBmp.isRecycled()) {
                    maskBmp.getPixels(pixelsB, 0, maskBmp.getWidth(), 0, 0, maskBmp.getWidth(), maskBmp.getHeight());
                    MakeupUtils.blendOverlay(pixelsA, pixelsB);
                    maskBmp.setPixels(pixelsB, 0, maskBmp.getWidth(), 0, 0, maskBmp.getWidth(), maskBmp.getHeight());
                }

                outputCanvas.drawBitmap(maskBmp, rightBounds.left, rightBounds.top, null);
            }
        }
    }

    /**
     * Follows the same steps as applyEyelash with the eyeliner patterns. It builds a warped left
     * bitmap copied from the decoded pattern and a mirrored right bitmap from patternBitmap, then
     * gives both to the view with their placement matrices and one paint. Alpha 0 turns off the
     * view's eyeline flag instead. Without item.enabled, the previous matrices and bitmaps are
     * handed over again.
     */
    public void applyEyeliner(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        if (data.getItem().getAlpha() == 0) {
            data.getView().isEyelineEnabled = false;
            return;
        }

        if (data.getItem().enabled) {
            this.leftEyelineMatrix = new Matrix();
            List<Landmark> leftEye = data.getFace().getLeftEye();

            Path splinePath = MakeupUtils.buildHalfSplinePath(leftEye);
            Rect bounds = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);

            measuredLength = Math.sqrt(Math.pow(leftEye.get(0).getPoint().x - leftEye.get(4).getPoint().x, 2)
                    + Math.pow(leftEye.get(0).getPoint().y - leftEye.get(4).getPoint().y, 2));
            this.referenceLength = Math.sqrt(Math.pow(156, 2) + Math.pow(20, 2));
            // reference / measured scales the eye path up to pattern size; the inverse ratio is
            // applied later to the placement matrix.
            this.scale = (float) this.referenceLength / (float) this.measuredLength;

            Matrix transform = new Matrix();
            transform.setScale(scale, scale, bounds.centerX(), bounds.centerY());
            splinePath.transform(transform);

            Rect cropRect = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);
            cropRect.left -= 229;
            cropRect.top -= 207;
            float[] referenceControl = new float[]{229, 207};

            Bitmap srcBmp = BitmapFactory.decodeResource(context.getResources(),
                    MaqHelper.PatternPaletteEyeline.values()[data.getItem().getAlpha()].getPatternCode());
            this.patternBitmap = srcBmp;
            this.leftEyelineBitmap = srcBmp.copy(srcBmp.getConfig(), true);
            final float[] pLeft = {leftEye.get(0).getPoint().x, leftEye.get(0).getPoint().y};
            transform.mapPoints(pLeft);
            final float[] pRight = {leftEye.get(1).getPoint().x, leftEye.get(1).getPoint().y};
            transform.mapPoints(pRight);

            // Clip to bounds
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            FaceWarper warper = new FaceWarper();
            FaceWarper.WarpRegion[] sourceMap = new FaceWarper.WarpRegion[6];
            FaceWarper.WarpRegion[] targetMap = new FaceWarper.WarpRegion[6];

            sourceMap[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = leftEye.get(3).getPoint().x;
            pLeft[1] = leftEye.get(3).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];
            float[] p1 = {265, 183};
            targetMap[0] = new FaceWarper.WarpRegion(referenceControl[0], referenceControl[1], p1[0], p1[1]);

            sourceMap[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = leftEye.get(4).getPoint().x;
            pRight[1] = leftEye.get(4).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];
            float[] p2 = {329, 187};
            targetMap[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            sourceMap[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = {385, 227};
            targetMap[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = leftEye.get(5).getPoint().x;
            pLeft[1] = leftEye.get(5).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceMap[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = {323, 237};
            targetMap[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = leftEye.get(7).getPoint().x;
            pRight[1] = leftEye.get(7).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            sourceMap[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = {276, 237};
            targetMap[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = leftEye.get(0).getPoint().x;
            pLeft[1] = leftEye.get(0).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            sourceMap[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p6 = {229, 207};
            targetMap[5] = new FaceWarper.WarpRegion(p5[0], p5[1], p6[0], p6[1]);

            warper.setSourceRegions(sourceMap);
            warper.setTargetRegions(targetMap);

            if (warper.getSourceRegions() == null || warper.getTargetRegions() == null) {
                return;
            }

            warper.warp(leftEyelineBitmap, leftEyelineBitmap.getWidth(), leftEyelineBitmap.getHeight());

            if (leftEyelineBitmap == null || leftEyelineBitmap.isRecycled()) {
                return;
            }

            scale = (float) measuredLength / (float) referenceLength;
            leftEyelineMatrix.preScale(scale, scale);

            float x = leftEyelineMatrix.mapRadius(229);
            float y = leftEyelineMatrix.mapRadius(207);
            leftEyelineMatrix.postTranslate(bounds.left - x, bounds.top - y);
        }

        Paint paint = new Paint();
        paint.setAlpha((int) (data.getItem().getColor() * 2.55F));
        // The tint comes from the palette entry chosen by the density value. SRC_ATOP recolors
        // only where the pattern has alpha.
        paint.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyelash.values()[data.getItem().getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));

        data.getView().leftEyelineMatrix = this.leftEyelineMatrix;
        data.getView().isEyelineEnabled = true;
        data.getView().leftEyelineBitmap = this.leftEyelineBitmap;
        data.getView().eyelinePaint = paint;

        if (data.getItem().enabled) {
            this.rightEyelineMatrix = new Matrix();
            List<Landmark> rightEye = data.getFace().getRightEye();

            Path splinePath = MakeupUtils.buildHalfSplinePath(rightEye);
            Rect bounds = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);

            measuredLength = Math.sqrt(Math.pow(rightEye.get(0).getPoint().x - rightEye.get(4).getPoint().x, 2)
                    + Math.pow(rightEye.get(0).getPoint().y - rightEye.get(4).getPoint().y, 2));
            // Reuses the reference length set by the left step of this call.
            this.scale = (float) this.referenceLength / (float) measuredLength;

            Matrix transform = new Matrix();
            transform.setScale(scale, scale, bounds.centerX(), bounds.centerY());
            splinePath.transform(transform);

            Rect cropRect = MakeupUtils.getClippedBounds(splinePath, outputBitmap, 0);
            cropRect.left -= 229;
            cropRect.top -= 207;

            Matrix mirrorTransform = new Matrix();
            // Mirrors about x = 300, so a pattern x becomes 600 - x.
            mirrorTransform.preScale(-1, 1, 300, 200);
            float[] mirrorControl = new float[]{229, 207};
            mirrorTransform.mapPoints(mirrorControl);

            this.rightEyelineBitmap = Bitmap.createBitmap(
                    this.patternBitmap, 0, 0,
                    patternBitmap.getWidth(), patternBitmap.getHeight(), mirrorTransform, true);

            float[] pLeft = new float[2];
            float[] pRight = new float[2];

            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;
            transform.mapPoints(pLeft);
            pRight[0] = rightEye.get(3).getPoint().x;
            pRight[1] = rightEye.get(3).getPoint().y;
            transform.mapPoints(pRight);

            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            FaceWarper warper = new FaceWarper();
            FaceWarper.WarpRegion[] warpSourceRegion = new FaceWarper.WarpRegion[6];
            FaceWarper.WarpRegion[] warpTargetRegion = new FaceWarper.WarpRegion[6];

            warpSourceRegion[0] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            pLeft[0] = rightEye.get(1).getPoint().x;
            pLeft[1] = rightEye.get(1).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];
            float[] p1 = {265, 183};
            mirrorTransform.mapPoints(p1);
            warpTargetRegion[0] = new FaceWarper.WarpRegion(mirrorControl[0], mirrorControl[1], p1[0], p1[1]);

            warpSourceRegion[1] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            pRight[0] = rightEye.get(0).getPoint().x;
            pRight[1] = rightEye.get(0).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];
            float[] p2 = {329, 187};
            mirrorTransform.mapPoints(p2);
            warpTargetRegion[1] = new FaceWarper.WarpRegion(p1[0], p1[1], p2[0], p2[1]);

            warpSourceRegion[2] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p3 = {385, 227};
            mirrorTransform.mapPoints(p3);
            warpTargetRegion[2] = new FaceWarper.WarpRegion(p2[0], p2[1], p3[0], p3[1]);

            pLeft[0] = rightEye.get(7).getPoint().x;
            pLeft[1] = rightEye.get(7).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            warpSourceRegion[3] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p4 = {323, 237};
            mirrorTransform.mapPoints(p4);
            warpTargetRegion[3] = new FaceWarper.WarpRegion(p3[0], p3[1], p4[0], p4[1]);

            pRight[0] = rightEye.get(5).getPoint().x;
            pRight[1] = rightEye.get(5).getPoint().y;
            transform.mapPoints(pRight);
            pRight[0] -= cropRect.left;
            pRight[0] = pRight[0] < 0 ? 0 : pRight[0];
            pRight[1] -= cropRect.top;
            pRight[1] = pRight[1] < 0 ? 0 : pRight[1];

            warpSourceRegion[4] = new FaceWarper.WarpRegion(pLeft[0], pLeft[1], pRight[0], pRight[1]);

            float[] p5 = {276, 237};
            mirrorTransform.mapPoints(p5);
            warpTargetRegion[4] = new FaceWarper.WarpRegion(p4[0], p4[1], p5[0], p5[1]);

            pLeft[0] = rightEye.get(4).getPoint().x;
            pLeft[1] = rightEye.get(4).getPoint().y;
            transform.mapPoints(pLeft);
            pLeft[0] -= cropRect.left;
            pLeft[0] = pLeft[0] < 0 ? 0 : pLeft[0];
            pLeft[1] -= cropRect.top;
            pLeft[1] = pLeft[1] < 0 ? 0 : pLeft[1];

            warpSourceRegion[5] = new FaceWarper.WarpRegion(pRight[0], pRight[1], pLeft[0], pLeft[1]);

            float[] p6 = {229, 207};
            mirrorTransform.mapPoints(p6);
            warpTargetRegion[5] = new FaceWarper.WarpRegion(p5[0], p5[1], p6[0], p6[1]);

            warper.setSourceRegions(warpSourceRegion);
            warper.setTargetRegions(warpTargetRegion);

            if (warper.getSourceRegions() == null || warper.getTargetRegions() == null) {
                return;
            }

            warper.warp(this.rightEyelineBitmap, this.rightEyelineBitmap.getWidth(), this.rightEyelineBitmap.getHeight());

            if (this.rightEyelineBitmap == null || this.rightEyelineBitmap.isRecycled()) {
                return;
            }

            // Inverse ratio for placement, as in the left step.
            scale = (float) measuredLength / (float) referenceLength;
            rightEyelineMatrix.preScale(scale, scale);

            float x = rightEyelineMatrix.mapRadius(229);
            float y = rightEyelineMatrix.mapRadius(207);
            rightEyelineMatrix.postTranslate(bounds.left - x, bounds.top - y);
        }

        data.getView().rightEyelineMatrix = this.rightEyelineMatrix;
        data.getView().isEyelineEnabled = true;
        data.getView().rightEyelineBitmap = this.rightEyelineBitmap;
        data.getView().eyelinePaint = paint;

        data.getItem().enabled = true;
    }

    /**
     * Handles each brow in two parts. First it builds a ten-point region from fixed fractions
     * toward nearby eye, jaw and brow landmarks. A crop of the output around that region is
     * seamless-cloned, cached in leftBrowMask or rightBrowMask, and drawn back with opacity from
     * the item's strength. Then, when item.enabled is set, it fits the brow pattern chosen by the
     * item's alpha value to the brow's endpoints with a scale, rotate and translate matrix for the
     * view. The left-hand objects come from getRightEyebrow and the right-hand ones from
     * getLeftEyebrow.
     */
    public void applyEyebrows(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Face face = data.getFace();
        MaquiagemView view = data.getView();

        // Alpha 0, or any missing or empty brow or eye list, turns off the view's eyebrow flag and
        // returns.
        if (data.getItem().getAlpha() == 0 || face == null ||
                face.getRightEyebrow() == null ||
                face.getLeftEye() == null ||
                face.getRightEyebrow().size() == 0 ||
                face.getLeftEye().size() == 0 ||
                face.getLeftEyebrow() == null ||
                face.getRightEye() == null ||
                face.getLeftEyebrow().size() == 0 ||
                face.getRightEye().size() == 0) {
            view.isEyebrowEnabled = false;
            return;
        }

        List<Landmark> lhPath = new ArrayList<>();
        lhPath.add(new Landmark(new PointF() {
            {
                // First point: halfway from brow point 0 toward eye point 0. The other points use
                // 1/3, 1/4 or the full span toward their partner landmark, and the fourth and
                // fifth step away from brow points 6 and 5 instead. Each coordinate is truncated
                // to an int.
                this.x = (int) (((face.getRightEyebrow().get(0).getPoint().x +
                        (face.getLeftEye().get(0).getPoint().x -
                                face.getRightEyebrow().get(0).getPoint().x) / 2F)));
                this.y = (int) (((face.getRightEyebrow().get(0).getPoint().y +
                        (face.getLeftEye().get(0).getPoint().y -
                                face.getRightEyebrow().get(0).getPoint().y) / 2F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(0).getPoint().x +
                        (face.getJawline().get(0).getPoint().x -
                                face.getRightEyebrow().get(0).getPoint().x) / 3F)));
                this.y = (int) (((face.getRightEyebrow().get(0).getPoint().y +
                        (face.getJawline().get(0).getPoint().y -
                                face.getRightEyebrow().get(0).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(1).getPoint().x +
                        (face.getJawline().get(42).getPoint().x -
                                face.getRightEyebrow().get(1).getPoint().x) / 3F)));
                this.y = (int) (((face.getRightEyebrow().get(1).getPoint().y +
                        (face.getJawline().get(42).getPoint().y -
                                face.getRightEyebrow().get(1).getPoint().y) / 4F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) ((face.getRightEyebrow().get(2).getPoint().x -
                        (face.getRightEyebrow().get(6).getPoint().x -
                                face.getRightEyebrow().get(2).getPoint().x) / 3F));
                this.y = (int) ((face.getRightEyebrow().get(2).getPoint().y -
                        (face.getRightEyebrow().get(6).getPoint().y -
                                face.getRightEyebrow().get(2).getPoint().y) / 3F));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) ((face.getRightEyebrow().get(3).getPoint().x -
                        (face.getRightEyebrow().get(5).getPoint().x -
                                face.getRightEyebrow().get(3).getPoint().x) / 3F));
                this.y = (int) ((face.getRightEyebrow().get(3).getPoint().y -
                        (face.getRightEyebrow().get(5).getPoint().y -
                                face.getRightEyebrow().get(3).getPoint().y) / 3F));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(4).getPoint().x +
                        (face.getLeftEyebrow().get(0).getPoint().x -
                                face.getRightEyebrow().get(4).getPoint().x) / 4F)));
                this.y = (int) (((face.getRightEyebrow().get(4).getPoint().y +
                        (face.getLeftEyebrow().get(0).getPoint().y -
                                face.getRightEyebrow().get(4).getPoint().y) / 4F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(4).getPoint().x +
                        (face.getLeftEye().get(4).getPoint().x -
                                face.getRightEyebrow().get(4).getPoint().x) / 1F)));
                this.y = (int) (((face.getRightEyebrow().get(4).getPoint().y +
                        (face.getLeftEye().get(4).getPoint().y -
                                face.getRightEyebrow().get(4).getPoint().y) / 2F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(5).getPoint().x +
                        (face.getLeftEye().get(3).getPoint().x -
                                face.getRightEyebrow().get(5).getPoint().x) / 3F)));
                this.y = (int) (((face.getRightEyebrow().get(5).getPoint().y +
                        (face.getLeftEye().get(3).getPoint().y -
                                face.getRightEyebrow().get(5).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(6).getPoint().x +
                        (face.getLeftEye().get(2).getPoint().x -
                                face.getRightEyebrow().get(6).getPoint().x) / 3F)));
                this.y = (int) (((face.getRightEyebrow().get(6).getPoint().y +
                        (face.getLeftEye().get(2).getPoint().y -
                                face.getRightEyebrow().get(6).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getRightEyebrow().get(7).getPoint().x +
                        (face.getLeftEye().get(1).getPoint().x -
                                face.getRightEyebrow().get(7).getPoint().x) / 3F)));
                this.y = (int) (((face.getRightEyebrow().get(7).getPoint().y +
                        (face.getLeftEye().get(1).getPoint().y -
                                face.getRightEyebrow().get(7).getPoint().y) / 3F)));
            }
        }, 0));
        // Clamp points to the bitmap bounds
        float points[] = new float[20];
        // The clamped values are written back into the point objects, so the bounds below see
        // them, and the ten points are stored as x,y pairs for MaskPath.
        for (int i = 0; i < lhPath.size(); i++) {
            PointF p = lhPath.get(i).getPoint();
            p.x = Math.max(p.x, 0f);
            p.x = Math.min(p.x, outputBitmap.getWidth());
            p.y = Math.max(p.y, 0f);
            p.y = Math.min(p.y, outputBitmap.getHeight());
            points[i * 2] = p.x;
            points[i * 2 + 1] = p.y;
        }

        Path lhBrow = new Path();
        lhBrow.moveTo(lhPath.get(0).getPoint().x, lhPath.get(0).getPoint().y);

        // Starts inverted so the first point sets all four edges.
        Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Landmark p : lhPath) {
            lhBrow.lineTo(p.getPoint().x, p.getPoint().y);
            if (rect.left > p.getPoint().x) {
                rect.left = (int) p.getPoint().x;
            }
            if (rect.top > p.getPoint().y) {
                rect.top = (int) p.getPoint().y;
            }
            if (rect.right < p.getPoint().x) {
                rect.right = (int) p.getPoint().x;
            }
            if (rect.bottom < p.getPoint().y) {
                rect.bottom = (int) p.getPoint().y;
            }
        }
        // Draw a line between the start and end point for a closed path
        lhBrow.lineTo(lhPath.get(0).getPoint().x, lhPath.get(0).getPoint().y);

        if (leftBrowMask == null || leftBrowMask.isRecycled()) {
            if (outputBitmap == null || outputBitmap.isRecycled()) {

            } else {
                // The crop reaches a quarter of the region's width to the left and half its height
                // above it. It is 1.5 times as wide and twice as high, limited to end one pixel
                // short of the output's edge. Example: a region 100..200 by 50..90 gives a crop at
                // (75, 30) of 150 by 80.
                int startX = Math.max(rect.left - rect.width() / 4, 0);
                int startY = Math.max(rect.top - rect.height() / 2, 0);
                int sstWidth = Math.min((int) (rect.width() * 1.5f), outputBitmap.getWidth() - startX - 1);
                int sstHeight = Math.min(rect.height() * 2, outputBitmap.getHeight() - startY - 1);
                leftBrowMask = Bitmap.createBitmap(outputBitmap, startX, startY, sstWidth, sstHeight);

                // MaskPath turns the ten points into a path through RenderScript, and the
                // RenderScript context is destroyed as soon as the path exists.
                MaskPath maskPath = new MaskPath(points, outputBitmap, true);
                RenderScript mRS = RenderScript.create(context);
                MaskSource mMaskSource = new MaskSource(mRS);
                Path p = maskPath.toPath(mMaskSource, mRS, outputBitmap);
                mRS.destroy();
                RectF rectF = new RectF();
                // The path's bounds, clamped to the output, define the source crop and the white
                // mask, and the path is shifted into that crop's coordinates.
                p.computeBounds(rectF, true);
                rectF.left = Math.max(rectF.left, 0);
                rectF.top = Math.max(rectF.top, 0);
                rectF.right = Math.min(rectF.right, outputBitmap.getWidth());
                rectF.bottom = Math.min(rectF.bottom, outputBitmap.getHeight());
                Rect rect2 = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                p.offset(-rect2.left, -rect2.top);

                Bitmap maskLEyebrow = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                Bitmap src = Bitmap.createBitmap(outputBitmap, rect2.left, rect2.top, rect2.width(), rect2.height());
                Canvas canvas = new Canvas(maskLEyebrow);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                canvas.drawPath(p, paint);
                // Clones using the cached crop, the source crop and the white path mask, centered
                // on the middle of the cached crop; the temporary mask and source are recycled
                // afterwards.
                MaquiagemJNI.seamlessClone(leftBrowMask, src, maskLEyebrow, leftBrowMask.getWidth() / 2, leftBrowMask.getHeight() / 2);
                maskLEyebrow.recycle();
                src.recycle();
            }
        }

        Paint brushA = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opacity from the item's strength value, 100 giving 255.
        brushA.setAlpha((int) (data.getItem().getStrength() * 2.55F));
        if (leftBrowMask == null || leftBrowMask.isRecycled()) {
        } else {
            // Drawn at the crop's corner, recomputed from the current region bounds.
            int startX = Math.max(rect.left - rect.width() / 4, 0);
            int starty = Math.max(rect.top - rect.height() / 2, 0);
            outputCanvas.drawBitmap(leftBrowMask, startX, starty, brushA);
        }

        Paint brushC = new Paint();
        brushC.setColorFilter(new PorterDuffColorFilter(MaqHelper.ColorPaletteEyebrow.values()[data.getItem().getDensity()].getColorCode(), PorterDuff.Mode.SRC_ATOP));
        brushC.setAlpha((int) (data.getItem().getColor() * 2.55F));

        // Four values per pattern index, used as the start point (osx, osy) and end point (oex,
        // oey) of the pattern's brow line.
        int osx = MaqHelper.eyebrowRects[data.getItem().getAlpha()][0];
        int osy = MaqHelper.eyebrowRects[data.getItem().getAlpha()][1];
        int oex = MaqHelper.eyebrowRects[data.getItem().getAlpha()][2];
        int oey = MaqHelper.eyebrowRects[data.getItem().getAlpha()][3];

        if (data.getItem().enabled) {
            leftEyebrowMatrix = new Matrix();
            Matrix matrix = new Matrix();
            // Mirrors about x = 125, the same pivot the matrices below use for scaling.
            matrix.setScale(-1, 1, 125, 75);

            List<Landmark> eyebrowPoints = face.getRightEyebrow();
            measuredLength = Math.sqrt(
                    Math.pow(eyebrowPoints.get(0).getPoint().x - eyebrowPoints.get(4).getPoint().x, 2) +
                            Math.pow(eyebrowPoints.get(0).getPoint().y - eyebrowPoints.get(4).getPoint().y, 2)
            );
            // The pattern is mirrored, so its start and end points are mirrored in the 250px wide pattern
            int mirroredStartX = 250 - oex;
            // Mirroring also swaps the ends, so the mirrored start takes the old end's x and y.
            // Example: osx 40 and oex 200 give a mirrored start x of 50 and end x of 210.
            int mirroredEndX = 250 - osx;
            referenceLength = Math.sqrt(Math.pow(mirroredStartX - mirroredEndX, 2) + Math.pow(oey - osy, 2));
            // measured / reference scales the pattern's brow line to the face's brow length, about
            // the pattern point (125, 75).
            scale = (float) measuredLength / (float) referenceLength;
            leftEyebrowMatrix.preScale(scale, scale, 125, 75);

            float angle1 = angleBetween(eyebrowPoints.get(0).getPoint(), eyebrowPoints.get(4).getPoint());
            float angle2 = angleBetween(new PointF(mirroredStartX, oey), new PointF(mirroredEndX, osy));
            // Rotates by the difference between the face brow's direction and the pattern brow's
            // direction. The rotation is about the origin, and the translation below corrects for
            // that.
            leftEyebrowMatrix.postRotate(angle1 - angle2);

            float lh[] = {mirroredStartX, oey};
            leftEyebrowMatrix.mapPoints(lh);
            // Maps the pattern start through the scale and rotation, then translates so it lands
            // exactly on brow point 0.
            leftEyebrowMatrix.postTranslate(eyebrowPoints.get(0).getPoint().x - lh[0], eyebrowPoints.get(0).getPoint().y - lh[1]);

            patternBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    MaqHelper.PatternPaletteEyebrow.values()[data.getItem().getAlpha()].getPatternCode()
            );
            leftEyebrowBitmap = Bitmap.createBitmap(
                    this.patternBitmap, 0, 0,
                    patternBitmap.getWidth(), patternBitmap.getHeight(), matrix, true);
        }

        view.leftEyebrowMatrix = leftEyebrowMatrix;
        view.isEyebrowEnabled = true;
        view.leftEyebrowBitmap = leftEyebrowBitmap;
        view.eyebrowPaint = brushC;

        // process right eyebrow
        List<Landmark> lhPath1 = new ArrayList<>();
        // Same construction for the other brow, starting from getLeftEyebrow point 4 and using
        // getRightEye, jaw points 32 and 33 and getRightEyebrow.
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(4).getPoint().x +
                        (face.getRightEye().get(4).getPoint().x -
                                face.getLeftEyebrow().get(4).getPoint().x) / 2F)));
                this.y = (int) (((face.getLeftEyebrow().get(4).getPoint().y +
                        (face.getRightEye().get(4).getPoint().y -
                                face.getLeftEyebrow().get(4).getPoint().y) / 2F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(4).getPoint().x +
                        (face.getJawline().get(32).getPoint().x -
                                face.getLeftEyebrow().get(4).getPoint().x) / 3F)));
                this.y = (int) (((face.getLeftEyebrow().get(4).getPoint().y +
                        (face.getJawline().get(32).getPoint().y -
                                face.getLeftEyebrow().get(4).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(3).getPoint().x +
                        (face.getJawline().get(33).getPoint().x -
                                face.getLeftEyebrow().get(3).getPoint().x) / 3F)));
                this.y = (int) (((face.getLeftEyebrow().get(3).getPoint().y +
                        (face.getJawline().get(33).getPoint().y -
                                face.getLeftEyebrow().get(3).getPoint().y) / 4F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) ((face.getLeftEyebrow().get(2).getPoint().x -
                        (face.getLeftEyebrow().get(6).getPoint().x -
                                face.getLeftEyebrow().get(2).getPoint().x) / 3F));
                this.y = (int) ((face.getLeftEyebrow().get(2).getPoint().y -
                        (face.getLeftEyebrow().get(6).getPoint().y -
                                face.getLeftEyebrow().get(2).getPoint().y) / 3F));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) ((face.getLeftEyebrow().get(1).getPoint().x -
                        (face.getLeftEyebrow().get(7).getPoint().x -
                                face.getLeftEyebrow().get(1).getPoint().x) / 3F));
                this.y = (int) ((face.getLeftEyebrow().get(1).getPoint().y -
                        (face.getLeftEyebrow().get(7).getPoint().y -
                                face.getLeftEyebrow().get(1).getPoint().y) / 3F));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(0).getPoint().x +
                        (face.getRightEyebrow().get(4).getPoint().x -
                                face.getLeftEyebrow().get(0).getPoint().x) / 4F)));
                this.y = (int) (((face.getLeftEyebrow().get(0).getPoint().y +
                        (face.getRightEyebrow().get(4).getPoint().y -
                                face.getLeftEyebrow().get(0).getPoint().y) / 4F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(0).getPoint().x +
                        (face.getRightEye().get(0).getPoint().x -
                                face.getLeftEyebrow().get(0).getPoint().x) / 1F)));
                this.y = (int) (((face.getLeftEyebrow().get(0).getPoint().y +
                        (face.getRightEye().get(0).getPoint().y -
                                face.getLeftEyebrow().get(0).getPoint().y) / 2F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(7).getPoint().x +
                        (face.getRightEye().get(1).getPoint().x -
                                face.getLeftEyebrow().get(7).getPoint().x) / 3F)));
                this.y = (int) (((face.getLeftEyebrow().get(7).getPoint().y +
                        (face.getRightEye().get(1).getPoint().y -
                                face.getLeftEyebrow().get(7).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(6).getPoint().x +
                        (face.getRightEye().get(2).getPoint().x -
                                face.getLeftEyebrow().get(6).getPoint().x) / 3F)));
                this.y = (int) (((face.getLeftEyebrow().get(6).getPoint().y +
                        (face.getRightEye().get(2).getPoint().y -
                                face.getLeftEyebrow().get(6).getPoint().y) / 3F)));
            }
        }, 0));
        lhPath1.add(new Landmark(new PointF() {
            {
                this.x = (int) (((face.getLeftEyebrow().get(5).getPoint().x +
                        (face.getRightEye().get(3).getPoint().x -
                                face.getLeftEyebrow().get(5).getPoint().x) / 3F)));
                this.y = (int) (((face.getLeftEyebrow().get(5).getPoint().y +
                        (face.getRightEye().get(3).getPoint().y -
                                face.getLeftEyebrow().get(5).getPoint().y) / 3F)));
            }
        }, 0));
        // Clamp points to the bitmap bounds
        points = new float[20];
        for (int i = 0; i < lhPath1.size(); i++) {
            PointF p = lhPath1.get(i).getPoint();
            p.x = Math.max(p.x, 0f);
            p.x = Math.min(p.x, outputBitmap.getWidth());
            p.y = Math.max(p.y, 0f);
            p.y = Math.min(p.y, outputBitmap.getHeight());
            points[i * 2] = p.x;
            points[i * 2 + 1] = p.y;
        }

        lhBrow = new Path();
        lhBrow.moveTo(lhPath1.get(0).getPoint().x, lhPath1.get(0).getPoint().y);

        rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Landmark p : lhPath1) {
            lhBrow.lineTo(p.getPoint().x, p.getPoint().y);
            if (rect.left > p.getPoint().x) {
                rect.left = (int) p.getPoint().x;
            }
            if (rect.top > p.getPoint().y) {
                rect.top = (int) p.getPoint().y;
            }
            if (rect.right < p.getPoint().x) {
                rect.right = (int) p.getPoint().x;
            }
            if (rect.bottom < p.getPoint().y) {
                rect.bottom = (int) p.getPoint().y;
            }
        }
        // Draw a line between the start and end point for a closed path.
        lhBrow.lineTo(lhPath1.get(0).getPoint().x, lhPath1.get(0).getPoint().y);

        if (rightBrowMask == null || rightBrowMask.isRecycled()) {
            if (outputBitmap == null || outputBitmap.isRecycled()) {

            } else {
                int startX = Math.max(rect.left - rect.width() / 4, 0);
                int startY = Math.max(rect.top - rect.height() / 2, 0);
                int sstWidth = Math.min((int) (rect.width() * 1.5f), outputBitmap.getWidth() - startX - 1);
                int sstHeight = Math.min(rect.height() * 2, outputBitmap.getHeight() - startY - 1);
                rightBrowMask = Bitmap.createBitmap(outputBitmap, startX, startY, sstWidth, sstHeight);

                // Same steps as the first brow, with false as MaskPath's third argument.
                MaskPath maskPath = new MaskPath(points, outputBitmap, false);
                RenderScript mRS = RenderScript.create(context);
                MaskSource mMaskSource = new MaskSource(mRS);
                Path p = maskPath.toPath(mMaskSource, mRS, outputBitmap);
                mRS.destroy();
                RectF rectF = new RectF();
                p.computeBounds(rectF, true);
                rectF.left = Math.max(rectF.left, 0);
                rectF.top = Math.max(rectF.top, 0);
                rectF.right = Math.min(rectF.right, outputBitmap.getWidth());
                rectF.bottom = Math.min(rectF.bottom, outputBitmap.getHeight());
                Rect rect2 = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                p.offset(-rect2.left, -rect2.top);

                Bitmap maskLEyebrow = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                Bitmap src = Bitmap.createBitmap(outputBitmap, rect2.left, rect2.top, rect2.width(), rect2.height());
                Canvas canvas = new Canvas(maskLEyebrow);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                canvas.drawPath(p, paint);
                MaquiagemJNI.seamlessClone(rightBrowMask, src, maskLEyebrow, rightBrowMask.getWidth() / 2, rightBrowMask.getHeight() / 2);
                maskLEyebrow.recycle();
                src.recycle();
            }
        }

        if (rightBrowMask == null || rightBrowMask.isRecycled()) {
        } else {
            int startX = Math.max(rect.left - rect.width() / 4, 0);
            int starty = Math.max(rect.top - rect.height() / 2, 0);
            outputCanvas.drawBitmap(rightBrowMask, startX, starty, brushA);
        }

        if (data.getItem().enabled) {
            rightEyebrowMatrix = new Matrix();

            // The right-hand matrix uses the unmirrored pattern ends and getLeftEyebrow, with the
            // same scale, rotate and translate steps.
            List<Landmark> eyebrowPoints = face.getLeftEyebrow();
            measuredLength = Math.sqrt(
                    Math.pow(eyebrowPoints.get(0).getPoint().x - eyebrowPoints.get(4).getPoint().x, 2) +
                            Math.pow(eyebrowPoints.get(0).getPoint().y - eyebrowPoints.get(4).getPoint().y, 2)
            );
            referenceLength = Math.sqrt(Math.pow(osx - oex, 2) + Math.pow(osy - oey, 2));
            scale = (float) measuredLength / (float) referenceLength;
            rightEyebrowMatrix.preScale(scale, scale, 125, 75);

            float angle1 = angleBetween(eyebrowPoints.get(0).getPoint(), eyebrowPoints.get(4).getPoint());
            float angle2 = angleBetween(new PointF(osx, osy), new PointF(oex, oey));
            rightEyebrowMatrix.postRotate(angle1 - angle2);

            float lh[] = {osx, osy};
            rightEyebrowMatrix.mapPoints(lh);
            rightEyebrowMatrix.postTranslate(eyebrowPoints.get(0).getPoint().x - lh[0], eyebrowPoints.get(0).getPoint().y - lh[1]);

            patternBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    MaqHelper.PatternPaletteEyebrow.values()[data.getItem().getAlpha()].getPatternCode()
            );
            // Unmirrored mutable copy of the pattern.
            rightEyebrowBitmap = this.patternBitmap.copy(this.patternBitmap.getConfig(), true);
        }

        view.rightEyebrowMatrix = rightEyebrowMatrix;
        view.isEyebrowEnabled = true;
        view.rightEyebrowBitmap = rightEyebrowBitmap;
        view.eyebrowPaint = brushC;
        data.getItem().enabled = true;
    }

    /**
     * Builds a white face mask: the jaw outline is filled with a soft edge, and the two eye shapes
     * and the mouth shape are cleared out. The mask is drawn only when the palette entry chosen by
     * the density value is not transparent. Skin statistics are computed once into shaderParams,
     * and the foundation color and statistics go to the renderer. The mask is uploaded to texture
     * 1, and drawFrame renders and paints the result.
     */
    public void applyFoundation(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Path facePath = new Path();
        List<Landmark> jawline = data.getFace().getJawline();
        facePath.moveTo(jawline.get(0).getPoint().x, jawline.get(0).getPoint().y);
        // Removes the first landmark from the list getJawline returned; the path then runs through
        // the rest and closes back to it.
        Landmark firstPt = jawline.remove(0);

        for (Landmark pt : jawline) {
            facePath.lineTo(pt.getPoint().x, pt.getPoint().y);
        }
        facePath.lineTo(firstPt.getPoint().x, firstPt.getPoint().y);

        Path leftEyePath = new Path();
        List<Landmark> leftEye = data.getFace().getLeftEye();
        // Eye width in pixels between eye points 0 and 4, truncated; it sizes the mask's edge blur
        // and corner rounding.
        int eyeWidth = (int) (leftEye.get(4).getPoint().x - leftEye.get(0).getPoint().x);
        leftEyePath.moveTo(leftEye.get(0).getPoint().x, leftEye.get(0).getPoint().y);
        // Spline through upper eye points 0 to 4, sampled at each whole pixel of x from point 0 to
        // point 4. The lower spline through 0, 7, 6, 5, 4 is sampled back the other way to close
        // the shape.
        SplineCurve top = new SplineFactory().create(
                new double[]{
                        leftEye.get(0).getPoint().x,
                        leftEye.get(1).getPoint().x,
                        leftEye.get(2).getPoint().x,
                        leftEye.get(3).getPoint().x,
                        leftEye.get(4).getPoint().x
                },
                new double[]{
                        leftEye.get(0).getPoint().y,
                        leftEye.get(1).getPoint().y,
                        leftEye.get(2).getPoint().y,
                        leftEye.get(3).getPoint().y,
                        leftEye.get(4).getPoint().y
                }

        );
        for (float x = leftEye.get(0).getPoint().x; x < leftEye.get(4).getPoint().x; x += 1) {
            leftEyePath.lineTo(x, (float) top.value(x));
        }
        SplineCurve bottom = new SplineFactory().create(
                new double[]{
                        leftEye.get(0).getPoint().x,
                        leftEye.get(7).getPoint().x,
                        leftEye.get(6).getPoint().x,
                        leftEye.get(5).getPoint().x,
                        leftEye.get(4).getPoint().x
                },
                new double[]{
                        leftEye.get(0).getPoint().y,
                        leftEye.get(7).getPoint().y,
                        leftEye.get(6).getPoint().y,
                        leftEye.get(5).getPoint().y,
                        leftEye.get(4).getPoint().y
                }

        );
        for (float x = leftEye.get(4).getPoint().x; x > leftEye.get(0).getPoint().x; x -= 1) {
            leftEyePath.lineTo(x, (float) bottom.value(x));
        }

        Path rightEyePath = new Path();
        List<Landmark> rightEye = data.getFace().getRightEye();
        rightEyePath.moveTo(rightEye.get(0).getPoint().x, rightEye.get(0).getPoint().y);
        SplineCurve top1 = new SplineFactory().create(
                new double[]{
                        rightEye.get(0).getPoint().x,
                        rightEye.get(1).getPoint().x,
                        rightEye.get(2).getPoint().x,
                        rightEye.get(3).getPoint().x,
                        rightEye.get(4).getPoint().x
                },
                new double[]{
                        rightEye.get(0).getPoint().y,
                        rightEye.get(1).getPoint().y,
                        rightEye.get(2).getPoint().y,
                        rightEye.get(3).getPoint().y,
                        rightEye.get(4).getPoint().y
                }

        );
        for (float x = rightEye.get(0).getPoint().x; x < rightEye.get(3).getPoint().x; x += 1) {
            rightEyePath.lineTo(x, (float) top1.value(x));
        }
        SplineCurve bottom1 = new SplineFactory().create(
                new double[]{
                        rightEye.get(0).getPoint().x,
                        rightEye.get(7).getPoint().x,
                        rightEye.get(6).getPoint().x,
                        rightEye.get(5).getPoint().x,
                        rightEye.get(4).getPoint().x
                },
                new double[]{
                        rightEye.get(0).getPoint().y,
                        rightEye.get(7).getPoint().y,
                        rightEye.get(6).getPoint().y,
                        rightEye.get(5).getPoint().y,
                        rightEye.get(4).getPoint().y
                }

        );
        for (float x = rightEye.get(4).getPoint().x; x > rightEye.get(0).getPoint().x; x -= 1) {
            rightEyePath.lineTo(x, (float) bottom1.value(x));
        }

        Path lipPath = new Path();
        List<Landmark> lipLandmarks = data.getFace().getMouthLandmarks();
        lipPath.moveTo(lipLandmarks.get(0).getPoint().x, lipLandmarks.get(0).getPoint().y);
        // The mouth shape uses points 0 to 6 for the upper spline and 0, 11, 10, 9, 8, 7, 6 for
        // the lower one, sampled the same way.
        SplineCurve top2 = new SplineFactory().create(
                new double[]{
                        lipLandmarks.get(0).getPoint().x,
                        lipLandmarks.get(1).getPoint().x,
                        lipLandmarks.get(2).getPoint().x,
                        lipLandmarks.get(3).getPoint().x,
                        lipLandmarks.get(4).getPoint().x,
                        lipLandmarks.get(5).getPoint().x,
                        lipLandmarks.get(6).getPoint().x
                },
                new double[]{
                        lipLandmarks.get(0).getPoint().y,
                        lipLandmarks.get(1).getPoint().y,
                        lipLandmarks.get(2).getPoint().y,
                        lipLandmarks.get(3).getPoint().y,
                        lipLandmarks.get(4).getPoint().y,
                        lipLandmarks.get(5).getPoint().y,
                        lipLandmarks.get(6).getPoint().y
                }

        );
        for (float x = lipLandmarks.get(0).getPoint().x; x < lipLandmarks.get(6).getPoint().x; x += 1) {
            lipPath.lineTo(x, (float) top2.value(x));
        }
        SplineCurve bottom2 = new SplineFactory().create(
                new double[]{
                        lipLandmarks.get(0).getPoint().x,
                        lipLandmarks.get(11).getPoint().x,
                        lipLandmarks.get(10).getPoint().x,
                        lipLandmarks.get(9).getPoint().x,
                        lipLandmarks.get(8).getPoint().x,
                        lipLandmarks.get(7).getPoint().x,
                        lipLandmarks.get(6).getPoint().x
                },
                new double[]{
                        lipLandmarks.get(0).getPoint().y,
                        lipLandmarks.get(11).getPoint().y,
                        lipLandmarks.get(10).getPoint().y,
                        lipLandmarks.get(9).getPoint().y,
                        lipLandmarks.get(8).getPoint().y,
                        lipLandmarks.get(7).getPoint().y,
                        lipLandmarks.get(6).getPoint().y
                }

        );
        for (float x = lipLandmarks.get(6).getPoint().x; x > lipLandmarks.get(0).getPoint().x; x -= 1) {
            lipPath.lineTo(x, (float) bottom2.value(x));
        }

        Paint src = new Paint(Paint.ANTI_ALIAS_FLAG);
        src.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR with a 5 px blur erases the eye and mouth shapes from the mask with soft edges.
        src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        src.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

        Paint dst = new Paint(Paint.ANTI_ALIAS_FLAG);
        dst.setStyle(Paint.Style.FILL_AND_STROKE);
        // Blur of a quarter of the eye width, skipped when integer division gives 0, as for an eye
        // under 4 px wide. Example: a 60 px eye gives a 15 px blur and 45 px corner rounding.
        if (eyeWidth / 4 > 0) {
            dst.setMaskFilter(new BlurMaskFilter(eyeWidth / 4F, BlurMaskFilter.Blur.NORMAL));
        }
        dst.setColor(Color.WHITE);
        // Mask opacity from the item's color value, 100 giving 255.
        dst.setAlpha((int) (data.getItem().getColor() * 2.55F));
        dst.setPathEffect(new CornerPathEffect(eyeWidth * 0.75f));

        if (foundationBitmap == null || foundationBitmap.isRecycled()) {
            foundationBitmap = Bitmap.createBitmap(outputBitmap.getWidth(), outputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas tmpCanvas = new Canvas(foundationBitmap);
        // The reused mask is fully cleared before drawing, so a transparent palette entry leaves
        // it empty.
        tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (MaqHelper.ColorPaletteFoundation.values()[data.getItem().getDensity()].getColorCode() != Color.TRANSPARENT) {
            tmpCanvas.drawPath(facePath, dst);
            tmpCanvas.drawPath(leftEyePath, src);
            tmpCanvas.drawPath(rightEyePath, src);
            tmpCanvas.drawPath(lipPath, src);
        }

        // Computed only while the first two entries are still zero; once filled, later calls reuse
        // them.
        if (this.shaderParams != null && this.shaderParams[0] == 0 && this.shaderParams[1] == 0) {
            MaquiagemJNI.getSkinStats(outputBitmap, foundationBitmap, this.shaderParams);
        }

        this.glRenderer.setFoundationColor(MaqHelper.ColorPaletteFoundation.values()[data.getItem().getDensity()].getColorCode());
        this.glRenderer.setSkinStats(this.shaderParams);
        // Texture 1 receives the mask. drawFrame then renders with full foundation alpha and
        // paints the read-back frame onto the output.
        uploadToTexture(foundationBitmap);
        drawFrame();
    }

    /**
     * Sets up the render thread: a looper and its handler, then the EGL core, then it releases a
     * thread waiting in waitUntilReady. Looper.loop blocks until stopRenderer quits it. Cleanup
     * then releases the surface and EGL core, clears the handler and resets ready.
     */
    @Override
    public void run() {
        Looper.prepare();
        handler = new RenderHandler(this);
        // Created after the handler and before ready is set, so both exist once waitUntilReady
        // returns.
        eglCore = new EglCore(null, 3);

        synchronized (lock) {
            ready = true;
            lock.notify();
        }

        Looper.loop();
        releaseEgl();
        eglCore.release();
        handler = null;

        synchronized (lock) {
            ready = false;
        }
    }

    /**
     * Maps the item's color value to a smoothing amount of (value - 100) / 100, so 100 gives 0 and
     * 60 gives -0.4. It renders with the other effects neutral and the foundation off, then paints
     * the read-back frame over the output.
     */
    public void applySkinSmoothing(MaquiagemModel data) {
        int slider = data.getItem().getColor();
        float normalized = (slider - 100f) / 100f;
        glRenderer.setBrightness(0.0f);
        glRenderer.setFilterLevel(0);
        glRenderer.setSmoothing(normalized);
        glRenderer.setFoundationAlpha(0.0f);

        captureRequested = true;
        Bitmap result = readFrame();
        if (result != null && !result.isRecycled()) {
            outputCanvas.drawBitmap(result, 0, 0, null);
        }
    }

    /**
     * Fills a path through landmarks 84 to 95 with the palette color chosen by the density value.
     * When the face is marked valid, a second path through 84, 97 to 99, 90 and 101 to 103 is
     * cleared from that mask. The mask is soft-light blended with the output under it and drawn
     * back with opacity from the item's color value.
     */
    public void applyLipstick(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Path upperLip = new Path();
        Face face = data.getFace();

        upperLip.moveTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);
        // subList's end index is exclusive, so this adds landmarks 85 to 95.
        for (Landmark landmark : face.getLandmarks().subList(85, 96)) {
            upperLip.lineTo(landmark.getPoint().x, landmark.getPoint().y);
        }
        upperLip.lineTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);

        Path lowerLip = new Path();
        lowerLip.moveTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);
        for (Landmark landmark : face.getLandmarks().subList(97, 100)) {
            lowerLip.lineTo(landmark.getPoint().x, landmark.getPoint().y);
        }
        lowerLip.lineTo(face.getLandmarks().get(90).getPoint().x, face.getLandmarks().get(90).getPoint().y);
        for (Landmark landmark : face.getLandmarks().subList(101, 104)) {
            lowerLip.lineTo(landmark.getPoint().x, landmark.getPoint().y);
        }
        lowerLip.lineTo(face.getLandmarks().get(84).getPoint().x, face.getLandmarks().get(84).getPoint().y);

        // A third of the vertical gap between landmarks 87 and 98, truncated; example: a 30 px gap
        // gives 10. It pads the bounds and sets the blur, which is halved for the cleared path.
        int edgeBlur = (int) (face.getLandmarks().get(98).getPoint().y - face.getLandmarks().get(87).getPoint().y) / 3;

        // Bounds padded by the blur so the soft edge is not cut off, then clipped to the output.
        // Both paths are shifted into these bounds.
        Rect bounds = MakeupUtils.getClippedBounds(upperLip, outputBitmap, edgeBlur);

        upperLip.offset(-bounds.left, -bounds.top);
        lowerLip.offset(-bounds.left, -bounds.top);

        Paint upperLipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upperLipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // No blur below 1; the cleared path needs at least 2 because its radius is halved.
        if (edgeBlur >= 1) {
            upperLipPaint.setMaskFilter(
                    new BlurMaskFilter(edgeBlur, BlurMaskFilter.Blur.NORMAL));
        }
        upperLipPaint.setColor(MaqHelper.ColorPaletteLip.values()[data.getItem().getDensity()].getColorCode());
        upperLipPaint.setPathEffect(new CornerPathEffect(50f));

        Paint innerLipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerLipPaint.setColor(Color.TRANSPARENT);
        innerLipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerLipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (edgeBlur >= 2) {
            innerLipPaint.setMaskFilter(
                    new BlurMaskFilter(edgeBlur / 2F, BlurMaskFilter.Blur.NORMAL));
        }
        innerLipPaint.setPathEffect(new CornerPathEffect(50f));

        // Returns before allocating when the clipped bounds are empty.
        if (bounds.width() * bounds.height() <= 0) {
            return;
        }

        int[] originalPixels = new int[bounds.width() * bounds.height()];
        outputBitmap.getPixels(originalPixels, 0, bounds.width(),
                bounds.left, bounds.top, bounds.width(), bounds.height());
        Bitmap maskBmp = Bitmap.createBitmap(bounds.width(), bounds.height(),
                Bitmap.Config.ARGB_8888);

        if (maskBmp == null || maskBmp.isRecycled())
            return;

        Canvas maskCanvas = new Canvas(maskBmp);
        Paint overlayPaint = new Paint();
        maskCanvas.drawPath(upperLip, upperLipPaint);
        if (face.isValid()) {
            maskCanvas.drawPath(lowerLip, innerLipPaint);
        }

        int[] maskPixels = new int[bounds.width() * bounds.height()];
        maskBmp.getPixels(maskPixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());
        // Blends the output pixels under the lips with the mask, leaving the result in maskPixels.
        MakeupUtils.blendSoftLightInt(originalPixels, maskPixels);
        maskBmp.setPixels(maskPixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());

        // Multiplying before dividing keeps precision in integer math: 60 * 255 / 100 gives 153,
        // while 60 / 100 * 255 would give 0.
        overlayPaint.setAlpha(data.getItem().getColor() * 255 / 100);

        outputCanvas.drawBitmap(maskBmp, bounds.left, bounds.top, overlayPaint);
    }

    /**
     * Applies three soft layers, each from a polygon built by interpolating between landmark
     * pairs. Two are tone layers drawn with the item's color value and -20, and one is a
     * brightness-blur layer drawn with color / 10 and 10. Each polygon's bounds are padded by a
     * blur radius of a quarter of a horizontal landmark gap, and the polygon is shifted into those
     * bounds before MakeupUtils draws it.
     */
    public void applyBlush(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Face face = data.getFace();

        Landmark noseLeftA = face.getLandmarks().get(37);
        Landmark noseLeftB = face.getLandmarks().get(43);
        Landmark mouthLeft = face.getLandmarks().get(49);
        Landmark mouthRight = face.getLandmarks().get(82);
        Landmark eyeBottomCenter = face.getLandmarks().get(55);
        Landmark leftEyeTop = face.getLandmarks().get(38);
        Landmark mouthRightMirror = face.getLandmarks().get(83);
        Landmark leftEyeBottom = face.getLandmarks().get(58);

        Path blushPath = new Path();
        blushPath.moveTo(noseLeftA.getPoint().x, noseLeftA.getPoint().y);

        // Example: 0.6 of the way from landmark 37 to 43. The next corners use 0.5 and 0.65 from
        // landmark 55 toward 49 and 82, then 0.5 toward 43.
        PointF point1 = interpolatePoint(noseLeftA, noseLeftB, 0.6f);
        blushPath.lineTo(point1.x, point1.y);

        PointF point2 = interpolatePoint(eyeBottomCenter, mouthLeft, 0.5f);
        blushPath.lineTo(point2.x, point2.y);

        PointF point3 = interpolatePoint(eyeBottomCenter, mouthRight, 0.65f);
        blushPath.lineTo(point3.x, point3.y);

        PointF point4 = interpolatePoint(eyeBottomCenter, noseLeftB, 0.5f);
        blushPath.lineTo(point4.x, point4.y);

        blushPath.lineTo(noseLeftA.getPoint().x, noseLeftA.getPoint().y);

        Paint blend = new Paint();
        blend.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (face.getLandmarks() == null || face.getLandmarks().size() == 0) {
            return;
        }

        // Integer quarter of the x gap from landmark 82 to 49; example: x values 300 and 200 give
        // 25.
        int blurRadius = (int) (mouthLeft.getPoint().x - mouthRight.getPoint().x) / 4;
        final Rect rect2 = MakeupUtils.getClippedBounds(blushPath, outputBitmap, blurRadius);
        blend.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Paint brush3 = new Paint();
        brush3.setColor(Color.WHITE);
        brush3.setStyle(Paint.Style.FILL_AND_STROKE);
        brush3.setAntiAlias(true);

        blushPath.offset(-rect2.left, -rect2.top);
        Paint modePaint = new Paint();
        modePaint.setFilterBitmap(true);
        MakeupUtils.drawToneLayer(outputCanvas, outputBitmap, blushPath, rect2, brush3, blend, modePaint, data.getItem().getColor(), -20, blurRadius);

        Path leftEyeNoseSide = new Path();
        leftEyeNoseSide.moveTo(leftEyeTop.getPoint().x, leftEyeTop.getPoint().y);

        // The second polygon repeats the shape with landmarks 38, 58 and 83 in place of 37, 55 and
        // 82.
        PointF leftEye1 = interpolatePoint(leftEyeTop, noseLeftB, 0.6f);
        leftEyeNoseSide.lineTo(leftEye1.x, leftEye1.y);

        PointF leftEye2 = interpolatePoint(leftEyeBottom, mouthLeft, 0.5f);
        leftEyeNoseSide.lineTo(leftEye2.x, leftEye2.y);

        PointF leftEye3 = interpolatePoint(leftEyeBottom, mouthRightMirror, 0.65f);
        leftEyeNoseSide.lineTo(leftEye3.x, leftEye3.y);

        PointF leftEye4 = interpolatePoint(leftEyeBottom, noseLeftB, 0.5f);
        leftEyeNoseSide.lineTo(leftEye4.x, leftEye4.y);

        leftEyeNoseSide.lineTo(leftEyeTop.getPoint().x, leftEyeTop.getPoint().y);

        Paint blend3 = new Paint();
        blend3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (face.getLandmarks() == null || face.getLandmarks().size() == 0) {
            return;
        }

        // The gap is taken from landmark 49 to 83, the reverse order of the first layer's gap.
        int blurRadius3 = (int) (mouthRightMirror.getPoint().x - mouthLeft.getPoint().x) / 4;
        final Rect rect31 = MakeupUtils.getClippedBounds(leftEyeNoseSide, outputBitmap, blurRadius3);
        blend3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Paint brush31 = new Paint();
        brush31.setColor(Color.WHITE);
        brush31.setStyle(Paint.Style.FILL_AND_STROKE);
        brush31.setAntiAlias(true);

        leftEyeNoseSide.offset(-rect31.left, -rect31.top);
        Paint modePaint3 = new Paint();
        modePaint3.setFilterBitmap(true);
        MakeupUtils.drawToneLayer(outputCanvas, outputBitmap, leftEyeNoseSide, rect31, brush31, blend3, modePaint3, data.getItem().getColor(), -20, blurRadius3);

        // The third polygon uses 0.6 for every corner, mixing points from both earlier shapes.
        Path leftFaceNoseSide = new Path();
        PointF leftFrame1 = interpolatePoint(noseLeftA, noseLeftB, 0.6f);
        leftFaceNoseSide.lineTo(leftFrame1.x, leftFrame1.y);

        PointF leftFrame2 = interpolatePoint(eyeBottomCenter, mouthLeft, 0.6f);
        leftFaceNoseSide.lineTo(leftFrame2.x, leftFrame2.y);

        PointF leftFrame3 = interpolatePoint(leftEyeBottom, mouthLeft, 0.6f);
        leftFaceNoseSide.lineTo(leftFrame3.x, leftFrame3.y);

        PointF leftFrame4 = interpolatePoint(leftEyeTop, noseLeftB, 0.6f);
        leftFaceNoseSide.lineTo(leftFrame4.x, leftFrame4.y);

        PointF leftFrame5 = interpolatePoint(noseLeftA, noseLeftB, 0.6f);
        leftFaceNoseSide.lineTo(leftFrame5.x, leftFrame5.y);

        Paint blend4 = new Paint();
        blend4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (face.getLandmarks() == null || face.getLandmarks().size() == 0) {
            return;
        }

        int blurRadius4 = (int) (mouthLeft.getPoint().x - mouthRight.getPoint().x) / 4;
        final Rect rect32 = MakeupUtils.getClippedBounds(leftFaceNoseSide, outputBitmap, blurRadius4);
        blend4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Paint brush32 = new Paint();
        brush32.setColor(Color.WHITE);
        brush32.setStyle(Paint.Style.FILL_AND_STROKE);
        brush32.setAntiAlias(true);

        leftFaceNoseSide.offset(-rect32.left, -rect32.top);
        Paint modePaint4 = new Paint();
        modePaint4.setFilterBitmap(true);
        // Example: color 70 gives a level of 7 for the brightness layer.
        MakeupUtils.drawBrightnessBlurLayer(outputCanvas, outputBitmap, leftFaceNoseSide,
                rect32, brush32, blend4, modePaint4, data.getItem().getColor() / 10, 10, blurRadius4);
    }

    /**
     * Multiply-blends a blurred white mask shaped by MakeupUtils.buildLipPath with the output
     * under it. The result is drawn back with the item's color value used directly as alpha out of
     * 255, so 80 gives about 31% opacity. The blur is a third of the gap between landmarks 87 and
     * 98, as in applyLipstick.
     */
    public void applyHighlight(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setColor(Color.WHITE);
        brush.setStyle(Paint.Style.FILL_AND_STROKE);

        int edgeBlur = (int) (data.getFace().getLandmarks().get(98).getPoint().y - data.getFace().getLandmarks().get(87).getPoint().y) / 3;
        if (edgeBlur > 0) {
            brush.setMaskFilter(new BlurMaskFilter(edgeBlur, BlurMaskFilter.Blur.NORMAL));
        }

        Path outerLip = MakeupUtils.buildLipPath(data.getFace());
        final Rect bound = MakeupUtils.getClippedBounds(outerLip, outputBitmap, edgeBlur);

        outerLip.offset(-bound.left, -bound.top);
        // Returns when the clipped bounds are empty, before any bitmap is allocated.
        if (!(bound.width() > 0 && bound.height() > 0)) {
            return;
        }

        Bitmap modeBmp = Bitmap.createBitmap(bound.width(), bound.height(), Bitmap.Config.ARGB_8888);

        if (modeBmp == null || modeBmp.isRecycled()) return;

        Canvas modeCanvas = new Canvas(modeBmp);
        modeCanvas.drawPath(outerLip, brush);
        Paint modePaint = new Paint();

        int[] imagePixels = new int[bound.width() * bound.height()];
        outputBitmap.getPixels(
                imagePixels, 0, bound.width(), bound.left, bound.top, bound.width(), bound.height());
        int[] maskPixels = new int[bound.width() * bound.height()];
        modeBmp.getPixels(
                maskPixels, 0, bound.width(), 0, 0, bound.width(), bound.height());
        // The result lands in maskPixels, which replace the mask's pixels before drawing.
        MakeupUtils.blendMultiply(imagePixels, maskPixels);
        modeBmp.setPixels(maskPixels, 0, bound.width(), 0, 0, bound.width(), bound.height());

        modePaint.setAlpha(data.getItem().getColor());
        if (modeBmp.isRecycled()) return;
        outputCanvas.drawBitmap(modeBmp, bound.left, bound.top, modePaint);
    }

    /**
     * Maps the item's color value to a brightness of (value - 50) / 100, so 50 gives 0 and 80
     * gives 0.3. It renders with the other effects neutral and the foundation off, then paints the
     * read-back frame over the output.
     */
    public void applyBrightness(MaquiagemModel data) {
        int slider = data.getItem().getColor();
        float normalized = (slider - 50f) / 100f;
        glRenderer.setBrightness(normalized);
        glRenderer.setFilterLevel(0);
        glRenderer.setSmoothing(0.0f);
        glRenderer.setFoundationAlpha(0.0f);
        captureRequested = true;
        Bitmap result = readFrame();
        if (result != null && !result.isRecycled()) {
            outputCanvas.drawBitmap(result, 0, 0, null);
        }
    }

    /**
     * Draws eyeliner for the left eye, then the right, on the output through
     * MaqHelper.drawEyeliner with the item's settings.
     */
    public void applyBrowMask(MaquiagemModel data) {
        if (data.getFace() == null) {
            return;
        }

        outputCanvas.drawBitmap(outputBitmap, 0, 0, null);
        MaqHelper.drawEyeliner(data.getFace().getLeftEye(), outputBitmap, data.getItem(), outputCanvas);
        MaqHelper.drawEyeliner(data.getFace().getRightEye(), outputBitmap, data.getItem(), outputCanvas);
    }

    /**
     * Buckets the item's color value into filter levels: 0 to 9 give 0, 10 to 24 give 1, 25 to 49
     * give 2, 50 to 74 give 3, 75 to 89 give 4 and 90 to 100 give 5. Values outside 0 to 100 keep
     * 0. Example: 60 gives 3. The frame is then rendered at that level with the other effects
     * neutral.
     */
    public void applyFilterLevel(MaquiagemModel data) {
        int slider = data.getItem().getColor();
        int filterLevel = 0;

        if (slider >= 0 && slider < 10) {
            filterLevel = 0;
        } else if (slider >= 10 && slider < 25) {
            filterLevel = 1;
        } else if (slider >= 25 && slider < 50) {
            filterLevel = 2;
        } else if (slider >= 50 && slider < 75) {
            filterLevel = 3;
        } else if (slider >= 75 && slider < 90) {
            filterLevel = 4;
        } else if (slider >= 90 && slider < 101) {
            filterLevel = 5;
        }

        glRenderer.setBrightness(0.0f);
        glRenderer.setFilterLevel(filterLevel);
        glRenderer.setSmoothing(0.0f);
        glRenderer.setFoundationAlpha(0.0f);
        captureRequested = true;
        Bitmap result = readFrame();
        if (result != null && !result.isRecycled()) {
            outputCanvas.drawBitmap(result, 0, 0, null);
        }
    }

    /**
     * Direction from p1 to p2 in degrees, rotated by +90 and wrapped into 0 to 360. With y
     * pointing down, p2 straight right gives 90, straight below 180, straight left 270 and
     * straight above 0.
     */
    public final float angleBetween(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        double degrees = Math.toDegrees(Math.atan2(dy, dx) + Math.PI / 2);
        // atan2 plus 90 degrees lies between -90 and 270, so only negative values need the +360.
        degrees = degrees < 0 ? degrees + 360 : degrees;
        return (float) degrees;
    }

    /**
     * Null until run creates the handler, and null again after the loop ends.
     */
    public RenderHandler getHandler() {
        return this.handler;
    }

    /**
     * Drops the references to both brow crops without recycling them, so the next applyEyebrows
     * rebuilds them.
     */
    public void clearCachedBitmaps() {
        rightBrowMask = null;
        leftBrowMask = null;
    }

    /**
     * Plain Euclidean distance; callers scale x beforehand when the two axes differ.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
