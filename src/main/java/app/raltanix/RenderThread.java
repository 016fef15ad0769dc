package app.raltanix;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;

import com.elvalia.facearlib.CameraConfig;
import com.elvalia.facearlib.FaceCameraActivity;
import com.elvalia.facearlib.RawResources;
import com.elvalia.facearlib.filter.Rotation;
import com.elvalia.facearlib.utils.ResUtils;

import beauty.BeautyFilter;
import callback.UploadCallback;
import geometry.TexCoords;
import geometry.VertexCoords;
import curve.CurveFilter;
import egl.EglCore;
import egl.WindowSurface;
import encoder.EncoderTrack;
import encoder.MediaEncoder;
import encoder.SurfaceEncoder;
import facemask.FaceMaskRenderer;
import fileutil.UriPathResolver;
import gl.GlStateCache;
import gl.GlUtil;
import render.FilterChain;
import render.ModelRenderer;
import render.RenderUtils;
import render.ShaderUtils;
import texture.TexCoordFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Date;

/**
 * Thread with its own Looper that owns the EGL context and does all drawing. It runs camera frames
 * through the beauty and curve filters and draws face stickers. It can also copy each frame into a
 * video encoder surface and into an ImageReader for stills. Start it, then call waitUntilReady
 * before using the handler.
 */
public class RenderThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Callback that receives the camera SurfaceTexture once attachSurface has created it, so the
     * camera can be pointed at it.
     */
    public interface RenderListener {
        void onSurfaceTextureUpdated(SurfaceTexture updatedSurface);
    }

    /**
     * startLock guards threadReady: run raises the flag once the handler and EglCore exist,
     * waitUntilReady blocks until then, and run lowers it again after the looper ends.
     */
    public final Object startLock = new Object();
    public boolean threadReady = false;

    /**
     * Set by saveImage and cleared by the next drawFrame, which then renders one extra pass into
     * the ImageReader surface and sets captureInProgress.
     */
    public boolean captureRequested = false;

    /**
     * Written on the render thread in run and read from other threads through getHandler and
     * updateFaces; it is null before run creates it and again after the looper has ended.
     */
    public volatile RenderHandler renderHandler;

    public SurfaceHolder surfaceHolder;
    public SurfaceTexture cameraTexture;
    /**
     * Plane layout of the last ImageReader image and the surface size overlayBitmap was built for;
     * any change in these four values makes the listener allocate a new bitmap.
     */
    public int rowStride;
    public int pixelStride;
    public int surfaceFrameWidth;
    public int surfaceFrameHeight;
    /**
     * Destination of the next still: writeFrame writes to outputUri on Android Q and later and to
     * outputPath on older versions.
     */
    public String outputPath;
    public Uri outputUri;
    public UploadCallback recordingCallback;
    /**
     * Video file set by setRecording; on Android Q and later startCapture replaces it with the
     * path resolved from the MediaStore Uri, and stopCapture hands it to the activity.
     */
    public java.io.File outputFile;
    public EglCore eglCore;
    /**
     * recordSurface wraps the encoder input and exists only between startCapture and stopCapture;
     * windowSurface is the on-screen target.
     */
    public WindowSurface windowSurface;
    public WindowSurface recordSurface;

    /**
     * ImageReader of view size holding at most one RGBA image, plus the EGL surface drawn into for
     * stills; both are created by initSurface.
     */
    public ImageReader imageReader = null;
    public WindowSurface readerSurface = null;

    /**
     * Eight vertex buffers for rotations 0, 90, 180 and 270, plain and mirrored; renderScene picks
     * one from CameraConfig.rotation and CameraConfig.frontCamera.
     */
    public FloatBuffer rotNormalBuf;
    public FloatBuffer rot90Buf;
    public FloatBuffer rot180Buf;
    public FloatBuffer rot270Buf;
    public FloatBuffer flipNormalBuf;
    public FloatBuffer flipRot90Buf;
    public FloatBuffer flipRot180Buf;
    public FloatBuffer flipRot270Buf;
    /**
     * Texture coordinates filled once in initBuffers from frameRotation and shared by the beauty
     * and curve passes.
     */
    public FloatBuffer texCoordBuf;

    /**
     * All four are created in attachSurface; filterChain is used here only by setFlip, and
     * releaseGl drops filterChain and landmarkDrawer.
     */
    public FilterChain filterChain;
    public FaceMaskRenderer landmarkDrawer;
    public BeautyFilter beautyFilter;
    public CurveFilter curveFilter;

    /**
     * Size passed to initSurface; used as the viewport for the on-screen and still passes.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * GL program ids built by initShaders; bindShaderHandles looks up their uniforms and
     * attributes before stickers are drawn.
     */
    public int mainProgram;
    /**
     * Viewport for the recording pass, set by startCapture to frameHeight by frameWidth.
     */
    public final Rect viewportRect;
    /**
     * Margins for saved stills: writeFrame makes the image 2 * outputWidth wider and 2 *
     * outputHeight taller than the captured frame.
     */
    public final int outputWidth;
    public final int outputHeight;
    public int blendProgram;
    /**
     * Any nonzero value makes drawFaceOverlays take a fresh head-angle snapshot and reset this to
     * 0.
     */
    public double yawOffset;

    public final Context context;
    /**
     * Final and fixed at NORMAL, so the texture coordinates written in initBuffers never change
     * afterwards.
     */
    public final Rotation frameRotation = Rotation.NORMAL;
    public MediaEncoder mediaMuxer;

    /**
     * While true, drawFrame renders an extra pass into recordSurface after the on-screen swap.
     */
    public boolean recording;
    /**
     * Two offscreen framebuffers with colour textures at camera frame size; renderScene renders
     * the beauty pass into fboIds[0] and samples fboTextures[0] in the curve pass.
     */
    public final int[] fboIds = new int[2];
    public final int[] fboTextures = new int[2];
    /**
     * GL texture that backs cameraTexture; -1 until createSourceTexture succeeds.
     */
    public int srcTextureId = -1;

    /**
     * Raised by drawFrame after the still pass; the reader listener saves only while it is set and
     * clears it, so other delivered images are just copied into overlayBitmap.
     */
    public boolean captureInProgress = false;

    /**
     * Frames left to skip after setFlip. Example from 3: the first two drawFrame calls render
     * nothing, the third skips the screen but renders the recording and still passes, the fourth
     * renders everything.
     */
    public int skipFrames = 0;

    /**
     * Counts onFrameAvailable calls and stops at 11.
     */
    public int frameCounter;
    /**
     * Starts at 1 so it reaches 11 after exactly ten drawFrame calls; the log then prints
     * drawTimeTotal / 10 as the average and both reset.
     */
    public int fpsFrameCount = 1;
    public long drawTimeTotal = 0;
    public RenderListener textureUpdateListener = null;

    /**
     * With a null handler, ImageReader calls this listener on the looper of the thread that ran
     * initSurface.
     */
    public final ImageReader.OnImageAvailableListener imageAvailableListener =
        new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = null;
                try {
                    // acquireLatestImage hands over the newest image and drops older ones; any
                    // failure here is caught by the catch below.
                    image = reader.acquireLatestImage();

                    // The plane buffer is copied to a heap buffer so the bitmap copy reads from
                    // position 0 without touching the image's own buffer position.
                    ByteBuffer buffers[] = new ByteBuffer[1];
                    buffers[0] = copyFrameBuffer(image.getPlanes()[0].getBuffer());

                    // The bitmap is rebuilt only when it does not exist yet or when strides or
                    // surface size changed, so steady frames reuse one allocation.
                    if (overlayBitmap == null
                            || pixelStride != image.getPlanes()[0].getPixelStride()
                            || rowStride != image.getPlanes()[0].getRowStride()
                            || surfaceFrameWidth != surfaceHolder.getSurfaceFrame().width()
                            || surfaceFrameHeight != surfaceHolder.getSurfaceFrame().height()) {

                        pixelStride = image.getPlanes()[0].getPixelStride();
                        rowStride = image.getPlanes()[0].getRowStride();
                        surfaceFrameWidth = surfaceHolder.getSurfaceFrame().width();
                        surfaceFrameHeight = surfaceHolder.getSurfaceFrame().height();
                        // Bytes at the end of each row beyond the visible pixels. Example: width
                        // 720, pixelStride 4, rowStride 2944 gives 64 bytes, so the bitmap is 720
                        // + 16 = 736 pixels wide and copyPixelsFromBuffer consumes whole rows.
                        int rowPadding = rowStride - pixelStride * surfaceFrameWidth;

                        overlayBitmap = Bitmap.createBitmap(
                                surfaceFrameWidth + (rowPadding / pixelStride),
                                surfaceFrameHeight, Bitmap.Config.ARGB_8888);
                    }

                    buffers[0].rewind();
                    overlayBitmap.copyPixelsFromBuffer(buffers[0]);

                    // The flag is cleared before writing so one saveImage request produces one
                    // file; writeFrame gets the surface size and the padded overlayBitmap.
                    if (captureInProgress) {
                        captureInProgress = false;
                        writeFrame(
                                outputPath,
                                outputUri,
                                surfaceHolder.getSurfaceFrame().width(),
                                surfaceHolder.getSurfaceFrame().height(),
                                overlayBitmap,
                                outputWidth,
                                outputHeight
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // With maxImages 1 the reader cannot hand out another image until this one is
                    // closed, so closing happens in finally even after an exception.
                    if (image != null) {
                        image.close();
                    }
                }
            }
        };

    /**
     * Last head angles seen by drawFaceOverlays; Float.MAX_VALUE means none yet, which forces the
     * first snapshot.
     */
    public float lastHeadX = Float.MAX_VALUE;
    public float lastHeadY = Float.MAX_VALUE;
    public float lastHeadZ = Float.MAX_VALUE;

    /**
     * Reused ARGB bitmap holding the most recent ImageReader frame, including any row-padding
     * columns.
     */
    public Bitmap overlayBitmap;

    /**
     * Copies the whole capacity, rewinding the source before and after so its position is left at
     * 0, then flips the copy so it reads from 0 to capacity.
     */
    public final ByteBuffer copyFrameBuffer(final ByteBuffer captureBuffer) {
        ByteBuffer copy = ByteBuffer.allocate(captureBuffer.capacity());
        captureBuffer.rewind();
        copy.put(captureBuffer);
        captureBuffer.rewind();
        copy.flip();
        return copy;
    }

    /**
     * Only stores arguments; all GL work happens on the thread after start.
     */
    public RenderThread(Context context, int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.context = context;
        viewportRect = new Rect();
    }

    /**
     * Latches the newest camera image into srcTextureId; SurfaceTexture requires this on the
     * thread whose EGL context owns that texture.
     */
    public void refreshSurfaceTexture() {
        if (cameraTexture != null) {
            cameraTexture.updateTexImage();
        }
    }

    /**
     * Posts a tracked frame to the render thread, which updates the beauty filter and draws it.
     * @param landmarksMatrix 2d landmarks of up to two faces.
     * @param distanceMatrix Per-face data passed to the landmark drawer.
     * @param poseMatrix Head pose of up to two faces.
     * @param poseConfidences Confidence value for each face.
     * @param frameCount Value handed to the beauty filter before the parameters are updated.
     */
    public void updateFaces(final float[][] landmarksMatrix,
                                  final float[][] distanceMatrix,
                                  final float[][] poseMatrix, final float[] poseConfidences,
                                  final float[][] expressionMatrix,
                               final float[][] motionMatrix,
                                  final int frameCount) {
        // The arrays are captured by reference and read later on the render thread, so the caller
        // must not change them until the posted work has run.
        renderHandler.post(() -> {
            // Before attachSurface creates the filters the frame is dropped.
            if (beautyFilter != null && curveFilter != null) {
                beautyFilter.setFrameCount(frameCount);
                updateEyeParams(landmarksMatrix, poseMatrix);
                updateNoseParams(landmarksMatrix);
                updateFaceParams(landmarksMatrix, poseMatrix);
                updateLandmarkParams(landmarksMatrix);
                updateMouthParams(landmarksMatrix, poseMatrix);

                // Parameters are loaded first so the beauty pass in this drawFrame uses this
                // frame's landmarks.
                drawFrame(landmarksMatrix, poseMatrix, poseConfidences, distanceMatrix);
            }
        });
    }

    /**
     * Passes the eye centres (midpoints of landmarks 36/39 and 42/45) and the eye widths
     * of up to two faces to the beauty filter.
     * @param poseKeyPoints Landmark coordinates per face
     * @param headPose Head pose per face; faces without a pose get -100 values
     */
    public final void updateEyeParams(float[][] poseKeyPoints, float[][] headPose) {
        //pos_EyeL, pos_EyeR = x_eyel, y_eyel, x_eyer, y_eyer
        float[] pos_EyeL = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] pos_EyeR = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] par_eyes = {-100.0f, -100.0f, -100.0f, -100.0f};
        float midX;
        float midY;


        // Face 0 fills indices 0 and 1 of each array and face 1 indices 2 and 3. Example:
        // landmarks 36 and 39 at x 300 and 340 average 320, which a frameWidth of 640 turns into
        // 0.5.
        for (int faceN = 0; faceN < 2; faceN++) {
            if (headPose[faceN] != null) {
                midX = midpointCoord(poseKeyPoints, faceN, 36, 39, true);
                midY = midpointCoord(poseKeyPoints, faceN, 36, 39, false);
                pos_EyeL[2 * faceN] = midX;
                pos_EyeL[2 * faceN + 1] = midY;
                midX = midpointCoord(poseKeyPoints, faceN, 42, 45, true);
                midY = midpointCoord(poseKeyPoints, faceN, 42, 45, false);
                pos_EyeR[2 * faceN] = midX;
                pos_EyeR[2 * faceN + 1] = midY;

                float midDist = eyeDistance(poseKeyPoints, faceN, 36, 39);
                par_eyes[2 * faceN] = midDist;
                midDist = eyeDistance(poseKeyPoints, faceN, 42, 45);
                par_eyes[2 * faceN + 1] = midDist;
            }else{
                // -100 marks a missing face in every parameter array handed to the beauty filter.
                pos_EyeL[2 * faceN] = -100.0f;
                pos_EyeL[2 * faceN + 1] = -100.0f;
                pos_EyeR[2 * faceN] = -100.0f;
                pos_EyeR[2 * faceN + 1] = -100.0f;
                par_eyes[2 * faceN] = -100.0f;
                par_eyes[2 * faceN + 1] = -100.0f;
            }
        }

        // Each array holds two values per face, four in total.
        beautyFilter.setLeftEyeCenter(pos_EyeL);
        beautyFilter.setRightEyeCenter(pos_EyeR);
        beautyFilter.setEyeSizes(par_eyes);
    }


    /**
     * Calculate the midpoint coord between landmark a and b, normalized by the frame size.
     * If no position is available, it returns -100.0f.
     * Caution: expects x and y coords of each landmark next to each other (e.g. facePts)
     * @param pts Pose keypoints in float
     * @param ind Index of the person
     * @param a Landmark a
     * @param b Landmark b
     * @param axisCoord whether the queried coord is horizontal (true) or not (false)
     * @return Averaged coordinate in either x or y axis (calculation based on axisCoord)
     */
    public final float midpointCoord(float[][] pts, int ind, int a, int b, boolean axisCoord) {
        // Landmark k lives at pts[ind][2k] (x) and pts[ind][2k+1] (y); x is divided by frameWidth
        // and y by frameHeight.
        float ptAz;
        try {
            // Only a NullPointerException is caught; a landmark index past the end of the array
            // still throws.
            if (pts[ind] != null) {
                if (axisCoord) {
                    ptAz = ((pts[ind][2 * a] + pts[ind][2 * b]) / 2) / CameraConfig.frameWidth;
                } else {
                    ptAz = ((pts[ind][2 * a + 1] + pts[ind][2 * b + 1]) / 2) / CameraConfig.frameHeight;
                }
            } else {
                ptAz = -100.0f;
            }
        } catch (NullPointerException e){
            ptAz = -100.0f;
        }
        return ptAz;
    }


    /**
     * Distance between landmarks a and b with both the x and y differences divided by
     * CameraConfig.frameWidth; -100 when the face or array is null. Example: differences 40 and 30
     * with frameWidth 500 give 0.08 and 0.06, so 0.1.
     */
    public final float eyeDistance(float[][] pts, int ind, int a, int b){
        float dist;
        float xDist;
        float yDist;
        try {
            if (pts[ind] != null) {
                // Index 2a is the x coordinate of landmark a and 2a+1 its y coordinate.
                xDist = (pts[ind][2 * a] - pts[ind][2 * b]) / CameraConfig.frameWidth;
                yDist = (pts[ind][2 * a + 1] - pts[ind][2 * b + 1]) / CameraConfig.frameWidth;
            dist = (float) Math.sqrt(xDist * xDist + yDist * yDist);
            }
            else{
                dist = -100.0f;
        }
        } catch (NullPointerException e) {
            dist = -100.0f;
        }
        return dist;
    }


    /**
     * Passes the nose points (landmarks 33, 31 and 35), with the outer two pushed apart by
     * 15% of their spacing, and their scaled distances to the centre to the beauty filter.
     * @param poseKeyPoints Pose keypoints with float values
     */
    public final void updateNoseParams(float[][] poseKeyPoints) {
        //nose_Center, nose_Right, nose_Left: x, y
        float[] nose_Center = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] nose_Right = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] nose_Left = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] nose_scale = {-100.0f, -100.0f, -100.0f, -100.0f};


        // Unlike the eye, face and mouth updates, this one is gated on the keypoints rather than
        // the head pose.
        for (int faceN = 0; faceN < 2; faceN++) {
            if (poseKeyPoints[faceN] != null) {
                // Index 66 is x of landmark 33, 62 of landmark 31 and 70 of landmark 35.
                nose_Center[2 * faceN] = poseKeyPoints[faceN][66] / CameraConfig.frameWidth;
                nose_Center[2 * faceN + 1] = poseKeyPoints[faceN][66 + 1] / CameraConfig.frameHeight;

                nose_Left[2 * faceN] = poseKeyPoints[faceN][62] / CameraConfig.frameWidth;
                nose_Left[2 * faceN + 1] = poseKeyPoints[faceN][62 + 1] / CameraConfig.frameHeight;

                nose_Right[2 * faceN] = poseKeyPoints[faceN][70] / CameraConfig.frameWidth;
                nose_Right[2 * faceN + 1] = poseKeyPoints[faceN][70 + 1] / CameraConfig.frameHeight;
            }else{
                nose_Center[2 * faceN] = -100.0f;
                nose_Center[2 * faceN + 1] = -100.0f;
                nose_Right[2 * faceN] = -100.0f;
                nose_Right[2 * faceN + 1] = -100.0f;
                nose_Left[2 * faceN] = -100.0f;
                nose_Left[2 * faceN + 1] = -100.0f;
            }
        }


        // Runs for both faces even when one is missing: with both sides at -100 the push is 0 and
        // both distances are 0, so a missing face gets a nose scale of 0 rather than -100.
        for (int faceN = 0; faceN < 2; faceN++) {
            float xP5;
            float yP5;

            float xPm5;
            float yPm5;

            // Each outer point moves outward by 15% of their spacing. Example: left x 0.40 and
            // right x 0.50 give a push of 0.015, so 0.385 and 0.515.
            xP5 = (nose_Right[2 * faceN] - nose_Left[2 * faceN]) * 0.15f;
            yP5 = (nose_Right[2 * faceN + 1] - nose_Left[2 * faceN + 1]) * 0.15f;
            xPm5 = - xP5;
            yPm5 = - yP5;

            nose_Left[2 * faceN] += xPm5;
            nose_Left[2 * faceN + 1] += yPm5;

            nose_Right[2 * faceN] += xP5;
            nose_Right[2 * faceN + 1] += yP5;

            // Distance from each widened outer point to the centre, with x multiplied by 1280 /
            // 720 before measuring and the result by 1.8.
            float midDistL = distance(nose_Left[2 * faceN] * 1280 / 720, nose_Left[2 * faceN + 1],
                    nose_Center[2 * faceN] * 1280 / 720, nose_Center[2 * faceN + 1]) * 1.8f;
            float midDistR = distance(nose_Right[2 * faceN] * 1280 / 720, nose_Right[2 * faceN + 1],
                    nose_Center[2 * faceN] * 1280 / 720, nose_Center[2 * faceN + 1]) * 1.8f;
            nose_scale[2 * faceN] = midDistL;
            nose_scale[2 * faceN + 1] = midDistR;

        }

        // All four arrays hold two values per face.
        beautyFilter.setNoseCenter(nose_Center);
        beautyFilter.setNoseLeft(nose_Left);
        beautyFilter.setNoseRight(nose_Right);
        beautyFilter.setNoseScale(nose_scale);
    }

    /**
     * Passes the positions of landmarks 4 and 12 of up to two faces and their scaled
     * distance to the beauty filter.
     * @param poseKeyPoints Pose keypoints with float values
     * @param headPose Head pose per face; faces without a pose get -100 values
     */
    public final void updateMouthParams(float[][] poseKeyPoints, float[][] headPose) {
        //mouth_Left, mouth_Right, mouth_scale: x, y
        float[] mouth_Left = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] mouth_Right = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] mouth_scale = {-100.0f, -100.0f};
        float mouthScale;

        // Positions are gated on headPose, but the scale below is computed for both faces; for a
        // missing face both points are -100, so its scale is 0.
        for (int faceN = 0; faceN < 2; faceN++) {
            if (headPose[faceN] != null) {
                // Index 8 is x of landmark 4 and index 24 is x of landmark 12.
                mouth_Left[2 * faceN] = poseKeyPoints[faceN][8] / CameraConfig.frameWidth;
                mouth_Left[2 * faceN + 1] = poseKeyPoints[faceN][8 + 1] / CameraConfig.frameHeight;

                mouth_Right[2 * faceN] = poseKeyPoints[faceN][24] / CameraConfig.frameWidth;
                mouth_Right[2 * faceN + 1] = poseKeyPoints[faceN][24 + 1] / CameraConfig.frameHeight;
            }else{
                mouth_Left[2 * faceN] = -100.0f;
                mouth_Left[2 * faceN + 1] = -100.0f;
                mouth_Right[2 * faceN] = -100.0f;
                mouth_Right[2 * faceN + 1] = -100.0f;
            }
            // mouth_scale has one entry per face, unlike the four-entry position arrays.
            mouthScale  = distance(mouth_Left[2 * faceN] * 1280 / 720, mouth_Left[2 * faceN + 1],
                    mouth_Right[2 * faceN] * 1280 / 720, mouth_Right[2 * faceN + 1]) * 0.7f;
            mouth_scale[faceN] = mouthScale;
        }

        beautyFilter.setJawLeft(mouth_Left);
        beautyFilter.setJawRight(mouth_Right);
        beautyFilter.setJawScale(mouth_scale);
    }

    /**
     * Passes landmarks 48 and 54 and the midpoints of landmarks 50/58, 52/56 and 51/57
     * of up to two faces to the beauty filter.
     * @param poseKeyPoints Pose keypoints with float values
     * @param headPose Head pose per face; faces without a pose get -100 values
     */
    public final void updateFaceParams(float[][] poseKeyPoints, float[][] headPose) {
        //eye_Center, eye_Left, eye_mid, top_Right, bot_Right: x, y
        float[] eye_Center = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] eye_Left = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] eye_mid = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] top_Right = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] bot_Right = {-100.0f, -100.0f, -100.0f, -100.0f};

        // Indices 96 and 108 are x of landmarks 48 and 54; the other three points are midpoints
        // from midpointCoord.
        for (int faceN = 0; faceN < 2; faceN++) {
            if (headPose[faceN] != null) {
                eye_Center[2 * faceN] = poseKeyPoints[faceN][96] / CameraConfig.frameWidth;
                eye_Center[2 * faceN + 1] = poseKeyPoints[faceN][96 + 1] / CameraConfig.frameHeight;

                eye_Left[2 * faceN] = poseKeyPoints[faceN][108] / CameraConfig.frameWidth;
                eye_Left[2 * faceN + 1] = poseKeyPoints[faceN][108 + 1] / CameraConfig.frameHeight;

                eye_mid[2 * faceN] = midpointCoord(poseKeyPoints, faceN, 50, 58, true);
                eye_mid[2 * faceN + 1] = midpointCoord(poseKeyPoints, faceN, 50, 58, false);

                top_Right[2 * faceN] = midpointCoord(poseKeyPoints, faceN, 52, 56, true);
                top_Right[2 * faceN + 1] = midpointCoord(poseKeyPoints, faceN, 52, 56, false);

                bot_Right[2 * faceN] = midpointCoord(poseKeyPoints, faceN, 51, 57, true);
                bot_Right[2 * faceN + 1] = midpointCoord(poseKeyPoints, faceN, 51, 57, false);
            }else{
                eye_Center[2 * faceN] = -100.0f;
                eye_Center[2 * faceN + 1] = -100.0f;
                eye_Left[2 * faceN] = -100.0f;
                eye_Left[2 * faceN + 1] = -100.0f;
                eye_mid[2 * faceN] = -100.0f;
                eye_mid[2 * faceN + 1] = -100.0f;
                top_Right[2 * faceN] = -100.0f;
                top_Right[2 * faceN + 1] = -100.0f;
                bot_Right[2 * faceN] = -100.0f;
                bot_Right[2 * faceN + 1] = -100.0f;
            }
        }

        // The mapping goes by value: landmark 48 to mouth left, 54 to mouth right, midpoint 50/58
        // to inner left, 52/56 to inner right and 51/57 to centre.
        beautyFilter.setMouthLeft(eye_Center);
        beautyFilter.setMouthInnerLeft(eye_mid);
        beautyFilter.setMouthCenter(bot_Right);
        beautyFilter.setMouthInnerRight(top_Right);
        beautyFilter.setMouthRight(eye_Left);


    }

    /**
     * Passes landmarks 8 and 57 of up to two faces and their scaled distance to the beauty filter.
     * @param poseKeyPoints Pose keypoints with float values
     */
    public final void updateLandmarkParams(float[][] poseKeyPoints) {
        //eye_Left, eye_Right: x, y
        float[] eye_Left = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] eye_Right = {-100.0f, -100.0f, -100.0f, -100.0f};
        float[] eye_scale = {-100.0f, -100.0f};
        float midDist;


        // Gated on the keypoints; index 16 is x of landmark 8 and index 114 is x of landmark 57.
        for (int faceN = 0; faceN < 2; faceN++) {
            if (poseKeyPoints[faceN] != null) {
                eye_Left[2 * faceN] = poseKeyPoints[faceN][16] / CameraConfig.frameWidth;
                eye_Left[2 * faceN + 1] = poseKeyPoints[faceN][16 + 1] / CameraConfig.frameHeight;

                eye_Right[2 * faceN] = poseKeyPoints[faceN][114] / CameraConfig.frameWidth;
                eye_Right[2 * faceN + 1] = poseKeyPoints[faceN][114 + 1] / CameraConfig.frameHeight;
            }else{
            eye_Left[2 * faceN] = -100.0f;
            eye_Left[2 * faceN + 1] = -100.0f;
            eye_Right[2 * faceN] = -100.0f;
            eye_Right[2 * faceN + 1] = -100.0f;
            }
        }


        // For a missing face both points are -100, so the scale comes out 0.
        for (int faceN = 0; faceN < 2; faceN++) {
            midDist = distance(eye_Right[2 * faceN] * 1280 / 720, eye_Right[2 * faceN + 1],
                    eye_Left[2 * faceN] * 1280 / 720, eye_Left[2 * faceN + 1]) * 0.7f;
            eye_scale[faceN] = midDist;
        }

        // Landmark 8 goes to the chin position and landmark 57 to the lower-lip position.
        beautyFilter.setChinPosition(eye_Left);
        beautyFilter.setLowerLipPosition(eye_Right);
        beautyFilter.setChinScale(eye_scale);
    }

    /**
     * Calculates the Euclidean distance between two points.
     */
    public final float distance(float x, float y, float x1, float y1) {
        return (float) Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
    }

    /**
     * Poses the stickers in TrackerParamsCache for one face: reads each slot from the secondary
     * side, sets frame, rotation, scale and translation on its ModelRenderer, and writes it to the
     * primary side, which bindShaderHandles reads. headData[0..2] are head angles converted from
     * radians to degrees, and headData[5] multiplies landmark-anchored sticker scale.
     */
    public final void drawFaceOverlays(int width, int height, float[] facePts, float[] headData,
                                  boolean flipped, int rotation) {
        // Set before the null check, so the mirror flag follows the camera even when no pose is
        // available.
        GlStateCache.mirrored = flipped;

        float headRotX, headRotY, headRotZ;

        if (headData == null) {
            return;
        }

        // A new snapshot is taken when the summed absolute change exceeds 0.05. Example: changes
        // of 0.02 on all three angles sum to 0.06, so the snapshot updates.
        if (lastHeadX == Float.MAX_VALUE
                || (
                        Math.abs(headData[0] - lastHeadX)
                        + Math.abs(headData[1] - lastHeadY)
                        + Math.abs(headData[2] - lastHeadZ)
                )> 0.05
                || yawOffset != 0) {
            lastHeadX = headData[0];
            lastHeadY = headData[1];
            lastHeadZ = headData[2];
            yawOffset = 0.0;
        }

        TrackerParams params;
        ModelRenderer renderer;
        float eyeDist;

        // Slots whose flipped field is false are skipped and not written back to the primary side.
        for (int i = 0; i < 11; i++) {
            params = TrackerParamsCache.getSecondary(i);
            // Only slots with flipped set take part.
            if (!params.flipped) {
                continue;
            }

            renderer = params.sticker;

            // Selects the sticker animation frame from params.count and params.index.
            renderer.setFrame(params.count, params.index);

            // When params.enabled is set the sticker follows the head rotation; otherwise it only
            // turns with CameraConfig.rotation.
            if (params.enabled) {
                // For rotations 0 and 180 the first two angles swap axes and Z adds rotation + 90.
                // Example: rotation 0 and headData[2] of 0.1 rad give 5.73 degrees, so Z = 90 +
                // 5.73 - 4 = 91.73; any other rotation sets no rotation here.
                if (flipped) {
                    switch (rotation) {
                        case 0:
                        case 180:
                            headRotX = (headData[1] + 0.0f) * 180.0f / 3.1415927f;
                            headRotY = headData[0] * 180.0f / 3.1415927f;
                            headRotZ = rotation + 90 + headData[2] * 180.0f / 3.1415927f - 4.0f;
                            renderer.setRotation(headRotX, headRotY, headRotZ);
                            break;
                        case 90:
                        case 270:
                            headRotX = headData[0] * 180.0f / 3.1415927f;
                            headRotY = (headData[1] + 0.0f) * 180.0f / 3.1415927f;
                            headRotZ = headData[2] * 180.0f / 3.1415927f - 4.0f;
                            renderer.setRotation(headRotX, headRotY, headRotZ);
                            break;
                    }
                } else {
                    // The non-mirrored case reflects Z as 180 minus the mirrored value, so the
                    // same example gives 88.27 degrees.
                    switch (rotation) {
                        case 0:
                        case 180:
                            headRotX = (headData[1] + 0.0f) * 180.0f / 3.1415927f;
                            headRotY = headData[0] * 180.0f / 3.1415927f;
                            headRotZ = 180.0f - (rotation + 90 + headData[2] * 180.0f / 3.1415927f - 4.0f);
                            renderer.setRotation(headRotX, headRotY, headRotZ);
                            break;
                        case 90:
                        case 270:
                            headRotX = headData[0] * 180.0f / 3.1415927f;
                            headRotY = (headData[1] + 0.0f) * 180.0f / 3.1415927f;
                            headRotZ = 180.0f - (headData[2] * 180.0f / 3.1415927f - 4.0f);
                            renderer.setRotation(headRotX, headRotY, headRotZ);
                            break;
                    }
                }
            } else {
                // Non-tracking stickers keep only the screen rotation.
                renderer.setRotation(0, 0, CameraConfig.rotation);
            }

            // Screen-fixed stickers use params.mode and params.type as the position: mode 640 and
            // type 360 translate to (0, 0).
            if (params.visible) {
                renderer.setScale(5.5f * params.scale);
                renderer.setTranslation((640 - params.mode) / 360.0f, (360 - params.type) / 360.0f, 0);
            } else {
                // Landmark-anchored stickers scale with headData[5], and params.rotation selects
                // the anchor landmark as the pair at 2 * params.rotation.
                eyeDist = headData[5] * params.scale * 0.9f;
                renderer.setScale(eyeDist);

                // If the anchor index lies past facePts, no translation is set for this slot in
                // this frame.
                try {
                    // At rotation 0 the axes swap: x comes from the landmark's y mirrored and y
                    // from its x, each mapped to -1..1. Example: a landmark halfway down the frame
                    // gives x = 0.
                    if (rotation == 0) {
                        renderer.setTranslation(
                                (1.0f - facePts[(2 * params.rotation) + 1] / height) * 2.0f - 1.0f,
                                facePts[2 * params.rotation] * 2.0f / width - 1.0f,
                                0);
                    } else if (rotation == 180) {
                        renderer.setTranslation(
                                facePts[(2 * params.rotation) + 1] * 2.0f / height - 1.0f,
                                (1.0f - facePts[2 * params.rotation] / width) * 2.0f - 1.0f,
                                0);
                    } else if (flipped) {
                        // For 90 and 270 x is scaled by 1280 / 720; the non-mirrored branch below
                        // negates y.
                        renderer.setTranslation(
                                (facePts[2 * params.rotation] * 2.0f / width - 1.0f) * 1280.0f / 720.0f,
                                facePts[(2 * params.rotation) + 1] * 2.0f / height - 1.0f,
                                0);
                    } else {
                        renderer.setTranslation(
                                (facePts[2 * params.rotation] * 2.0f / width - 1.0f) * 1280.0f / 720.0f,
                                -(facePts[(2 * params.rotation) + 1] * 2.0f / height - 1.0f),
                                0);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
            // Stores the posed entry where bindShaderHandles reads it.
            TrackerParamsCache.setPrimary(i, params);
        }
    }

    /**
     * Used when a face slot has no landmarks: places only screen-fixed stickers, with the rotation
     * from CameraConfig.
     */
    public final void drawDefaultOverlays(boolean flipped) {
        GlStateCache.mirrored = flipped;
        TrackerParams params;
        ModelRenderer renderer;

        for (int i = 0; i < 11; i++) {
            params = TrackerParamsCache.getSecondary(i);
            // Landmark-anchored stickers are skipped and not written back, so their primary entry
            // keeps its previous pose.
            if (!params.flipped || !params.visible) {
                continue;
            }

            renderer = params.sticker;

            renderer.setFrame(params.count, params.index);
            renderer.setRotation(0, 0, CameraConfig.rotation);
            renderer.setScale(5.5f * params.scale);

            renderer.setTranslation((640 - params.mode) / 360.0f, (360 - params.type) / 360.0f, 0);
            TrackerParamsCache.setPrimary(i, params);
        }
    }

    /**
     * Zeroes GlStateCache.loadedIds, then ends this thread's looper so run releases GL; it must
     * run on the render thread, since myLooper returns the caller's looper.
     */
    public void quitLooper() {
        Arrays.fill(GlStateCache.loadedIds, 0);
        Looper.myLooper().quit();
    }

    /**
     * Does nothing; GL teardown happens when the looper ends in run.
     */
    public void onSurfaceDestroyed() {
    }

    /**
     * Releases the window surface, drops two filter references and detaches the context;
     * exceptions are printed so run can still release the EglCore.
     */
    public final void releaseGl() {
        try {
            if (windowSurface != null) {
                windowSurface.release();
                windowSurface = null;
            }

            filterChain = null;
            landmarkDrawer = null;
            eglCore.makeNothingCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one frame to the screen and, when asked, again into the encoder and ImageReader
     * surfaces; all-null arrays mean no face data and lead to the default sticker path.
     */
    public void drawFrame(final float[][] poseKeyPoints,
                          final float[][] headPose,
                          final float[] confidenceVec,
                          final float[][] distanceMatrix) {

        long startTime = System.currentTimeMillis();

        try {
            // Nanosecond timestamp used below as the encoder presentation time.
            long statTime = System.nanoTime();

            // While frames are being skipped after a flip the screen swaps without a new scene.
            if (skipFrames > 0) {
                skipFrames--;
            } else {
                renderScene(viewWidth, viewHeight,
                        poseKeyPoints, headPose, confidenceVec,
                        distanceMatrix);
            }

            // The swap result is checked only at the end, so the recording and still passes still
            // run for this frame.
            boolean swapResult = windowSurface.swapBuffers();

            // frameAvailableSoon is called before drawing the encoder pass, as the encoder
            // expects.
            if (recording) {
                mediaMuxer.getVideoEncoder().frameAvailableSoon();
                recordSurface.makeCurrent();
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glViewport(
                        viewportRect.left,
                        viewportRect.top,
                        viewportRect.width(),
                        viewportRect.height()
                );
                // The clear above covers the whole surface; the scissor then confines renderScene,
                // including its own clears, to viewportRect.
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

                GLES20.glScissor(
                        viewportRect.left,
                        viewportRect.top,
                        viewportRect.width(),
                        viewportRect.height()
                );
                // Tested after the decrement above, so on the call where skipFrames reaches 0 this
                // pass renders while the screen pass did not.
                if (skipFrames == 0) {
                    renderScene(viewportRect.width(), viewportRect.height(),
                            poseKeyPoints, headPose, confidenceVec,
                            distanceMatrix);
                }
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                // The encoder surface gets the timestamp taken at the start of this draw.
                recordSurface.setPresentationTime(statTime);
                recordSurface.swapBuffers();
                // Restores the window viewport and makes the window current so later GL work
                // targets the screen again.
                GLES20.glViewport(0, 0,
                        windowSurface.getWidth(), windowSurface.getHeight());
                windowSurface.makeCurrent();
            }
            // captureInProgress is raised before the swap, so the reader listener treats the image
            // produced here as the still to save.
            if (captureRequested) {
                captureRequested = false;
                // The reader surface was built at viewWidth by viewHeight, so the scene uses the
                // same size as the screen pass.
                captureInProgress = true;

                readerSurface.makeCurrent();
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glViewport(0, 0,
                        readerSurface.getWidth(), readerSurface.getHeight());

                // Skipped while frames are skipped, in which case the cleared black image is still
                // delivered and saved.
                if (skipFrames == 0) {
                    renderScene(viewWidth, viewHeight,
                            poseKeyPoints, headPose, confidenceVec,
                            distanceMatrix);
                }

                readerSurface.swapBuffers();
                GLES20.glViewport(0, 0,
                        windowSurface.getWidth(), windowSurface.getHeight());
                windowSurface.makeCurrent();
            }

            // A failed swap ends the looper, and run then releases GL and the EglCore.
            if (!swapResult) {
                Log.e("TrackerFragment", "swapBuffers failed, killing renderer thread");
                quitLooper();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Milliseconds for this frame, including the extra passes.
        long duration = System.currentTimeMillis() - startTime;
        drawTimeTotal += duration;
        fpsFrameCount++;
        // Logs after ten frames; example: ten frames totalling 250 ms log 25.
        if (fpsFrameCount > 10) {
            Log.e("MediaRecorder","Draw Time = "+String.valueOf(drawTimeTotal/10));
            fpsFrameCount = 1;
            drawTimeTotal = 0;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture captureTexture) {
        // Only the first ten camera frames are drawn here. They carry no face data, so they take
        // the default overlay path; after that, frames are drawn only through updateFaces. The
        // counter is held at 11 so it cannot overflow.
        frameCounter++;
        if (frameCounter <= 10) {
            drawFrame(null, null, null, null);
        } else {
            frameCounter = 11;
        }
    }

    /**
     * Called by attachSurface right after the texture exists, so the listener must be set before
     * then to receive it.
     */
    public void notifyTextureUpdated() {
        if (textureUpdateListener != null) {
            textureUpdateListener.onSurfaceTextureUpdated(cameraTexture);
        }
    }

    /**
     * The loop rechecks the flag after each wake-up; an interrupted wait is printed and waiting
     * continues.
     */
    public void waitUntilReady() {
        synchronized (startLock) {
            // Also returns at once when run has already raised the flag.
            while (!threadReady) {

                try {
                    startLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null until run has created the handler and again after the looper ends.
     */
    public RenderHandler getHandler() {
        return renderHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created before threadReady is raised, so a caller returning from
        // waitUntilReady sees a non-null renderHandler.
        renderHandler = new RenderHandler(this);
        // The EglCore is created without a shared context; no surface is current until
        // attachSurface.
        eglCore = new EglCore(null, 3);

        // Raised under the lock so a waiter cannot miss the notify between checking and waiting.
        synchronized (startLock) {
            threadReady = true;
            startLock.notify();
        }

        // Blocks here processing posted work until quitLooper; teardown then runs on this same
        // thread, which owns the context.
        Looper.loop();
        releaseGl();
        eglCore.release();

        // Cleared before the flag drops, so callers see no handler once the thread is finishing.
        renderHandler = null;
        synchronized (startLock) {
            threadReady = false;
        }
    }

    /**
     * The encoder pass stops but the muxer and recordSurface stay open, which lets setRecording
     * stop a paused recording.
     */
    public void pauseRecording() {
        recording = false;

        if (mediaMuxer != null) {
            mediaMuxer.setPaused(true);
        }
    }

    /**
     * Call only after recording started, since drawFrame then uses mediaMuxer and recordSurface
     * again.
     */
    public void resumeRecording() {
        recording = true;

        if (mediaMuxer != null) {
            mediaMuxer.setPaused(false);
        }
    }

    /**
     * Needs attachSurface to have run first: initBuffers uses the filters it creates, and the GL
     * calls need its context current on this thread.
     */
    @SuppressLint("WrongConstant")
    public void initSurface(int width, int height) {
        try {
            viewWidth = width;
            viewHeight = height;
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            // maxImages 1 means only one still can be held at a time; the listener must close each
            // image.
            imageReader = ImageReader.newInstance(viewWidth, viewHeight,
                    PixelFormat.RGBA_8888, 1);
            imageReader.setOnImageAvailableListener(imageAvailableListener, null);
            readerSurface = new WindowSurface(eglCore, imageReader.getSurface(), false);
            // Framebuffers, vertex buffers and filter initialisation all depend on CameraConfig
            // frame sizes at this point.
            initBuffers(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds everything that needs a current context: the window surface is made current first,
     * because the texture and shader programs are created in it.
     */
    public void attachSurface(SurfaceHolder surfaceHolder) {
        try {
            this.surfaceHolder = surfaceHolder;
            windowSurface = new WindowSurface(eglCore, surfaceHolder.getSurface(), false);
            windowSurface.makeCurrent();
            // A failed texture creation jumps to the catch below, leaving the filters uncreated.
            if (!createSourceTexture()) {
                throw new RuntimeException("Error creating source texture");
            }

            // Registers this class for camera frames before handing the texture out.
            cameraTexture.setOnFrameAvailableListener(this);
            notifyTextureUpdated();

            // Filters are only constructed here; beauty and curve are initialised later in
            // initSurface.
            filterChain = new FilterChain();
            landmarkDrawer = new FaceMaskRenderer();
            beautyFilter = new BeautyFilter();
            curveFilter = new CurveFilter();

            // Shader sources come from raw resources looked up by name.
            initShaders(
                    loadVertexShaderSource("per_pixel_vertex_shader"),
                    loadFragmentShaderSource("per_pixel_fragment_shader"),
                    loadVertexShaderSource("blend_per_pixel_vertex_shader"),
                    loadFragmentShaderSource("blend_per_pixel_fragment_shader")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a raw resource by name; returns an empty string when there is no context.
     */
    public final String loadVertexShaderSource(String txt) {
        String s = "";
        if (context != null) {
            s = ShaderUtils.readRawText(context, ResUtils.getIdentifier(context, ResUtils.ResType.raw, txt));
        }

        return s;
    }

    /**
     * Same lookup as loadVertexShaderSource.
     */
    public final String loadFragmentShaderSource(String txt) {
        String s = "";
        if (context != null) {
            s = ShaderUtils.readRawText(context, ResUtils.getIdentifier(context, ResUtils.ResType.raw, txt));
        }

        return s;
    }

    /**
     * Only records the request; the next drawFrame renders the still and the reader listener
     * writes it and reports through the callback.
     */
    public void saveImage(
            String path, Uri uri,
            UploadCallback soundRecordingCallback) {
        recordingCallback = soundRecordingCallback;
        captureRequested = true;
        outputPath = path;
        outputUri = uri;
    }

    /**
     * Saves a frame as JPEG at quality 100 with margins added, then reports through
     * recordingCallback; on Android Q and later it writes through the content resolver to uri,
     * otherwise to dstPath.
     */
    public final void writeFrame(String dstPath, Uri uri, int width, int height,
                             Bitmap view, int outputWidth, int outputHeight) {

        Bitmap mainBitmap, outputBitmap;
        // Without a bitmap the pixels are read from the current framebuffer.
        if (view == null) {
            // Four bytes per pixel for RGBA.
            ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.rewind();
            Date beforeData = new Date();
            GLES20.glReadPixels(
                    0,
                    0,
                    width,
                    height,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    buffer
            );
            Date afterData = new Date();
            // glReadPixels returns rows bottom-up, so the rows are flipped before building the
            // bitmap.
            flipVertically(buffer, width, height);
            Date afterConvert = new Date();
            Log.e("TAVI", "width:"+width+"height:"+height+"时间："+(afterData.getTime() - beforeData.getTime()) + "-" + (afterConvert.getTime() - afterData.getTime()));
            mainBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            buffer.rewind();
            mainBitmap.copyPixelsFromBuffer(buffer);
            outputBitmap = Bitmap.createBitmap(
                    mainBitmap,
                    -outputWidth,
                    -outputHeight,
                    mainBitmap.getWidth() + (2 * outputWidth),
                    mainBitmap.getHeight() + (2 * outputHeight)
            );
            if (!mainBitmap.isRecycled()) {
                mainBitmap.recycle();
            }
        } else {
            // Example: width 720 with outputWidth 20 gives a 760-pixel-wide image.
            int bitmapWidth = (width + (2 * outputWidth));
            int bitmapHeight = (height + (2 * outputHeight));
            mainBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mainBitmap);
            // The source rectangle extends past the frame by the margins and maps 1:1 onto the
            // destination, so the frame lands offset by (outputWidth, outputHeight).
            Rect srcRect = new Rect(-outputWidth, -outputHeight, (width + outputWidth),
                    (height + outputHeight));
            Rect destRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

            canvas.drawBitmap(view, srcRect, destRect, null);
            outputBitmap = mainBitmap;
        }

        // In both branches the output bitmap is recycled after compressing; in the bitmap branch
        // it is a new bitmap, so overlayBitmap survives for reuse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                outputBitmap.recycle();
                out.flush();
                out.close();
                if (recordingCallback != null) {
                    recordingCallback.onSuccess();
                }
            } catch (Exception ex) {
                if (recordingCallback != null) {
                    recordingCallback.onError();
                }

                ex.printStackTrace();
            }
        } else {
            BufferedOutputStream bos = null;
            try {
                // Failures go to onError, and the stream is closed in finally.
                bos = new BufferedOutputStream(new FileOutputStream(dstPath));
                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                outputBitmap.recycle();
                if (recordingCallback != null) {
                    recordingCallback.onSuccess();
                }
            } catch (Exception ex) {
                if (recordingCallback != null) {
                    recordingCallback.onError();
                }
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Works row by row through the first half of the buffer, using a one-row scratch array of
     * width * 4 bytes and the buffer's backing array.
     */
    public final void flipVertically(ByteBuffer pixelBuf, int width, int height) {
        byte swapBuffer[] = new byte[width * 4];
        int i = 0;

        // Runs height / 2 times; with an odd height the middle row stays in place.
        while (i++ < height / 2) {
            pixelBuf.get(swapBuffer);
            System.arraycopy(
                pixelBuf.array(),
                (pixelBuf.limit() - pixelBuf.position()),
                pixelBuf.array(),
                (pixelBuf.position() - (width * 4)),
                width * 4
            );
            System.arraycopy(
                    swapBuffer,
                    0,
                    pixelBuf.array(),
                    (pixelBuf.limit() - pixelBuf.position()),
                    width * 4
            );
        }

        // Rewound so the caller reads from the start.
        pixelBuf.rewind();
    }

    /**
     * These setters forward to the beauty filter and are ignored before attachSurface has created
     * it.
     */
    public void setSmoothLevel(float f) {
        if (beautyFilter != null) {
            beautyFilter.setSmoothLevel(f);
        }
    }

    /**
     * Forwards to the nose level of the beauty filter.
     */
    public void setScale(float f) {
        if (beautyFilter != null) {
            beautyFilter.setNoseLevel(f);
        }
    }

    public void setSlimLevel(float f) {
        if (beautyFilter != null) {
            beautyFilter.setSlimLevel(f);
        }
    }

    public void setEyeLevel(float f) {
        if (beautyFilter != null) {
            beautyFilter.setEyeLevel(f);
        }
    }

    public void setLipLevel(float f) {
        if (beautyFilter != null) {
            beautyFilter.setLipLevel(f);
        }
    }

    /**
     * Turns encoding on or off; an empty path on stop makes stopCapture report the finished file
     * to the activity.
     */
    public void setRecording(boolean isRecording, String path) {
        // A request matching the current state does nothing, so start and stop each run once per
        // change. A stop while paused still runs, since the muxer is then still open.
        if (isRecording == recording && (isRecording || mediaMuxer == null)) return;

        // The given path is kept before starting; on Android Q and later startCapture replaces it.
        if (isRecording) {
            outputFile = new java.io.File(path);
            startCapture();
        } else {
            stopCapture(path);
        }

        recording = isRecording;
    }

    /**
     * Stops and drops the muxer and releases the encoder surface, so drawFrame must not run the
     * recording pass afterwards; setRecording clears recording after this returns.
     */
    public final void stopCapture(String path) {
        if (mediaMuxer != null) {
            mediaMuxer.stopRecording();
            mediaMuxer = null;
        }

        if (recordSurface != null) {
            recordSurface.release();
            recordSurface = null;
        }

        // The context must be a FaceCameraActivity for this call.
        if (path.equals("")) {
            ((FaceCameraActivity) context).onVideoFinished(outputFile.getAbsolutePath());
        }
    }

    /**
     * Opens the output, builds the encoder chain and wraps the encoder's input surface for
     * drawFrame; an IOException is logged and recordSurface is created only if mediaMuxer exists.
     */
    public final void startCapture() {
        // The recording viewport uses frameHeight as width and frameWidth as height, matching the
        // encoder size below.
        viewportRect.set(0, 0, CameraConfig.frameHeight, CameraConfig.frameWidth);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mediaMuxer = new MediaEncoder(outputFile.getAbsolutePath());
            } else {
                ContentValues values = new ContentValues();
                // On Android Q and later the video is inserted into MediaStore under Movies, named
                // by the current time, and written through a file descriptor.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = context.getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                mediaMuxer = new MediaEncoder(fileDescriptor);
                outputFile = new File(UriPathResolver.INSTANCE.getPath(context, uri));
            }
            // Their references are not kept here; the video encoder is read back later through
            // mediaMuxer.getVideoEncoder().
            new SurfaceEncoder(mediaMuxer, null, CameraConfig.frameHeight, CameraConfig.frameWidth);
            new EncoderTrack(mediaMuxer, null);
            mediaMuxer.prepare();
            mediaMuxer.startRecording();
        } catch (IOException e) {
            Log.e("MediaRecorder", "startCapture:", e);
        }

        // The encoder input surface becomes an EGL window surface so drawFrame can render into it.
        if (mediaMuxer != null) {
            recordSurface = new WindowSurface(
                    eglCore,
                    ((SurfaceEncoder) mediaMuxer.getVideoEncoder()).getInputSurface(),
                    true
            );
        }
    }

    /**
     * Three frames are skipped so frames drawn around the flip change are not shown; see
     * skipFrames.
     */
    public void setFlip(boolean flip) {
        skipFrames = 3;
        if (filterChain != null) {
            filterChain.setFlip(flip);
        }
    }

    /**
     * Integer division by 20 maps 0..100 to a level: 55 gives 2, anything under 20 gives 0.
     */
    public void setFilterIntensity(float intensity) {
        if (beautyFilter != null) {
            // Ignored before the filter exists.
            beautyFilter.setFilterLevel((int) (intensity / 20.0f));
        }
    }

    /**
     * Replaces the curve and initialises the filter again; ignored before attachSurface has
     * created it.
     */
    public void loadCurve(InputStream stream) {
        if (curveFilter != null) {
            curveFilter.setCurveStream(stream);
            curveFilter.init();
        }
    }

    /**
     * Order matters: framebuffers first, then vertex buffers, then filter initialisation and
     * sizing, and texture coordinates last.
     */
    public final void initBuffers(final Context context) {
        initFramebuffers();

        // Each buffer is direct and in native byte order as GL expects, and its position is reset
        // to 0 so GL reads from the start.
        ByteBuffer bb = ByteBuffer.allocateDirect(VertexCoords.NORMAL.length * 4);
        bb.order(ByteOrder.nativeOrder());
        rotNormalBuf = bb.asFloatBuffer();
        rotNormalBuf.put(VertexCoords.NORMAL).position(0);

        ByteBuffer bb2 = ByteBuffer.allocateDirect(VertexCoords.ROTATED_90.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        rot90Buf = bb2.asFloatBuffer();
        rot90Buf.put(VertexCoords.ROTATED_90).position(0);

        ByteBuffer bb3 = ByteBuffer.allocateDirect(VertexCoords.ROTATED_180.length * 4);
        bb3.order(ByteOrder.nativeOrder());
        rot180Buf = bb3.asFloatBuffer();
        rot180Buf.put(VertexCoords.ROTATED_180).position(0);

        ByteBuffer bb4 = ByteBuffer.allocateDirect(VertexCoords.ROTATED_270.length * 4);
        bb4.order(ByteOrder.nativeOrder());
        rot270Buf = bb4.asFloatBuffer();
        rot270Buf.put(VertexCoords.ROTATED_270).position(0);

        ByteBuffer bb5 = ByteBuffer.allocateDirect(VertexCoords.MIRRORED.length * 4);
        bb5.order(ByteOrder.nativeOrder());
        flipNormalBuf = bb5.asFloatBuffer();
        flipNormalBuf.put(VertexCoords.MIRRORED).position(0);

        ByteBuffer bb6 = ByteBuffer.allocateDirect(VertexCoords.MIRRORED_90.length * 4);
        bb6.order(ByteOrder.nativeOrder());
        flipRot90Buf = bb6.asFloatBuffer();
        flipRot90Buf.put(VertexCoords.MIRRORED_90).position(0);

        ByteBuffer bb7 = ByteBuffer.allocateDirect(VertexCoords.MIRRORED_180.length * 4);
        bb7.order(ByteOrder.nativeOrder());
        flipRot180Buf = bb7.asFloatBuffer();
        flipRot180Buf.put(VertexCoords.MIRRORED_180).position(0);

        ByteBuffer bb8 = ByteBuffer.allocateDirect(VertexCoords.MIRRORED_270.length * 4);
        bb8.order(ByteOrder.nativeOrder());
        flipRot270Buf = bb8.asFloatBuffer();
        flipRot270Buf.put(VertexCoords.MIRRORED_270).position(0);

        // Sized from the default coordinates but filled only at the end of this method.
        ByteBuffer bb9 = ByteBuffer.allocateDirect(TexCoords.DEFAULT.length * 4);
        bb9.order(ByteOrder.nativeOrder());
        texCoordBuf = bb9.asFloatBuffer();

        // Initialisation is skipped for filters already initialised, so repeated initSurface calls
        // only re-size.
        initFilters(context);
        configureFilterSize();

        // Fixed coordinates, as frameRotation is always NORMAL with no flips.
        float[] texCoord = TexCoordFactory.getRotation(frameRotation, false, false);
        texCoordBuf.clear();
        texCoordBuf.put(texCoord).position(0);
    }

    /**
     * Gives the beauty filter the camera frame size used by the landmark normalisation.
     */
    public final void configureFilterSize() {
        beautyFilter.setFrameSize(CameraConfig.frameWidth, CameraConfig.frameHeight);
    }

    /**
     * Creates two RGBA textures at camera frame size with linear filtering and edge clamping, each
     * attached as colour attachment 0 of its framebuffer.
     */
    public final void initFramebuffers() {
        GLES20.glGenFramebuffers(2, fboIds, 0);
        GLES20.glGenTextures(2, fboTextures, 0);

        // Storage is allocated with null data, so contents are undefined until first drawn into.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTextures[0]);
        GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, CameraConfig.frameWidth, CameraConfig.frameHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        );
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
        );
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR
        );
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fboTextures[0], 0
        );
        // Unbinding leaves the default framebuffer active for the next draws.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTextures[1]);
        GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, CameraConfig.frameWidth, CameraConfig.frameHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        );
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        );
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[1]);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fboTextures[1], 0
        );
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Initialises the filters once at camera frame size; the curve filter starts from the default
     * curve resource.
     */
    public final void initFilters(final Context context) {
        // Already initialised filters are left as they are.
        if (!beautyFilter.isInitialized()) {
            beautyFilter.onOutputSizeChanged(CameraConfig.frameWidth, CameraConfig.frameHeight);
            beautyFilter.init();
        }

        // loadCurve can later replace this curve.
        if (!curveFilter.isInitialized()) {
            curveFilter.setCurveStream(context.getResources().openRawResource(RawResources.default_curve));
            curveFilter.onOutputSizeChanged(CameraConfig.frameWidth, CameraConfig.frameHeight);
            curveFilter.init();
        }
    }

    /**
     * Creates the texture the camera SurfaceTexture writes into; returns false if GL reports an
     * error.
     */
    public final boolean createSourceTexture() {
        srcTextureId = -1;
        int hTex[] = new int[1];
        GLES20.glGenTextures(1, hTex, 0);
        GlUtil.checkGlError("glGenTextures");

        // Checks the error state directly so a failure returns false instead of continuing.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Log.e("TrackerFragment", "glGenTextures failed creating srcTexture");
            return false;
        }

        srcTextureId = hTex[0];
        Log.e("TAVI1:", "" + srcTextureId);
        // The SurfaceTexture is tied to this texture id, which renderScene samples.
        cameraTexture = new SurfaceTexture(srcTextureId);
        return true;
    }

    /**
     * Framebuffer 0 here is whichever EGL surface is current, so the same code renders to the
     * screen, the encoder or the ImageReader.
     */
    public void renderScene(int viewportWidth, int viewportHeight,
                               final float[][] poseKeyPoints,
                               final float[][] headPose,
                               final float[] confidenceVec,
                               final float[][] distanceMatrix) {

        // The beauty pass always renders into fboIds[0] at the filter's output size, whatever the
        // final viewport.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
        GLES20.glViewport(0, 0, beautyFilter.getOutputWidth(), beautyFilter.getOutputHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GlUtil.checkGlError("Clear target");

        // Mirrored vertices for the front camera, plain ones for the back; any other rotation
        // leaves the framebuffer just cleared.
        switch (CameraConfig.rotation) {
            case 0:
                if (CameraConfig.frontCamera) {
                    beautyFilter.draw(srcTextureId, flipNormalBuf, texCoordBuf);
                } else {
                    beautyFilter.draw(srcTextureId, rotNormalBuf, texCoordBuf);
                }
                break;

            case 90:
                if (CameraConfig.frontCamera) {
                    beautyFilter.draw(srcTextureId, flipRot90Buf, texCoordBuf);
                } else {
                    beautyFilter.draw(srcTextureId, rot90Buf, texCoordBuf);
                }
                break;

            case 180:
                if (CameraConfig.frontCamera) {
                    beautyFilter.draw(srcTextureId, flipRot180Buf, texCoordBuf);
                } else {
                    beautyFilter.draw(srcTextureId, rot180Buf, texCoordBuf);
                }
                break;

            case 270:
                if (CameraConfig.frontCamera) {
                    beautyFilter.draw(srcTextureId, flipRot270Buf, texCoordBuf);
                } else {
                    beautyFilter.draw(srcTextureId, rot270Buf, texCoordBuf);
                }
                break;

        }

        // Switches to the current surface and the caller's viewport for the curve pass.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Reads the beauty result from fboTextures[0] with the mirrored vertex set.
        curveFilter.draw(fboTextures[0], flipNormalBuf, texCoordBuf);

        // Two face slots are drawn per frame, matching the two-face arrays.
        for (int i = 0; i < 2; i++) {
            drawFace(i, CameraConfig.rotation, poseKeyPoints,
                    headPose, confidenceVec, distanceMatrix);
        }
    }

    /**
     * Draws the mask and stickers for one face slot, or the screen-fixed stickers when the slot
     * has no landmarks.
     */
    public final void drawFace(int i, int rot, float[][] poseKeyPoints,
                          float[][] headPose, float[] confidenceVec,
                          float[][] distanceMatrix) {
        // A slot with landmarks but no pose still reaches the pose check below.
        if (poseKeyPoints != null && poseKeyPoints[i] != null) {
            // The mask and landmark-anchored stickers are drawn only for a pose with positive
            // confidence.
            if (headPose != null && confidenceVec[i] > 0) {
                landmarkDrawer.drawMask(
                        poseKeyPoints[i],
                        distanceMatrix[i], 5.0f, rot,
                        CameraConfig.frameWidth, CameraConfig.frameHeight,
                        RenderUtils.getDrawOptions(),
                        CameraConfig.frontCamera
                );
                if (CameraConfig.frontCamera) {
                    drawFaceOverlays(CameraConfig.frameWidth, CameraConfig.frameHeight,
                            poseKeyPoints[i], headPose[i], CameraConfig.frontCamera, CameraConfig.rotation);
                } else {
                    // 198 floats hold 99 x,y pairs; the back camera uses mirrored landmarks.
                    float srcKeyPoints[] = new float[198];
                    copyLandmarks(srcKeyPoints, poseKeyPoints[i]);
                    drawFaceOverlays(CameraConfig.frameWidth, CameraConfig.frameHeight,
                            srcKeyPoints, headPose[i], CameraConfig.frontCamera, CameraConfig.rotation);
                }
                // force true lets landmark-anchored stickers draw in bindShaderHandles.
                bindShaderHandles(i, 0.5625f, true);
            }
            // Stickers are re-posed whenever headPose is non-null, even with zero confidence, but
            // in that case nothing draws them for this slot.
            if (CameraConfig.frontCamera) {
                if (headPose != null) {
                    drawFaceOverlays(CameraConfig.frameWidth, CameraConfig.frameHeight,
                            poseKeyPoints[i], headPose[i], CameraConfig.frontCamera, CameraConfig.rotation);
                }
            } else {
                float srcKeyPoints[] = new float[198];
                copyLandmarks(srcKeyPoints, poseKeyPoints[i]);
                if (headPose != null) {
                    drawFaceOverlays(CameraConfig.frameWidth, CameraConfig.frameHeight,
                            srcKeyPoints, headPose[i], CameraConfig.frontCamera, CameraConfig.rotation);
                }
            }
        } else {
            // With no face both slots come here, but bindShaderHandles draws screen-fixed stickers
            // only for slot 0, so they appear once per frame.
            drawDefaultOverlays(CameraConfig.frontCamera);
            bindShaderHandles(i, 0.5625f, false);
        }
        // Submits this slot's GL commands.
        GLES20.glFlush();
    }

    /**
     * Writes the 99 landmark positions mirrored against the frame size.
     * @param dpt Destination coordinates matrix
     * @param spt Source coordinates matrix
     */
    public final void copyLandmarks(float[] dpt, float[] spt) {
        // With null input the destination keeps its previous contents.
        if (spt == null) return;

        // Example: with frameWidth 640, x 100 becomes 540; y is mirrored against frameHeight the
        // same way.
        for (int i = 0; i < 99; i++) {
            dpt[2 * i] = CameraConfig.frameWidth - spt[2 * i];
            dpt[2 * i + 1] = CameraConfig.frameHeight - spt[2 * i + 1];
        }
    }

    /**
     * Looks up the shader handles on each call, stores them in GlStateCache for the sticker
     * renderers, then draws the chosen stickers with alpha blending.
     */
    public final void bindShaderHandles(
            int i,
            float distanceOffset,
            boolean force
    ) {
        TrackerParams params;
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Locations are queried on every call rather than cached between frames.
        GlStateCache.mvpMatrixHandle = GLES20.glGetUniformLocation(mainProgram, "u_MVPMatrix");
        GlStateCache.mvMatrixHandle = GLES20.glGetUniformLocation(mainProgram, "u_MVMatrix");
        GlStateCache.textureHandle = GLES20.glGetUniformLocation(mainProgram, "u_Texture");
        GlStateCache.positionHandle = GLES20.glGetAttribLocation(mainProgram, "a_Position");
        GlStateCache.colorHandle = GLES20.glGetAttribLocation(mainProgram, "a_Color");
        GlStateCache.noMatrixPtHandle = GLES20.glGetAttribLocation(mainProgram, "a_NoMatrixPt");
        GlStateCache.defMatrixHandle = GLES20.glGetUniformLocation(mainProgram, "u_DefMatrix");
        GlStateCache.texCoordinateHandle = GLES20.glGetAttribLocation(mainProgram, "a_TexCoordinate");

        GlStateCache.blendMvpMatrixHandle = GLES20.glGetUniformLocation(blendProgram, "u_MVPMatrixX");
        GlStateCache.blendTextureHandle = GLES20.glGetUniformLocation(blendProgram, "u_TextureX");
        GlStateCache.blendTexture2Handle = GLES20.glGetUniformLocation(blendProgram, "u_Texture2X");

        GlStateCache.blendPositionHandle = GLES20.glGetAttribLocation(blendProgram, "a_PositionX");
        GlStateCache.blendColorHandle = GLES20.glGetAttribLocation(blendProgram, "a_ColorX");
        GlStateCache.blendTexCoordinateHandle = GLES20.glGetAttribLocation(blendProgram, "a_TexCoordinateX");
        GlStateCache.blendTexCoordinate2Handle = GLES20.glGetAttribLocation(blendProgram, "a_TexCoordinate2X");
        GlStateCache.devWhHandle = GLES20.glGetAttribLocation(blendProgram, "u_DevWH");
        GlStateCache.rotationHandle = GLES20.glGetAttribLocation(blendProgram, "a_Rotation");
        GlStateCache.moveHandle = GLES20.glGetAttribLocation(blendProgram, "a_Move");
        GlStateCache.midHandle = GLES20.glGetAttribLocation(blendProgram, "a_mid");
        GlStateCache.scaleHandle = GLES20.glGetAttribLocation(blendProgram, "a_scale");

        // Slot 10 is never drawn here, and slots whose flipped field is false are skipped.
        for (int p = 0; p < 11; p++) {
            if (p == 10) {
                continue;
            }

            params = TrackerParamsCache.getPrimary(p);
            if (!params.flipped) {
                continue;
            }

            // && binds tighter than ||: landmark-anchored stickers draw only when forced,
            // screen-fixed ones only for face slot 0.
            if (!params.visible && force || params.visible && i == 0) {
                // For rotations 90 and 270 the y range is widened to 1 / distanceOffset, about
                // 1.778 for 0.5625; other rotations keep the current projection.
                switch (CameraConfig.rotation) {
                    case 90:
                        if (CameraConfig.frontCamera) {
                            Matrix.orthoM(GlStateCache.projectionMatrix, 0, -1, 1, -1 / distanceOffset, 1 / distanceOffset,
                                    -50, 100);
                        } else {
                            Matrix.orthoM(GlStateCache.projectionMatrix, 0, 1, -1, 1 / distanceOffset, -1 / distanceOffset,
                                    -50, 100);
                        }
                        break;

                    case 270:
                        if (CameraConfig.frontCamera) {
                            Matrix.orthoM(GlStateCache.projectionMatrix, 0, 1, -1, 1 / distanceOffset, -1 / distanceOffset,
                                    -50, 100);
                        } else {
                            Matrix.orthoM(GlStateCache.projectionMatrix, 0, -1, 1, -1 / distanceOffset, 1 / distanceOffset,
                                    -50, 100);
                        }
                        break;
                }

                // Each sticker is drawn with the main program and its slot index.
                params.sticker.draw(null, mainProgram, p);
                // Restores the -1..1 projection after drawing for 90 and 270.
                if (CameraConfig.rotation == 90 || CameraConfig.rotation == 270) {
                    if (CameraConfig.frontCamera) {
                        Matrix.orthoM(GlStateCache.projectionMatrix, 0, -1, 1, -1, 1, -50, 100);
                    } else {
                        Matrix.orthoM(GlStateCache.projectionMatrix, 0, 1, -1, -1, 1, -50, 100);
                    }
                }
            }
        }
    }

    /**
     * Sets the clear colour and view matrix and builds the main and blend programs from the given
     * sources.
     */
    public final void initShaders(String vertexShader, String fragAACodes,
                             String rotVertCodes, String rotFragCodes) {
        String glRen = "GL_RENDERER = " + GLES20.glGetString(GLES20.GL_RENDERER);
        glRen = "GL_VENDOR = " + GLES20.glGetString(GLES20.GL_VENDOR);
        glRen = "GL_VERSION = " + GLES20.glGetString(GLES20.GL_VERSION);
        glRen = "GL_EXTENSIONS = " + GLES20.glGetString(GLES20.GL_EXTENSIONS);
        // Transparent black is the clear colour set here.
        GLES20.glClearColor(0, 0, 0, 0);

        // Eye at z -3.5 looking toward z -5 with y up.
        Matrix.setLookAtM(GlStateCache.viewMatrix, 0, 0, 0, -3.5f, 0f, 0f, -5.0f, 0.0f, 1.0f, 0.0f);

        // The attribute name arrays are passed to ShaderUtils.createProgram with each program's
        // compiled shaders.
        mainProgram = ShaderUtils.createProgram(
                ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader),
                ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragAACodes),
                new String[] { "a_Position", "a_Color", "a_TexCoordinate"}
        );

        blendProgram = ShaderUtils.createProgram(
                ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, rotVertCodes),
                ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, rotFragCodes),
                new String[] {"a_PositionX", "a_ColorX", "a_TexCoordinateX", "a_TexCoordinateX2"});
    }

    /**
     * Set this before attachSurface so the texture callback is not missed.
     */
    public void setRenderListener(RenderListener textureUpdateListener) {
        this.textureUpdateListener = textureUpdateListener;
    }
}
