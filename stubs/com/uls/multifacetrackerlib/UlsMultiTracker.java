// Stand-in for the ULS multi-face tracker SDK (a licensed native device library, not served).
// activate() always refuses, so the tracker is never initialised and finds no face; every result
// getter answers "nothing tracked". Only the members the app calls.
package com.uls.multifacetrackerlib;

import android.content.Context;

public class UlsMultiTracker {
    public enum UlsTrackerInterfaceType { NV21_BYTEARRAY }

    public enum ImageDataType { ARGB, NV21 }

    private final int maxFaces;
    private boolean initialised;

    public UlsMultiTracker(Context context, int maxFaces, UlsTrackerInterfaceType type) {
        this.maxFaces = maxFaces;
    }

    /** The licence check: no key is accepted here. */
    public boolean activate(String key) {
        return false;
    }

    /** Without a successful activation the tracker stays unusable. */
    public boolean initialise() {
        return initialised;
    }

    public void setTrackerConfidenceThreshold(float detect, float track) { }
    public void setTrackMode(UlsTrackerMode mode) { }
    public void setHighPrecision(boolean on) { }
    public void setSticky(boolean on) { }
    public void setMinFaceSize(int size) { }
    public void setFaceDetectThreadNum(int threads) { }
    public void dispose() { initialised = false; }

    public boolean findFacesAndAdd(byte[] data, int width, int height, int rotation, ImageDataType type) {
        return false;
    }

    /** Number of faces tracked. */
    public int update(byte[] data, int width, int height, ImageDataType type) {
        return 0;
    }

    public float[] getShape(int face) { return null; }
    public float[] getShape66p(int face) { return null; }
    public float[] getConfidence(int face) { return null; }
    public float[] getTranslationInImage(int face) { return null; }
    public float[] getRotationAngles(int face) { return null; }
    public float getScaleInImage(int face) { return 0f; }
    public float getPoseQuality(int face) { return 0f; }
    public float[] getGaze(int face) { return null; }
    public float[] getPupils(int face) { return null; }
}
