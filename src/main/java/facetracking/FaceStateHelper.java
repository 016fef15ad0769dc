package facetracking;

import com.uls.multifacetrackerlib.UlsMultiTracker;

/** Tells which tracker slots hold a usable face. */
public class FaceStateHelper {
    private UlsMultiTracker tracker;

    public void setTracker(UlsMultiTracker tracker) {
        this.tracker = tracker;
    }

    /** A face is valid when the tracker holds a shape for it with a positive scale. */
    public boolean isFaceValid(int frame, int face) {
        return tracker != null && tracker.getShape(face) != null && tracker.getScaleInImage(face) > 0f;
    }
}
