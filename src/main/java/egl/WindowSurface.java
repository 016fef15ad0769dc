package egl;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a Surface (screen, encoder input or image reader). On an empty
 * EglCore it has no EGL surface; swapBuffers then reports false.
 */
public class WindowSurface {
    private final EglCore core;
    private Surface surface;
    private final boolean releaseSurface;
    private EGLSurface eglSurface;

    public WindowSurface(EglCore core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = core.createWindowSurface(surface);
    }

    private boolean valid() {
        return core.ready() && eglSurface != EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent() {
        if (valid()) EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context);
    }

    public boolean swapBuffers() {
        return valid() && EGL14.eglSwapBuffers(core.display, eglSurface);
    }

    public void setPresentationTime(long nanos) {
        if (valid()) EGLExt.eglPresentationTimeANDROID(core.display, eglSurface, nanos);
    }

    private int query(int what) {
        int[] value = new int[1];
        if (valid()) EGL14.eglQuerySurface(core.display, eglSurface, what, value, 0);
        return value[0];
    }

    public int getWidth() {
        return query(EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return query(EGL14.EGL_HEIGHT);
    }

    public void release() {
        if (valid()) EGL14.eglDestroySurface(core.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        if (releaseSurface && surface != null) surface.release();
        surface = null;
    }
}
