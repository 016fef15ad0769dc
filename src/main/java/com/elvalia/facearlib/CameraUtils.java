/*
 * Static helpers for the android.hardware.Camera API: picking a camera by facing, turning display
 * rotation into degrees, orienting the preview, and setting focus modes. They also map a quality
 * level from 1 to 3 to fixed portrait preview sizes.
 */
package com.elvalia.facearlib;

import android.content.Context;
import android.hardware.Camera;
import android.view.WindowManager;

public class CameraUtils {
    public CameraUtils() {
    }

    /**
     * Scans camera indices in order and returns the first whose facing matches, or -1 when none
     * does or no camera exists.
     */
    public static int findCameraIdByFacing(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for(int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }

        return -1;
    }

    public static int getScreenSizeCategory(Context context) {
        int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // Only exact widths match: 480 gives 1 and 1080 gives 3. Any other width, such as 720 or
        // 1440, gives 2, matching the quality levels below.
        switch(screenWidth) {
            case 480:
                return 1;
            case 1080:
                return 3;
            default:
                return 2;
        }
    }

    public static int getDisplayRotation(Context context) {
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager wm = (WindowManager)context.getSystemService("window");
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        // Rotation values 1, 2 and 3 are the Surface 90, 180 and 270 degree constants; 0 and any
        // other value leave degrees at 0.
        switch(rotation) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
        }

        return degrees;
    }

    public static int setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotation(context);
        int result;
        // Facing 1 is the front camera, whose preview is mirrored, so the sum is negated. Example:
        // orientation 270 with rotation 90 gives test 360, then (360 - 0) % 360 = 0.
        if (info.facing == 1) {
            int test = info.orientation + degrees;
            result = (360 - test % 360) % 360;
        } else {
            // Example: orientation 90 with rotation 0 gives (90-0+360)%360 = 90.
            result = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(result);
        return result;
    }

    public static boolean setFocusModeIfSupported(Camera camera, String focusMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
            camera.setParameters(parameters);
            return true;
        } else {
            return false;
        }
    }

    public static int getPreviewWidthForQuality(int quality) {
        // Widths 480, 720 and 1080 pair with heights 640, 1280 and 1920 from
        // getPreviewHeightForQuality. An unknown quality gives 0, and isValidQuality rejects such
        // levels in advance.
        switch(quality) {
            case 1:
                return 480;
            case 2:
                return 720;
            case 3:
                return 1080;
            default:
                return 0;
        }
    }

    public static int getPreviewHeightForQuality(int quality) {
        switch(quality) {
            case 1:
                return 640;
            case 2:
                return 1280;
            case 3:
                return 1920;
            default:
                return 0;
        }
    }

    public static boolean isValidQuality(int quality) {
        return quality == 1 || quality == 2 || quality == 3;
    }
}
