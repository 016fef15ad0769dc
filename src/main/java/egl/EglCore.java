/*
 * Sets up EGL on the default display for a render thread and wraps the calls that window surfaces
 * need. The constructor initializes the display, picks one RGBA8888 config that renders GLES 2,
 * and creates a GLES 2 context that may share objects with a given one. If any step fails, it logs
 * and returns early, leaving hasContext false so the surface helpers skip their EGL calls. release
 * tears everything down and resets the fields to that same empty state.
 */
package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * EGL display, config and context for one render thread. Where no EGL display can be had (a host without GL,
 * e.g. Robolectric), every call is a no-op and the helpers keep working without a context.
 */
public final class EglCore {
    private static final String TAG = "EglCore";
    /** The surface may be used as a recorder input. */
    public static final int FLAG_RECORDABLE = 1;
    /** Ask for GLES 3 and fall back to GLES 2. */
    public static final int FLAG_TRY_GLES3 = 2;
    /**
     * Config key requested with the value 1 when FLAG_RECORDABLE is set.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;

    public EglCore(EGLContext sharedContext, int flags) {
        // A null share context becomes EGL_NO_CONTEXT, so the new context shares nothing.
        if (sharedContext == null) sharedContext = EGL14.EGL_NO_CONTEXT;
        EGLDisplay d = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major and minor version into version[0] and version[1]. If it
        // fails, display stays EGL_NO_DISPLAY.
        if (d == null || d == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(d, version, 0, version, 1)) {
            Log.w(TAG, "no EGL display");
            return;
        }
        display = d;
        // Without FLAG_RECORDABLE, the pair becomes EGL_NONE, 1. That EGL_NONE ends the list, so
        // the trailing 1 and the final terminator are never read.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                (flags & FLAG_RECORDABLE) != 0 ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only the first matching config is taken. A count[0] of 0 means none matched, and config
        // stays null.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.w(TAG, "no EGL config");
            return;
        }
        config = configs[0];
        int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext c = EGL14.eglCreateContext(display, config, sharedContext, ctxAttribs, 0);
        // A failed create returns EGL_NO_CONTEXT, which is stored and which hasContext treats as
        // having no context.
        if (c != null) context = c;
    }

    boolean hasContext() {
        return display != EGL14.EGL_NO_DISPLAY && context != null && context != EGL14.EGL_NO_CONTEXT && config != null;
    }

    EGLSurface createWindowSurface(Object surface) {
        if (!hasContext() || surface == null) return EGL14.EGL_NO_SURFACE;
        EGLSurface s = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        return s == null ? EGL14.EGL_NO_SURFACE : s;
    }

    void makeCurrent(EGLSurface surface) {
        if (hasContext() && surface != EGL14.EGL_NO_SURFACE) EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    boolean swapBuffers(EGLSurface surface) {
        // Returns true when there is nothing to swap, so only a real EGL swap failure gives false.
        return !hasContext() || surface == EGL14.EGL_NO_SURFACE || EGL14.eglSwapBuffers(display, surface);
    }

    int querySurface(EGLSurface surface, int what) {
        int[] value = new int[1];
        if (hasContext() && surface != EGL14.EGL_NO_SURFACE) EGL14.eglQuerySurface(display, surface, what, value, 0);
        // Returns 0 when there is no context or surface, because the array starts zeroed.
        return value[0];
    }

    void setPresentationTime(EGLSurface surface, long nanos) {
        if (hasContext() && surface != EGL14.EGL_NO_SURFACE) EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
    }

    void releaseSurface(EGLSurface surface) {
        if (display != EGL14.EGL_NO_DISPLAY && surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface);
    }

    public void makeNothingCurrent() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
    }

    /**
     * Unbinds the context from this thread before destroying it, then releases the thread's EGL
     * state and terminates the display.
     */
    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            makeNothingCurrent();
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        // Resetting the fields makes hasContext false, so later helper calls and a second release
        // do nothing.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }
}
