/*
 * Thin static wrappers over native image-matrix functions. Each function is addressed by a long
 * handle from createMat that the other calls take back as matAddr.
 */
package com.elvalia.facearlib;

import reporting.CrashReporter;

public class FaceARLibJNI {
    static {
        // A failed load is reported and swallowed, so the class still initializes; any later
        // native call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("readpng");
        }
        catch (UnsatisfiedLinkError e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    private static native long jniCreateMat();
    private static native boolean jniInitMat(String orgImageName, long matAddr, int[] imageSize);
    private static native void jniDeleteMat(long matAddr);
    private static native int jniGetMatBytes(long matAddr, int imgWidth, int imgHeight, int imgChanels, byte[] byteArray);

    public static boolean initMat(String orgImageName, long matAddr, int[] imageSize) {
        return FaceARLibJNI.jniInitMat(orgImageName, matAddr, imageSize);
    }

    public static long createMat() {
        return FaceARLibJNI.jniCreateMat();
    }

    public static void deleteMat(long matAddr) {
        FaceARLibJNI.jniDeleteMat(matAddr);
    }

    /**
     * byteArray is supplied by the caller and handed to native code together with the given width,
     * height and channel count.
     */
    public static int getMatBytes(long matAddr, int imgWidth, int imgHeight, int imgChanels, byte[] byteArray) {
        return FaceARLibJNI.jniGetMatBytes(matAddr, imgWidth, imgHeight, imgChanels, byteArray);
    }
}
