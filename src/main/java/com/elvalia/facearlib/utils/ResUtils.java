package com.elvalia.facearlib.utils;

import android.content.Context;

/**
 * Looks up a resource of this app by type and name.
 */
public class ResUtils {
    public enum ResType { raw, drawable, string, layout, id }

    public static int getIdentifier(Context context, ResType type, String name) {
        // The enum names double as resource type names. The result is 0 when no such resource
        // exists.
        return context.getResources().getIdentifier(name, type.name(), context.getPackageName());
    }
}
