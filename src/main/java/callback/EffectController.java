package callback;

/**
 * Mask changes that the camera view's gestures ask of the screen: swipe left for the next mask,
 * swipe right for the previous one, double tap to spin or stop a wheel mask.
 */
public interface EffectController {
    /**
     * Raised by a left swipe that passes GestureListener's distance and speed thresholds.
     */
    void selectNextMask();

    void selectPreviousMask();

    void randomizeMask();
}
