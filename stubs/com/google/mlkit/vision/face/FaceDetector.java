// Stand-in for ML Kit's FaceDetector (com.google.mlkit.vision.face), which no registry serves. A plain stand-in:
// there is no detection model here, so every image is reported with no face.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.List;

public class FaceDetector {

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }
}
