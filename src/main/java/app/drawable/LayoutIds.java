/*
 * Re-exports seven layout resource ids as static int constants, so callers reach these layouts
 * through one class; it holds no state, and its private constructor blocks instantiation.
 */
package app.drawable;

/** Layout ids of the makeup editor. */
public final class LayoutIds {
    public static final int content_maquiagem_layout = R.layout.content_maquiagem_layout;
    public static final int maq_acne_help = R.layout.maq_acne_help;
    public static final int activity_face_select = R.layout.activity_face_select;
    public static final int activity_manuel_landmark = R.layout.activity_manuel_landmark;
    public static final int maq_color_view_item = R.layout.maq_color_view_item;
    public static final int maq_image_view_item = R.layout.maq_image_view_item;
    public static final int maq_auto_image_view_item = R.layout.maq_auto_image_view_item;

    private LayoutIds() {
    }
}
