/*
 * Gives the paywall code plain constants for the view ids that the generated R class holds, so
 * that code names ViewIds fields rather than R directly. Each field is a static final copy of one
 * R.id value, read when the class loads, and the class holds no state or behaviour beyond these
 * ids.
 */
package app.resources;

import com.elvalia.makeup.beauty.camera.R;

/** The view ids of the paywall layouts, as R holds them. */
public final class ViewIds {
    /**
     * Each line copies its R.id value as it stands. If a layout renames or drops one of these
     * views, the matching line here stops compiling, which brings every user of that id into view
     * before the change can build.
     */
    public static final int containerSubscription = R.id.containerSubscription;
    public static final int spaceTop = R.id.spaceTop;
    public static final int viewStatusBarBg = R.id.viewStatusBarBg;
    public static final int frgToolbar = R.id.frgToolbar;
    public static final int imgClose = R.id.imgClose;
    public static final int tvFreeTrialUIRestore = R.id.tvFreeTrialUIRestore;
    public static final int scrollView = R.id.scrollView;
    public static final int viewGradient = R.id.viewGradient;
    public static final int viewFirstToSecond = R.id.viewFirstToSecond;
    public static final int viewSecondToThird = R.id.viewSecondToThird;
    public static final int viewThirdToBottom = R.id.viewThirdToBottom;
    public static final int viewScrollViewBottomShadow = R.id.viewScrollViewBottomShadow;
    public static final int tvTerms = R.id.tvTerms;
    public static final int tvTermsAndPrivacySeparator = R.id.tvTermsAndPrivacySeparator;
    public static final int tvPrivacy = R.id.tvPrivacy;
    public static final int tvCancelAnyTime = R.id.tvCancelAnyTime;
    public static final int viewPlayStoreCardBg = R.id.viewPlayStoreCardBg;
    public static final int imgPlayStore = R.id.imgPlayStore;
    public static final int tvPlayStoreErrorTitle = R.id.tvPlayStoreErrorTitle;
    public static final int tvPlayStoreErrorInfo = R.id.tvPlayStoreErrorInfo;
    public static final int btnGoPlayStore = R.id.btnGoPlayStore;
    public static final int tvNoConnectionSubtitle = R.id.tvNoConnectionSubtitle;
    public static final int tvNoConnectionTitle = R.id.tvNoConnectionTitle;
    public static final int imgNoConnection = R.id.imgNoConnection;
    public static final int spaceBottom = R.id.spaceBottom;
}
