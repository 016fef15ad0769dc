package permission;

import android.Manifest;
import android.os.Build;

/**
 * Storage access: writing to shared storage needs WRITE_EXTERNAL_STORAGE before Android 10 only.
 */
public class PermissionHelper {
    public static String getStoragePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /**
     * True below Android 10 (Q) only; from Q on, shared-storage writes are made without this
     * permission.
     */
    public static boolean isStoragePermissionRequired() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean requiresStoragePermission() {
        return isStoragePermissionRequired();
    }
}
