/*
 * Runs a camera preview with face tracking for up to two faces, splitting the work across a camera
 * thread, a render thread and a small detection pool. Each preview frame arrives in
 * onPreviewFrame, which signals the render thread, updates the tracker, copies each face's
 * landmarks, confidences, pose, pupils and gaze into shared two-slot arrays, and posts renderFrame
 * to hand those arrays to the render thread. While fewer than two faces are tracked, a copy of the
 * frame goes to the executor for full detection, throttled by the detecting flag and
 * lastDetectTime. newInstance must run first because it sets the static size and key that onAttach
 * reads. onAttach builds the tracker and render thread, onResume starts the camera only once
 * permissions are granted, and onDetach stops both threads before disposing the tracker.
 */
package com.elvalia.facearlib.masktryon;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalia.facearlib.CameraConfig;
import com.uls.multifacetrackerlib.UlsMultiTracker;

import callback.EffectController;
import callback.GestureListener;
import callback.UploadCallback;
import facetracking.FaceStateHelper;
import orientation.OrientationHelper;
import permission.PermissionHelper;
import app.raltanix.CameraHandler;
import app.raltanix.CameraThread;
import app.raltanix.RenderHandler;
import app.raltanix.RenderThread;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackerFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback, RenderThread.RenderListener {
    /**
     * Static, so each newInstance call overwrites the size for all instances; onAttach reads it to
     * size the render thread, while tracking uses CameraConfig.previewSize instead.
     */
    public static int previewWidth;
    public static int previewHeight;
    public static String activationKey;

    /**
     * Created in onCreateView and read by onPreviewFrame to work out the rotation passed to
     * detection.
     */
    public OrientationHelper orientation;
    public UlsMultiTracker tracker;
    public FaceStateHelper faceStateHelper = new FaceStateHelper();
    /**
     * Result of the latest tracker.update call, rewritten on every preview frame.
     */
    public int faceCount;
    /**
     * Two slots each, one per face index 0 and 1, allocated in initTracker, filled per frame in
     * onPreviewFrame and passed by reference to the render thread in renderFrame.
     */
    public float shapes[][];
    public float confidences[][];
    public float poses[][];
    public float poseQuality[];
    public float pupils[][];
    public float gaze[][];

    /**
     * Used for both the direct permission request and the one made after the explanation dialog.
     */
    public final int requestCode = 9100;
    /**
     * lastDetectTime is stamped when a detection finishes, and detecting stays true from
     * submission until then, so at most one detection is pending.
     */
    public long lastDetectTime = 0;
    public boolean detecting = false;
    public CameraThread cameraThread;
    public RenderThread renderThread;
    public EffectController listener;
    /**
     * Created lazily by runOnExecutor and replaced there when shut down or saturated.
     */
    public ThreadPoolExecutor executor = null;

    //region Internal Methods

    /**
     * Run a task (face detection) on a separate thread.
     * Create a new thread executor if it hasnt already been created.
     * If the current executor is shutdown or has reached the maximum number of worker threads
     * then create a new executor.
     *
     * @param runnable the task
     */
    public final void runOnExecutor(Runnable runnable) {
        try {
            if (executor == null) {
                createExecutor();
            }

            // With a SynchronousQueue and two threads at most, a task submitted while both threads
            // are busy cannot be queued, so a busy pool is shut down, letting its running tasks
            // finish, and a new one takes the task.
            if (executor.isShutdown() || executor.getActiveCount() == executor.getMaximumPoolSize()) {
                executor.shutdown();
                createExecutor();
            }

            // Any exception thrown while submitting is caught and dropped, in which case the task
            // does not run.
            executor.submit(runnable);
        } catch (Exception e) {
        }
    }

    /**
     * Creates an executor with 1 core thread and 2 maximum threads.
     * Sets the keepAliveTime to one minute
     */
    public final void createExecutor() {
        // The SynchronousQueue holds no waiting tasks, so each submit needs an idle thread or room
        // for a new one; the second thread ends after one idle minute.
        executor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new SynchronousQueue<Runnable>());
    }

    /**
     * Detects face with {@link UlsMultiTracker#findFacesAndAdd} method
     *
     * @param data   the camera frame
     * @param degree the rotation angle of the device
     */
    private synchronized void detectFaces(final byte[] data, int degree) {
        // Synchronized on the fragment, the same lock onDetach takes to dispose the tracker; the
        // null check covers a tracker already disposed there.
        if (tracker != null) {
            tracker.findFacesAndAdd(data, CameraConfig.previewSize.width, CameraConfig.previewSize.height, degree, UlsMultiTracker.ImageDataType.NV21);
        }
        // Both fields are set only after detection ends, so the 500 ms gap checked in
        // onPreviewFrame counts from the end of the previous detection.
        detecting = false;
        lastDetectTime = System.currentTimeMillis();
    }

    /**
     * Passes the tracked face data to the render thread
     */
    private void renderFrame() {
        // Runs on the render thread via its handler, passing the same array objects that
        // onPreviewFrame keeps filling.
        renderThread.updateFaces(shapes, confidences, poses, poseQuality, pupils, gaze, faceCount);
    }

    /**
     * Opens camera on a handler
     */
    private void openCamera() {
        // Posted to the camera handler from onResume, so the registration runs on the camera
        // thread and frames are then delivered to onPreviewFrame.
        cameraThread.setPreviewCallback(this);
    }

    /**
     * Initializes tracker according to license information
     *
     * @param context context used to create the tracker
     */
    public final void initTracker(Context context) {
        tracker = new UlsMultiTracker(context, 2, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);

        // When activation fails a toast is shown and initialise is skipped, but the arrays and
        // tracker settings below are still applied.
        if (!tracker.activate(activationKey)) {
            Toast.makeText(getActivity(), "Activation key failed.", Toast.LENGTH_LONG).show();
        } else {
            tracker.initialise();
        }

        // Two slots, matching the face indices 0 and 1 read in onPreviewFrame.
        shapes = new float[2][];
        confidences = new float[2][];
        poses = new float[2][];
        pupils = new float[2][];
        gaze = new float[2][];
        poseQuality = new float[2];
        tracker.setTrackerConfidenceThreshold(0.4f, 0.3f);
        tracker.setMinFaceSize(240);
        tracker.setFaceDetectThreadNum(2);

        // Gives faceStateHelper the same tracker, which isMouthOpen queries through it.
        if (faceStateHelper != null) {
            faceStateHelper.setTracker(tracker);
        }
    }
    //endregion

    //region Public Methods

    public static TrackerFragment newInstance(String licence, int width, int height) {
        // The values are stored before construction because onAttach reads them when the fragment
        // is attached.
        previewWidth = width;
        previewHeight = height;
        activationKey = licence;
        return new TrackerFragment();
    }

    public void takePicture(final String path, Uri fileUri, UploadCallback callback) {
        // Creates the parent folder first so the render thread can write the image at path.
        ensureDirectory(path);
        if (renderThread != null) {
            renderThread.saveImage(path, fileUri, callback);
        }
    }

    public void setEyeBulge(float value) {
        // Forwards the value as an intensity message; it is dropped when the render thread or its
        // handler is not ready.
        if (renderThread != null && renderThread.getHandler() != null)
            renderThread.getHandler().sendIntensity(value);
    }

    public void setToneCurve(final InputStream input) {
        // Forwards the stream as a mask message, dropped when the render thread or its handler is
        // not ready.
        if (renderThread != null && renderThread.getHandler() != null)
            renderThread.getHandler().sendMask(input);
    }

    public void switchCamera() {
        try {
            // Only sends a stop-preview message to the camera handler; failures, such as no camera
            // thread before onResume, are logged and ignored.
            cameraThread.getHandler().sendStopPreview();
        } catch (Exception e) {
            Log.e("TrackerFragment", Arrays.toString(e.getStackTrace()));
        }
    }

    public void startRecording(String path) {
        // Creates the parent folder, then sends the path as a snapshot message to the render
        // handler.
        ensureDirectory(path);
        if (renderThread != null && renderThread.getHandler() != null) {
            renderThread.getHandler().sendSnapshot(path);
        }
    }

    //endregion

    //region Permission Related Methods

    /**
     * Checks if the required permissions are granted.
     * If illustration flag is true, show explanation screen
     */
    public final boolean checkPermissions() {
        boolean illustration = false;
        // Camera is always required, storage only when PermissionHelper says so; the method
        // returns true only when every listed permission is granted, and otherwise starts a
        // request and returns false.
        String externalStoragePermission = PermissionHelper.getStoragePermission();

        String[] permissions;
        if (PermissionHelper.requiresStoragePermission()) {
            permissions = new String[]{"android.permission.CAMERA", externalStoragePermission};
        } else {
            permissions = new String[]{"android.permission.CAMERA"};
        }

        final List<String> permissionsUndone = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsUndone.add(permission);
                // One permission needing a rationale is enough to show the explanation dialog
                // before requesting the whole missing list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                    illustration = true;
            }
        }

        if (!permissionsUndone.isEmpty()) {
            if (illustration) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Hint");
                builder.setMessage("Need your permission to open camera.");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                // The dialog cannot be cancelled, so the request is made only after OK is pressed.
                builder.setCancelable(false);
                builder.setPositiveButton("OK", (dialog, which) -> requestCameraPermissions(permissionsUndone, dialog, which));
                builder.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissionsUndone.toArray(new String[permissionsUndone.size()]), requestCode);
            }
            return false;
        }

        return true;
    }

    /**
     * Request permissions after showing permission explanation dialog
     */
    private void requestCameraPermissions(List<String> permissionsUndone, DialogInterface dialog, int which) {
        // Requests the missing permissions collected in checkPermissions, with the shared
        // requestCode.
        ActivityCompat.requestPermissions(getActivity(), permissionsUndone.toArray(new String[permissionsUndone.size()]), requestCode);
    }

    //endregion

    /* --------------------------- Overrides ---------------------------
     *  onAttach(), onCreateView(), surface callbacks..
     */

    @Override
    public void onAttach(final Context context) {
        Log.e("DEVLOG", "onAttach");
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The tracker is built only when an activity is available, while the render thread
            // below is created either way.
            initTracker(activity);
        }

        //start the render thread
        renderThread = new RenderThread(getActivity(), previewWidth, previewHeight);
        renderThread.setName("Render thread");
        renderThread.start();
        // Blocks until the render thread reports ready, before the surface callbacks and other
        // methods send messages through its handler.
        renderThread.waitUntilReady();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orientation = new OrientationHelper(getActivity());

        // Surface lifecycle events go to this fragment's callbacks, which forward them to the
        // render thread.
        TouchSurfaceView view = new TouchSurfaceView(getActivity(), null);
        view.getHolder().addCallback(this);

        // Left swipe selects the next mask, right swipe the previous one and double tap a random
        // one; each does nothing until setEffectController is called.
        view.setOnTouchListener(new GestureListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                if (listener != null) listener.selectNextMask();
            }

            @Override
            public void onSwipeRight() {
                if (listener != null) listener.selectPreviousMask();
            }

            @Override
            public void onDoubleTap() {
                if (listener != null) listener.randomizeMask();
            }

            @Override
            public void onSwipe(int direction) {
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        Log.e("DEVLOG", "onPause");
        super.onPause();
        // Only asks the camera thread to shut down without joining it; onResume creates a new
        // camera thread each time.
        if (cameraThread != null) {
            final CameraHandler cameraHandler = cameraThread.getHandler();
            if (cameraHandler != null) {
                cameraHandler.sendShutdown();
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("DEVLOG", "onResume");
        super.onResume();

        // When permissions are missing, the camera is not started during this call.
        if (checkPermissions()) {
            try {
                cameraThread = new CameraThread(getActivity());
                cameraThread.setName("Camera thread");
                cameraThread.start();
                cameraThread.waitUntilReady();
                cameraThread.getHandler().post(this::openCamera);
            } catch (Exception ignored) {
                // If camera startup throws, the method returns early and the render thread is not
                // resumed.
                return;
            }
            if (renderThread != null) {
                RenderHandler renderHandler = renderThread.getHandler();
                if (renderHandler != null) {
                    // Resumes rendering only after the camera thread has been started.
                    renderHandler.sendResume();
                }
            }
        }
    }


    @Override
    public void onDetach() {
        Log.e("DEVLOG", "onDetach");
        super.onDetach();

        // The camera thread is stopped and joined first so no more preview frames arrive, then the
        // render thread, before the tracker is disposed below.
        if (cameraThread != null) {
            CameraHandler cameraHandler = cameraThread.getHandler();
            if (cameraHandler != null) {
                cameraHandler.sendShutdown();
            }

            try {
                cameraThread.join();
            } catch (Exception e) {
                Log.e("TrackerFragment", "Error joining camera thread: " + e.getLocalizedMessage());
            }
        }

        if (renderThread != null) {
            RenderHandler renderHandler = renderThread.getHandler();
            if (renderHandler != null) {
                renderHandler.sendShutdown();
            }

            try {
                renderThread.join();
            } catch (Exception e) {
                Log.e("TrackerFragment", "Error joining render thread: " + e.getLocalizedMessage());
            }
        }

        // The tracker is disposed last, after both threads have ended, and under the same lock as
        // detectFaces, so neither a frame nor a detection can still be using it.
        synchronized (this) {
            if (tracker != null) tracker.dispose();
            tracker = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The render thread is notified of the new frame before tracking runs on it.
        if (renderThread != null && renderThread.getHandler() != null) {
            renderThread.getHandler().sendFrameAvailable();
        }

        // Updates tracking on this frame and returns how many faces are tracked.
        faceCount = tracker.update(data, CameraConfig.previewSize.width, CameraConfig.previewSize.height, UlsMultiTracker.ImageDataType.NV21);

        //detect faces after 500ms pauses
        if (faceCount < 2) {
            // Detection runs at once when no face is tracked, otherwise at most once per 500 ms
            // after the last detection ended, and never while one is pending; with one face and
            // the last detection ended 300 ms ago, nothing is submitted.
            if ((faceCount == 0 || System.currentTimeMillis() - lastDetectTime >= 500) && !detecting) {
                detecting = true;
                // Adding 360 keeps the result non-negative, e.g. cameraRotation 90 and orientation
                // 270 give (90 + 360 - 270) % 360 = 180; 270 and 90 also give 180.
                int degree = (CameraConfig.cameraRotation + 360 - orientation.getOrientation()) % 360;
                // The detector gets its own copy of the frame, since the buffer is returned to the
                // camera at the end of this method and may be overwritten during detection.
                final byte[] frameCopy = data.clone();
                runOnExecutor(() -> detectFaces(frameCopy, degree));
            }
        }

        if (faceCount > 0) {
            // When any face is tracked, both slots are refreshed from the tracker, whatever
            // faceCount is.
            for (int i = 0; i < 2; i++) {
                shapes[i] = tracker.getShape66p(i);
                confidences[i] = tracker.getConfidence(i);

                float[] translate = tracker.getTranslationInImage(i);
                if (translate != null) {
                    // Pose layout: three rotation angles, then the x and y translation in the
                    // image, then the scale; the slot is null when no translation is available.
                    poses[i] = new float[6];
                    float[] angle = tracker.getRotationAngles(i);
                    poses[i][0] = angle[0];
                    poses[i][1] = angle[1];
                    poses[i][2] = angle[2];
                    poses[i][3] = translate[0];
                    poses[i][4] = translate[1];
                    poses[i][5] = tracker.getScaleInImage(i);
                } else {
                    poses[i] = null;
                }

                poseQuality[i] = tracker.getPoseQuality(i);
                gaze[i] = tracker.getGaze(i);
                pupils[i] = tracker.getPupils(i);
            }
        } else {
            // With no tracked faces, the slots are cleared so the renderer receives nulls and zero
            // quality.
            for (int i = faceCount; i < 2; i++) {
                shapes[i] = null;
                confidences[i] = null;
                poses[i] = null;
                poseQuality[i] = 0;
                gaze[i] = null;
                pupils[i] = null;
            }
        }

        if (renderThread != null && renderThread.getHandler() != null) {
            // Hands the face data to the render thread rather than drawing here on the camera
            // callback.
            renderThread.getHandler().post(this::renderFrame);
        }

        // Returns the buffer to the camera's callback buffer queue so later frames can be
        // delivered into it.
        camera.addCallbackBuffer(data);
    }

    //region Surface Callback Methods
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Called by the render thread through RenderListener; the texture is forwarded to the
        // camera handler.
        final CameraHandler handler = cameraThread.getHandler();
        if (handler != null) {
            handler.sendSurfaceTextureUpdated(surfaceTexture);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("DEVLOG", "surfaceCreated");
        if (renderThread != null) {
            // Registers this fragment as the render listener before the surface reaches the render
            // thread, so texture updates come back to onSurfaceTextureUpdated.
            renderThread.setRenderListener(this);
            RenderHandler renderHandler = renderThread.getHandler();
            if (renderHandler != null) {
                renderHandler.sendSurfaceCreated(surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        Log.e("DEVLOG", "surfaceChanged");

        if (renderThread != null) {
            RenderHandler renderHandler = renderThread.getHandler();
            if (renderHandler != null) {
                renderHandler.sendSurfaceChanged(width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.e("DEVLOG", "surfaceDestroyed");
        if (renderThread != null) {
            RenderHandler renderHandler = renderThread.getHandler();
            if (renderHandler != null) {
                renderHandler.sendSurfaceDestroyed();
            }
        }
    }

    public final void ensureDirectory(final String path) {
        // Keeps everything before the last separator, e.g. "/a/b/c.jpg" gives "/a/b"; a path with
        // no separator makes lastIndexOf return -1 and substring throw.
        String directoryString = path.substring(0, path.lastIndexOf(File.separator));
        File directory = new File(directoryString);
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders.
            directory.mkdirs();
        }
    }

    //endregion

    public boolean isMouthOpen() {
        // Returns true when faceStateHelper.isFaceDetected(0, i) holds for face index 0 or 1,
        // otherwise false.
        for (int i = 0; i < 2; ++i) {
            if (faceStateHelper.isFaceDetected(0, i)) {
                return true;
            }
        }
        return false;
    }


    public void setEffectController(EffectController listener) {
        // The gesture handlers set up in onCreateView read this field, so passing null turns them
        // off.
        this.listener = listener;
    }

    public void stopRecording(boolean mirrored) {
        // Sends the mirrored flag to the render handler; nothing happens when the render thread or
        // its handler is not ready.
        if (renderThread != null && renderThread.getHandler() != null)
            renderThread.getHandler().sendMirrored(mirrored);
    }
}
