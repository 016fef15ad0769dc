package com.uls.multifacetrackerlib;

import android.content.Context;

/**
 * Stand-in for the ULSee multi-face tracker (a licensed native device library, not served).
 * activate always refuses; the tracker then finds no faces: update reports 0 faces and the
 * per-face getters return nothing.
 */
public class UlsMultiTracker {
    public enum UlsTrackerInterfaceType { NV21_BYTEARRAY }

    public enum ImageDataType { NV21, ARGB }

    public UlsMultiTracker(Context context, int maxFaces, UlsTrackerInterfaceType type) {
    }

    public boolean activate(String key) {
        return false;
    }

    public void initialise() {
    }

    public void setTrackerConfidenceThreshold(float track, float detect) {
    }

    public void setMinFaceSize(int size) {
    }

    public void setFaceDetectThreadNum(int threads) {
    }

    public boolean findFacesAndAdd(byte[] data, int width, int height, int rotation, ImageDataType type) {
        return false;
    }

    public int update(byte[] data, int width, int height, ImageDataType type) {
        return 0;
    }

    public float[] getShape66p(int face) {
        return null;
    }

    public float[] getConfidence(int face) {
        return null;
    }

    public float[] getTranslationInImage(int face) {
        return null;
    }

    public float[] getRotationAngles(int face) {
        return null;
    }

    public float getScaleInImage(int face) {
        return 0f;
    }

    public float getPoseQuality(int face) {
        return 0f;
    }

    public float[] getGaze(int face) {
        return null;
    }

    public float[] getPupils(int face) {
        return null;
    }

    public void dispose() {
    }
}
