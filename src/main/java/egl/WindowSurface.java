package egl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/** An EGL window surface on an Android Surface; without an EGL context (or a null Surface) it does nothing. */
public class WindowSurface {
    private final EglCore eglCore;
    private EGLSurface eglSurface;
    private Surface surface;
    private final boolean releaseSurface;

    /**
     * releaseSurface says whether release() also frees the Android Surface; pass false when its
     * owner frees it.
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        // EGL_NO_SURFACE when the core has no context or the Surface is null.
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    /** False only when EGL reports that the swap failed (e.g. the surface is gone). */
    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    /** Timestamp of the next frame sent to a recorder surface, in nanoseconds. */
    public void setPresentationTime(long nanos) {
        eglCore.setPresentationTime(eglSurface, nanos);
    }

    public int getWidth() {
        return eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT);
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
        // Cleared so a second release destroys nothing twice.
        eglSurface = EGL14.EGL_NO_SURFACE;
        if (surface != null && releaseSurface) surface.release();
        surface = null;
    }
}
