package face;

import com.uls.multifacetrackerlib.UlsMultiTracker;

/**
 * Reads face states from the tracker's 66-point shape. State 0 is an open mouth: the gap between
 * the upper and lower inner lip (points 61 and 64) is more than
 * a fifth of the mouth's width.
 */
public class FaceStateHelper {
    public static final int MOUTH_OPEN = 0;
    private UlsMultiTracker tracker;

    public void setTracker(UlsMultiTracker tracker) {
        this.tracker = tracker;
    }

    public boolean isFaceDetected(int state, int face) {
        if (tracker == null || state != MOUTH_OPEN) return false;
        float[] shape = tracker.getShape66p(face);
        if (shape == null || shape.length < 132) return false;
        float gap = distance(shape, 61, 64);
        float width = distance(shape, 48, 54);
        return width > 0 && gap > width * 0.2f;
    }

    private static float distance(float[] shape, int a, int b) {
        float dx = shape[2 * a] - shape[2 * b];
        float dy = shape[2 * a + 1] - shape[2 * b + 1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
