package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

/**
 * An EGL display, config and context. Flag 1 asks for a config that a video encoder can record
 * from; flag 2 tries GLES 3 before GLES 2. Where there is no display (or EGL fails), the core stays
 * empty and its calls do nothing, so a render thread can still start and stop.
 */
public class EglCore {
    public static final int FLAG_RECORDABLE = 1;
    public static final int FLAG_TRY_GLES3 = 2;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    EGLContext context = EGL14.EGL_NO_CONTEXT;
    EGLConfig config;

    public EglCore(EGLContext sharedContext, int flags) {
        try {
            EGLDisplay d = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (d == null || d == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(d, version, 0, version, 1)) {
                Log.w("EglCore", "no EGL display");
                return;
            }
            display = d;
            if (sharedContext == null) sharedContext = EGL14.EGL_NO_CONTEXT;
            for (int gles : (flags & FLAG_TRY_GLES3) != 0 ? new int[]{3, 2} : new int[]{2}) {
                EGLConfig c = chooseConfig(flags, gles);
                if (c == null) continue;
                int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, gles, EGL14.EGL_NONE};
                EGLContext ctx = EGL14.eglCreateContext(display, c, sharedContext, attribs, 0);
                if (ctx != null && ctx != EGL14.EGL_NO_CONTEXT) {
                    config = c;
                    context = ctx;
                    return;
                }
            }
        } catch (RuntimeException e) {
            Log.w("EglCore", "EGL unavailable", e);
        }
    }

    private EGLConfig chooseConfig(int flags, int gles) {
        int renderable = gles >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderable, EGL14.EGL_NONE, 0, EGL14.EGL_NONE};
        if ((flags & FLAG_RECORDABLE) != 0) {
            attribs[attribs.length - 3] = EGL_RECORDABLE_ANDROID;
            attribs[attribs.length - 2] = 1;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) return null;
        return configs[0];
    }

    boolean ready() {
        return display != EGL14.EGL_NO_DISPLAY && context != EGL14.EGL_NO_CONTEXT;
    }

    EGLSurface createWindowSurface(Surface surface) {
        if (!ready()) return EGL14.EGL_NO_SURFACE;
        EGLSurface s = EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        return s == null ? EGL14.EGL_NO_SURFACE : s;
    }

    public void makeNothingCurrent() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            makeNothingCurrent();
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }
}
