package com.elvalia.facearlib;

/** Size of the current camera/render frame, shared by the render threads (set by whoever opens the frame). */
public class CameraConfig {
    public static int width;
    public static int height;
}
