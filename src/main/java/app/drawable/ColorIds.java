package app.drawable;

/** Colour ids of the makeup editor. */
public final class ColorIds {
    /**
     * These are resource ids, not colour values; resolve them through resources.
     */
    public static final int beauty_color_recylcer_bg = R.color.beauty_color_recylcer_bg;
    public static final int colorAccent = R.color.colorAccent;

    private ColorIds() {
    }
}
