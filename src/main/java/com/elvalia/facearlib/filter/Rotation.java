/*
 * Declares four rotation constants, and getAll builds a fresh array holding them in declaration
 * order on every call.
 */
package com.elvalia.facearlib.filter;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    public static Rotation[] getAll(){
        return new Rotation[]{
                NORMAL,
                ROTATION_90,
                ROTATION_180,
                ROTATION_270
        };
    }
}
