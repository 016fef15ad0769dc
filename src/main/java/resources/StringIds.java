/*
 * Copies string resource ids from the app's R class into plain constants under this package, so
 * code here refers to them without importing R. Each constant holds exactly the value of the R
 * field with the same name. The class only carries constants and cannot be created.
 */
package resources;

import com.elvalia.makeup.beauty.camera.R;

/** String ids (the paywall, the editor, its landmark screen and its save task). */
public final class StringIds {
    /**
     * Texts used by the paywall screens, named with the billing UI library's prefix: lock, trial
     * steps, star and notification prompts, trial info and the states of the purchase button.
     */
    public static final int billinguilib_lock_title = R.string.billinguilib_lock_title;
    public static final int billinguilib_lock_subtitle = R.string.billinguilib_lock_subtitle;
    public static final int billinguilib_no_trial_step1_title = R.string.billinguilib_no_trial_step1_title;
    public static final int billinguilib_no_trial_step1_subtitle = R.string.billinguilib_no_trial_step1_subtitle;
    public static final int billinguilib_no_trial_step2_title = R.string.billinguilib_no_trial_step2_title;
    public static final int billinguilib_no_trial_step2_subtitle = R.string.billinguilib_no_trial_step2_subtitle;
    public static final int billinguilib_no_trial_step3_title = R.string.billinguilib_no_trial_step3_title;
    public static final int billinguilib_no_trial_step3_subtitle = R.string.billinguilib_no_trial_step3_subtitle;
    public static final int billinguilib_notification_subtitle = R.string.billinguilib_notification_subtitle;
    public static final int billinguilib_star_subtitle = R.string.billinguilib_star_subtitle;
    public static final int billinguilib_star_and_notification_title = R.string.billinguilib_star_and_notification_title;
    /**
     * The free-trial and no-trial variants pair with the purchase-button texts below for the two
     * kinds of offer.
     */
    public static final int billinguilib_free_trial_info = R.string.billinguilib_free_trial_info;
    public static final int billinguilib_free_trial_title = R.string.billinguilib_free_trial_title;
    public static final int billinguilib_no_trial_title = R.string.billinguilib_no_trial_title;
    public static final int billinguilib_purchase_btn_error = R.string.billinguilib_purchase_btn_error;
    public static final int billinguilib_purchase_btn_free_trial = R.string.billinguilib_purchase_btn_free_trial;
    public static final int billinguilib_purchase_btn_no_free_trial = R.string.billinguilib_purchase_btn_no_free_trial;
    /**
     * General strings used by the editor and its loading or error states, kept under their
     * resource names as they are.
     */
    public static final int key = R.string.key;
    public static final int pleaseWait = R.string.pleaseWait;
    public static final int square_lib_load_error = R.string.square_lib_load_error;
    /**
     * Shown when no face is found, followed by the directory and the messages of the save task.
     */
    public static final int detectFailed = R.string.detectFailed;
    public static final int directory = R.string.directory;
    public static final int save_image_lib_image_saved_message = R.string.save_image_lib_image_saved_message;
    public static final int save_image_lib_saving_message = R.string.save_image_lib_saving_message;
    /**
     * Editor menu and dialog labels: intensity, iris, colour and shape options, the reset and
     * auto-makeup prompts with their ok and cancel buttons.
     */
    public static final int intensity = R.string.intensity;
    public static final int iris = R.string.iris;
    public static final int text_lib_menu_color = R.string.text_lib_menu_color;
    public static final int save_image_lib_footer_shape = R.string.save_image_lib_footer_shape;
    public static final int reset_makeup = R.string.reset_makeup;
    public static final int ok = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int auto_makeup_warning = R.string.auto_makeup_warning;
    /**
     * Labels of the makeup tools, one constant per tool in the editor's menu.
     */
    public static final int fine_tune = R.string.fine_tune;
    public static final int eye_color = R.string.eye_color;
    public static final int eye_lashes = R.string.eye_lashes;
    public static final int eye_liner = R.string.eye_liner;
    public static final int eye_shadow = R.string.eye_shadow;
    public static final int eyebag = R.string.eyebag;
    public static final int enlarge = R.string.enlarge;
    public static final int eyebrow = R.string.eyebrow;
    public static final int bright = R.string.bright;
    public static final int lip = R.string.lip;
    public static final int teeth = R.string.teeth;
    public static final int nose_beauty = R.string.nose_beauty;
    public static final int foundation = R.string.foundation;
    public static final int contour = R.string.contour;
    public static final int blush = R.string.blush;
    public static final int auto = R.string.auto;
    /**
     * Labels for the two mouth states on the landmark screen.
     */
    public static final int mouth_open = R.string.mouth_open;
    public static final int mouth_closed = R.string.mouth_closed;

    /**
     * Private so the holder is never instantiated.
     */
    private StringIds() {
    }
}
