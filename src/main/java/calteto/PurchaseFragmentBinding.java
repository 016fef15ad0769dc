/*
 * Abstract binding for the purchase screen: it holds final references to the views of that layout
 * that code can reach, plus the current view state in mViewModel. The constructor only stores the
 * views it is given. The subclass reads them out of the mapped bindings array, clears their layout
 * tags and pushes view-state values into them in executeBindings. Callers set the view state
 * through setViewModel, which the subclass implements to mark the binding dirty and schedule a
 * rebind.
 */
package calteto;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState;

public abstract class PurchaseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton goPlayStoreButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final FrameLayout toolbarLayout;

  /**
   * firstGroup, secondGroup and thirdGroup are constraint groups whose visibility follows the view
   * state's error, unavailable and product-list visibility, in that order.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final AppCompatImageView closeImage;

  /**
   * firstImage, fourthImage and fifthImage take drawable resource ids from the first, second and
   * third icon values of the view state.
   */
  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView noConnectionImage;

  @NonNull
  public final AppCompatImageView playStoreImage;

  @NonNull
  public final AppCompatImageView fourthImage;

  @NonNull
  public final AppCompatImageView fifthImage;

  /**
   * Visibility follows the view state's purchase result visibility.
   */
  @NonNull
  public final FrameLayout firstFrame;

  /**
   * Visibility follows the view state's content visibility.
   */
  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Shown and hidden together with loadingView, both set from the view state's hint visibility.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View loadingView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView cancelAnyTimeText;

  /**
   * Text comes from the view state's step-1 subtitle, while periodText below takes the step-1
   * title.
   */
  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView periodText;

  /**
   * Shows the view state's free-trial info string.
   */
  @NonNull
  public final AppCompatTextView trialText;

  @NonNull
  public final AppCompatTextView restoreText;

  @NonNull
  public final AppCompatTextView noConnectionSubtitleText;

  @NonNull
  public final AppCompatTextView noConnectionTitleText;

  @NonNull
  public final AppCompatTextView playStoreErrorInfoText;

  @NonNull
  public final AppCompatTextView playStoreErrorTitleText;

  @NonNull
  public final AppCompatTextView privacyText;

  /**
   * Receives the view state's Spanned price text, not a plain title string.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * descriptionText shows the second subtitle and featureText the second title.
   */
  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView featureText;

  @NonNull
  public final AppCompatTextView termsText;

  @NonNull
  public final AppCompatTextView termsSeparatorText;

  /**
   * trialNoteText shows the third subtitle, priceNoteText the third title and cancelNoteText the
   * main title.
   */
  @NonNull
  public final AppCompatTextView trialNoteText;

  @NonNull
  public final AppCompatTextView priceNoteText;

  @NonNull
  public final AppCompatTextView cancelNoteText;

  @NonNull
  public final View firstToSecondDivider;

  @NonNull
  public final View gradientView;

  @NonNull
  public final View playStoreCardBackground;

  @NonNull
  public final View scrollViewBottomShadow;

  @NonNull
  public final View secondToThirdDivider;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final View thirdToBottomDivider;

  /**
   * Last view state passed to setViewModel; it may be null, in which case the subclass binds zero
   * and null defaults.
   */
  public PurchaseFragmentViewState mViewModel;

  /**
   * Parameters arrive in the same order as the fields; the subclass passes 0 for the local field
   * count because it watches no observable fields.
   */
  public PurchaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton goPlayStoreButton, AppCompatButton secondaryButton,
      FrameLayout toolbarLayout, Group firstGroup, Group secondGroup, Group thirdGroup,
      AppCompatImageView closeImage, AppCompatImageView firstImage,
      AppCompatImageView noConnectionImage, AppCompatImageView playStoreImage,
      AppCompatImageView fourthImage, AppCompatImageView fifthImage, FrameLayout firstFrame,
      FrameLayout secondFrame, ConstraintLayout rootLayout, ScrollView scrollView,
      ShimmerFrameLayout shimmerLayout, View loadingView, Space bottomSpace, Space topSpace,
      AppCompatTextView cancelAnyTimeText, AppCompatTextView priceText, AppCompatTextView periodText,
      AppCompatTextView trialText, AppCompatTextView restoreText,
      AppCompatTextView noConnectionSubtitleText, AppCompatTextView noConnectionTitleText,
      AppCompatTextView playStoreErrorInfoText, AppCompatTextView playStoreErrorTitleText,
      AppCompatTextView privacyText, AppCompatTextView titleText,
      AppCompatTextView descriptionText, AppCompatTextView featureText,
      AppCompatTextView termsText, AppCompatTextView termsSeparatorText,
      AppCompatTextView trialNoteText, AppCompatTextView priceNoteText,
      AppCompatTextView cancelNoteText, View firstToSecondDivider, View gradientView,
      View playStoreCardBackground, View scrollViewBottomShadow,
      View secondToThirdDivider, View statusBarBackground, View thirdToBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goPlayStoreButton = goPlayStoreButton;
    this.secondaryButton = secondaryButton;
    this.toolbarLayout = toolbarLayout;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.closeImage = closeImage;
    this.firstImage = firstImage;
    this.noConnectionImage = noConnectionImage;
    this.playStoreImage = playStoreImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.shimmerLayout = shimmerLayout;
    this.loadingView = loadingView;
    this.bottomSpace = bottomSpace;
    this.topSpace = topSpace;
    this.cancelAnyTimeText = cancelAnyTimeText;
    this.priceText = priceText;
    this.periodText = periodText;
    this.trialText = trialText;
    this.restoreText = restoreText;
    this.noConnectionSubtitleText = noConnectionSubtitleText;
    this.noConnectionTitleText = noConnectionTitleText;
    this.playStoreErrorInfoText = playStoreErrorInfoText;
    this.playStoreErrorTitleText = playStoreErrorTitleText;
    this.privacyText = privacyText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.featureText = featureText;
    this.termsText = termsText;
    this.termsSeparatorText = termsSeparatorText;
    this.trialNoteText = trialNoteText;
    this.priceNoteText = priceNoteText;
    this.cancelNoteText = cancelNoteText;
    this.firstToSecondDivider = firstToSecondDivider;
    this.gradientView = gradientView;
    this.playStoreCardBackground = playStoreCardBackground;
    this.scrollViewBottomShadow = scrollViewBottomShadow;
    this.secondToThirdDivider = secondToThirdDivider;
    this.statusBarBackground = statusBarBackground;
    this.thirdToBottomDivider = thirdToBottomDivider;
  }

  /**
   * Implemented to store the state, set the view-model dirty bit and request a rebind; the views
   * change only when executeBindings runs.
   */
  public abstract void setViewModel(@Nullable PurchaseFragmentViewState viewModel);
}
