/*
 * Posts render requests from other threads to a RenderThread's looper and dispatches them there by
 * message code. Each send method wraps its argument in a pooled Message, as obj for objects or
 * arg1/arg2 for the surface size, and handleMessage casts obj back to the type the matching
 * RenderThread method takes. A sender and its dispatch case are tied only by the numeric code, so
 * both sides must be read together: for example, sendShutdown posts MSG_START, which calls
 * quitLooper.
 */
package app.raltanix;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Handler for RenderThread; forwards each message to the matching render thread call.
 */
public class RenderHandler extends Handler {
    private static final int MSG_SURFACE_HOLDER = 0;
    private static final int MSG_SURFACE_SIZE_CHANGE = 1;
    private static final int MSG_START = 2;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_REQUEST_RENDER = 4;
    private static final int MSG_SET_SCALE = 5;
    private static final int MSG_SET_SLIM = 6;
    private static final int MSG_SET_LIP = 7;
    private static final int MSG_SET_EYE = 8;
    private static final int MSG_SET_SMOOTH = 9;
    private static final int MSG_SET_FILTER_INTENSITY = 10;

    private static final int MSG_LOAD_CURVE = 13;
    private static final int MSG_SET_FLIP = 14;

    private static final int MSG_START_RECORDING = 17;
    private static final int MSG_STOP_RECORDING = 18;

    private static final int MSG_PAUSE_RECORDING = 19;

    private static final int MSG_RESUME_RECORDING = 20;

    private static final int MSG_REFRESH_TEXTURE = 21;

    private static final int MSG_DRAW_FRAME_SYNC = 22;

    /**
     * Weak so queued messages don't keep the render thread reachable; once it has been collected,
     * messages are logged and dropped.
     */
    public final WeakReference<RenderThread> fragmentRef;

    public RenderHandler(RenderThread rt) {
        fragmentRef = new WeakReference<>(rt);
    }

    public void sendShutdown() {
        // MSG_START is dispatched to quitLooper, ending the render thread's loop.
        sendMessage(obtainMessage(MSG_START));
    }

    public void sendResume() {
        // MSG_RELEASE is dispatched to notifyTextureUpdated.
        sendMessage(obtainMessage(MSG_RELEASE));
    }

    public void sendMask(InputStream inputStream) {
        // The stream is handed to loadCurve on the render thread; nothing in this class closes it.
        sendMessage(obtainMessage(MSG_LOAD_CURVE, (Object) inputStream));
    }

    public void sendSurfaceCreated(SurfaceHolder surfaceHolder) {
        sendMessage(obtainMessage(MSG_SURFACE_HOLDER, (Object) surfaceHolder));
    }

    public void sendSurfaceChanged(int width,int height){
        // Width and height travel in arg1 and arg2 and are read back for initSurface.
        sendMessage(obtainMessage(MSG_SURFACE_SIZE_CHANGE, width, height));
    }

    public void sendIntensity(float scale) {
        // The float autoboxes to Float, matching the Float cast in the MSG_SET_SCALE case that
        // calls setScale.
        sendMessage(obtainMessage(MSG_SET_SCALE, (Object) scale));
    }

    public void sendFrameAvailable() {
        sendMessage(obtainMessage(MSG_REFRESH_TEXTURE));
    }

    public void sendSurfaceDestroyed() {
        // MSG_REQUEST_RENDER is dispatched to onSurfaceDestroyed.
        sendMessage(obtainMessage(MSG_REQUEST_RENDER));
    }

    public void sendSnapshot(String fileName) {
        // MSG_START_RECORDING calls setRecording(true, fileName).
        sendMessage(obtainMessage(MSG_START_RECORDING, fileName));
    }

    public void sendMirrored(boolean visible) {
        // The boolean boxes to Boolean; in dispatch, true stops recording with an empty tag and
        // false with "no_fragment".
        sendMessage(obtainMessage(MSG_STOP_RECORDING, visible));
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        RenderThread renderThread = fragmentRef.get();
        if (renderThread == null) {
            Log.w("TrackerFragment", "RenderHandler.handleMessage: weak ref is null");
            return;
        }

        // The slim, lip, eye, smooth, filter intensity, flip, pause, resume and synchronous draw
        // codes have no send method here; a message built with them must carry a Float, an Integer
        // for filter intensity or a Boolean for flip, or the cast throws ClassCastException.
        switch (what) {
            case MSG_START:
                renderThread.quitLooper();
                break;
            case MSG_RELEASE:
                renderThread.notifyTextureUpdated();
                break;
            case MSG_REQUEST_RENDER:
                renderThread.onSurfaceDestroyed();
                break;
            case MSG_SURFACE_HOLDER:
                renderThread.attachSurface((SurfaceHolder) msg.obj);
                break;
            case MSG_SET_SCALE:
                renderThread.setScale((Float) msg.obj);
                break;
            case MSG_SET_SLIM:
                renderThread.setSlimLevel((Float) msg.obj);
                break;
            case MSG_SET_LIP:
                renderThread.setLipLevel((Float) msg.obj);
                break;
            case MSG_SET_EYE:
                renderThread.setEyeLevel((Float) msg.obj);
                break;
            case MSG_SET_SMOOTH:
                renderThread.setSmoothLevel((Float) msg.obj);
                break;
            case MSG_SET_FILTER_INTENSITY:
                renderThread.setFilterIntensity(((Integer) msg.obj));
                break;

            case MSG_LOAD_CURVE:
                renderThread.loadCurve((InputStream) msg.obj);
                break;
            case MSG_SET_FLIP:
                renderThread.setFlip((Boolean) msg.obj);
                break;

            case MSG_START_RECORDING:
                renderThread.setRecording(true, (String) msg.obj);
                break;
            case MSG_STOP_RECORDING:
                if ((Boolean)msg.obj)
                    renderThread.setRecording(false, "");
                else
                    renderThread.setRecording(false, "no_fragment");
                break;

            case MSG_PAUSE_RECORDING:
                renderThread.pauseRecording();
                break;

            case MSG_RESUME_RECORDING:
                renderThread.resumeRecording();
                break;
            case MSG_SURFACE_SIZE_CHANGE:
                renderThread.initSurface(msg.arg1,msg.arg2);
                break;
            case MSG_REFRESH_TEXTURE:
                renderThread.refreshSurfaceTexture();
                break;
            case MSG_DRAW_FRAME_SYNC:
                // Draws one frame with every drawFrame argument null.
                renderThread.drawFrame(null, null, null, null);
                break;
            default:
                // Unknown codes throw rather than being ignored.
                throw new RuntimeException("RenderHandler - unknown message " + what);
        }
    }
}
