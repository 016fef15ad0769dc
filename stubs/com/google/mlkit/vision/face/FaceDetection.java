// Stand-in for ML Kit's FaceDetection (com.google.mlkit.vision.face): hands out the stand-in detector.
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
