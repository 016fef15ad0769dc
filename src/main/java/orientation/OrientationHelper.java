/*
 * Listens from construction when the device can detect orientation and keeps the last rounded
 * angle, which is 0 until a reading arrives.
 */
package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device orientation, rounded to 0, 90, 180 or 270 degrees.
 */
public class OrientationHelper extends OrientationEventListener {
    private int orientation = 0;

    public OrientationHelper(Context context) {
        super(context);
        if (canDetectOrientation()) enable();
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) return;
        // Rounds to the nearest quarter turn: 44 gives 0, 45 gives 90, and 350 gives 0.
        orientation = ((degrees + 45) / 90 * 90) % 360;
    }

    public int getOrientation() {
        return orientation;
    }
}
