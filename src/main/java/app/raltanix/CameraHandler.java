/*
 * Forwards requests to a CameraThread as message codes and runs them on the looper this handler is
 * bound to. CameraThread creates it in run() after Looper.prepare(), so each camera call it
 * dispatches executes on the camera thread.
 */
package app.raltanix;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class CameraHandler extends Handler {

    private static final int MSG_OPEN_CAMERA = 0;
    private static final int MSG_QUIT_THREAD = 2;
    private static final int MSG_SWITCH_CAMERA = 3;

    /**
     * Held weakly so queued messages do not keep the thread object reachable; once it is
     * collected, handleMessage logs a warning and drops the message.
     */
    public WeakReference<CameraThread> cameraThreadRef;

    public CameraHandler(CameraThread cameraThread) {
        this.cameraThreadRef = new WeakReference<>(cameraThread);
    }

    @Override
    public void handleMessage(Message inputMessage) {
        int what = inputMessage.what;
        CameraThread cameraThread = cameraThreadRef.get();
        if (cameraThread == null) {
            Log.w("TrackerFragment", "CameraHandler.handleMessage: cameraThread is null");
            return;
        }
        switch (what) {
            case MSG_OPEN_CAMERA:
                cameraThread.openCamera((SurfaceTexture) inputMessage.obj);
                break;
            case MSG_QUIT_THREAD:
                cameraThread.quitThread();
                break;
            case MSG_SWITCH_CAMERA:
                cameraThread.switchCamera();
                break;
            default:
                throw new RuntimeException("unknown msg " + what);
        }

    }

    public void sendSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        sendMessage(obtainMessage(MSG_OPEN_CAMERA, surfaceTexture));
    }

    public void sendShutdown() {
        sendMessage(obtainMessage(MSG_QUIT_THREAD));
    }

    /**
     * Posts the switch-camera code, so the camera direction flips and the preview reopens.
     */
    public void sendStopPreview() {
        sendMessage(obtainMessage(MSG_SWITCH_CAMERA));
    }
}
