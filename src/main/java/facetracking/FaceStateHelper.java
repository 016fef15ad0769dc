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
        // A null tracker, no shape, or a zero or negative scale all count as no face.
        return tracker != null && tracker.getShape(face) != null && tracker.getScaleInImage(face) > 0f;
    }

    /** State 0 (the only one asked for) is an open mouth. */
    public static final int MOUTH_OPEN = 0;

    /**
     * Whether the face shows the state: for an open mouth, the gap between the upper and lower
     * inner lip (points 61 and 64 of the 66-point shape) is more than a fifth of the mouth's width
     * (points 48 to 54).
     */
    public boolean isFaceDetected(int state, int face) {
        // Any state other than MOUTH_OPEN always gives false.
        if (tracker == null || state != MOUTH_OPEN) return false;
        float[] shape = tracker.getShape66p(face);
        // The 66 points are stored as x,y pairs, so 132 floats are needed. A shorter array counts
        // as not detected.
        if (shape == null || shape.length < 132) return false;
        float gap = distance(shape, 61, 64);
        float width = distance(shape, 48, 54);
        // For example, a width of 50 needs a gap above 10. A zero width always gives false.
        return width > 0 && gap > width * 0.2f;
    }

    private static float distance(float[] shape, int a, int b) {
        // Point n sits at index 2n (x) and index 2n+1 (y).
        float dx = shape[2 * a] - shape[2 * b];
        float dy = shape[2 * a + 1] - shape[2 * b + 1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
