package com.elvalia.facearlib;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

import render.RenderUtils;

/**
 * Camera settings shared by the activity, the camera thread and the render thread: the preview
 * size (landscape, 1280x720 until a camera reports its own), the camera's sensor and display
 * rotations and which camera faces the user.
 */
public class CameraConfig {
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static int previewWidth = 1280;
    public static int previewHeight = 720;
    /**
     * previewSize, frameWidth and frameHeight start from these defaults, and startPreview replaces
     * them with the size the camera accepted.
     */
    public static Size previewSize = new Size(previewWidth, previewHeight);
    public static int frameWidth = previewWidth;
    public static int frameHeight = previewHeight;
    /** Sensor orientation of the open camera, in degrees. */
    public static int cameraRotation = 270;
    /** Display orientation given to the open camera: 0, 90, 180 or 270. */
    public static int rotation = 90;
    public static boolean frontCamera = true;
    /** Size of the current camera/render frame, shared by the render threads (set by whoever opens the frame). */
    public static int width;
    public static int height;

    public static Camera createCamera() {
        int id = CameraUtils.findCameraIdByFacing(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        // If no camera faces the wanted way, camera 0 is opened instead.
        return Camera.open(id < 0 ? 0 : id);
    }

    /**
     * Sets an NV21 preview of the configured size, the display rotation and continuous focus, then
     * starts the preview into the texture with one callback buffer that the callback hands back.
     */
    public static void startPreview(Context context, SurfaceTexture texture, Camera.PreviewCallback callback, Camera camera) throws IOException {
        // This uses the same id fallback as createCamera, so the orientation read belongs to the
        // camera that was opened.
        int id = CameraUtils.findCameraIdByFacing(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id < 0 ? 0 : id, info);
        cameraRotation = info.orientation;
        rotation = CameraUtils.setCameraDisplayOrientation(context, id < 0 ? 0 : id, camera);

        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewWidth, previewHeight);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // The size is read back rather than assumed, because frames and buffers must match what
        // the camera actually delivers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Size(size.width, size.height);
        frameWidth = size.width;
        frameHeight = size.height;
        CameraUtils.setFocusModeIfSupported(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        camera.setPreviewTexture(texture);
        // NV21 takes 12 bits a pixel, so 1280x720 needs 1280*720*3/2 = 1,382,400 bytes. With one
        // buffer, the next frame comes only after the callback hands it back.
        camera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
        camera.setPreviewCallbackWithBuffer(callback);
        camera.startPreview();
        // This is set only after startPreview returned without throwing.
        RenderUtils.previewActive = true;
    }
}
