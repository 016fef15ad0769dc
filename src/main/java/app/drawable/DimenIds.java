/*
 * Re-exports three dimension resource ids as static int constants; the private constructor keeps
 * the class from being instantiated.
 */
package app.drawable;

/** Dimension ids of the makeup editor. */
public final class DimenIds {
    public static final int maq_vertical_seekbar_margin = R.dimen.maq_vertical_seekbar_margin;
    public static final int maq_vertical_seekbar_label_margin = R.dimen.maq_vertical_seekbar_label_margin;
    public static final int maq_start_point_seekbar_height = R.dimen.maq_start_point_seekbar_height;

    private DimenIds() {
    }
}
