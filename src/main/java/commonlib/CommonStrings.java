/*
 * Holds four exit-dialog string resource ids, taken from the app's generated R class, as public
 * constants.
 */
package commonlib;

import com.elvalia.makeup.beauty.camera.R;

/** String ids of the exit confirmation sheet. */
public final class CommonStrings {
    public static final int commonlib_exit_dialog_title = R.string.commonlib_exit_dialog_title;
    public static final int commonlib_exit_dialog_subtitle = R.string.commonlib_exit_dialog_subtitle;
    public static final int commonlib_exit_dialog_primary_btn = R.string.commonlib_exit_dialog_primary_btn;
    public static final int commonlib_exit_dialog_secondary_btn = R.string.commonlib_exit_dialog_secondary_btn;

    /**
     * The class only holds constants and cannot be instantiated.
     */
    private CommonStrings() {
    }
}
