/*
 * Runs a looper thread that owns the android.hardware.Camera, so opening, switching and closing
 * happen there through a CameraHandler rather than on the caller's thread. run() prepares the
 * looper, creates the handler and sets ready under lock; callers block in waitUntilReady() before
 * getHandler() returns non-null. openCamera remembers the SurfaceTexture so switchCamera can
 * reopen on the same surface after flipping CameraConfig.frontCamera, and quitThread releases the
 * camera before ending the loop.
 */
package app.raltanix;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;

import com.elvalia.facearlib.CameraConfig;

import render.RenderUtils;

public class CameraThread extends Thread {

    public volatile CameraHandler handler;
    public final Object lock = new Object();
    public boolean ready = false;
    public Context context;

    public SurfaceTexture surfaceTexture;

    public Camera.PreviewCallback previewCallback;

    public Camera camera;

    public CameraThread(Context appContext) {
        context = appContext;
    }

    /**
     * Stops preview and detaches the callback before release, then nulls the field so the next
     * open starts fresh; exceptions are printed, not rethrown.
     */
    public final void closeCamera() {
        Log.e("FaceCrashCamThread","closeCamera");
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                RenderUtils.previewActive = false;
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the preview callback held at call time, so setPreviewCallback must run before this
     * for frames to reach it.
     */
    public void openCamera(SurfaceTexture surface) {
        this.surfaceTexture = surface;
        try {
            if (camera != null) {
                closeCamera();
            }
            try {
                camera = CameraConfig.createCamera();
                CameraConfig.startPreview(context, surfaceTexture, previewCallback, camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void quitThread() {
        closeCamera();
        // myLooper() returns the calling thread's looper, so this must run on the camera thread,
        // as it does when posted through the handler.
        Looper.myLooper().quit();
    }

    public void switchCamera(){
        CameraConfig.frontCamera = !CameraConfig.frontCamera;
        openCamera(surfaceTexture);
    }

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

    @Override
    public void run() {
        Looper.prepare();
        handler = new CameraHandler(this);
        synchronized (lock) {
            ready = true;
            lock.notify();    // signal waitUntilReady()
        }

        Looper.loop();

        // After the loop exits, the handler is cleared and ready reset, so a later waitUntilReady
        // blocks again.
        handler = null;
        synchronized (lock) {
            ready = false;
        }
    }

    public CameraHandler getHandler() {
        return handler;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }
}
