/*
 * Integer ids of raw resources, such as shader sources and a changelog, for lookup through the
 * resource system.
 */
package com.elvalia.facearlib;

public final class RawResources {

    public static final int blend_per_pixel_fragment_shader = 2131886083;

    public static final int blend_per_pixel_vertex_shader = 2131886084;

    public static final int c10 = 2131886085;

    public static final int c11 = 2131886086;

    public static final int c12 = 2131886087;

    public static final int c13 = 2131886088;

    public static final int c14 = 2131886089;

    public static final int c15 = 2131886090;

    public static final int c2 = 2131886091;

    public static final int c3 = 2131886092;

    public static final int c4 = 2131886093;

    public static final int c5 = 2131886094;

    public static final int c6 = 2131886095;

    public static final int c7 = 2131886096;

    public static final int c8 = 2131886097;

    public static final int c9 = 2131886098;

    public static final int changelog = 2131886099;

    public static final int default_curve;

    public static final int firebase_common_keep = 2131886103;

    public static final int per_pixel_fragment_shader = 2131886105;

    public static final int per_pixel_vertex_shader = 2131886106;

    static {
        // Assigned in the static block rather than inline, so default_curve is not a compile-time
        // constant. Other classes therefore read it at run time instead of copying the value.
        default_curve = 2131886102;
    }
}
