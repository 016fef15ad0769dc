/*
 * Binds the purchase layout into 47 view slots and copies PurchaseFragmentViewState values into
 * those views. Construction maps the tree, casts each slot into the base class fields, clears
 * layout tags and calls invalidateAll, while setViewModel marks the state dirty; both paths call
 * requestRebind. executeBindings later takes the dirty bits under the object lock, reads every
 * getter once and writes all values to views. Bit 0x1 means the view state changed and bit 0x2
 * means a full rebind, which also applies the fixed progress bar tint.
 */
package calteto;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.binding.ProgressBindingAdapters;
import app.view.binding.ViewBindingAdapter;
import resources.BR;
import app.resources.ColorIds;
import app.resources.ViewIds;
import textadapters.TextBindingAdapter;

public class PurchaseFragmentBindingImpl extends PurchaseFragmentBinding {

  /**
   * Maps the ids of views that get no bound values to slots 23 through 46 of the bindings array;
   * slots 0 through 22 hold the root and the views that do get bound values, which together make
   * the 47 slots asked of mapBindings.
   */
  public static final SparseIntArray viewIdIndexes;
  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(ViewIds.spaceTop, 23);
    viewIdIndexes.put(ViewIds.viewStatusBarBg, 24);
    viewIdIndexes.put(ViewIds.frgToolbar, 25);
    viewIdIndexes.put(ViewIds.imgClose, 26);
    viewIdIndexes.put(ViewIds.tvFreeTrialUIRestore, 27);
    viewIdIndexes.put(ViewIds.scrollView, 28);
    viewIdIndexes.put(ViewIds.viewGradient, 29);
    viewIdIndexes.put(ViewIds.viewFirstToSecond, 30);
    viewIdIndexes.put(ViewIds.viewSecondToThird, 31);
    viewIdIndexes.put(ViewIds.viewThirdToBottom, 32);
    viewIdIndexes.put(ViewIds.viewScrollViewBottomShadow, 33);
    viewIdIndexes.put(ViewIds.tvTerms, 34);
    viewIdIndexes.put(ViewIds.tvTermsAndPrivacySeparator, 35);
    viewIdIndexes.put(ViewIds.tvPrivacy, 36);
    viewIdIndexes.put(ViewIds.tvCancelAnyTime, 37);
    viewIdIndexes.put(ViewIds.viewPlayStoreCardBg, 38);
    viewIdIndexes.put(ViewIds.imgPlayStore, 39);
    viewIdIndexes.put(ViewIds.tvPlayStoreErrorTitle, 40);
    viewIdIndexes.put(ViewIds.tvPlayStoreErrorInfo, 41);
    viewIdIndexes.put(ViewIds.btnGoPlayStore, 42);
    viewIdIndexes.put(ViewIds.tvNoConnectionSubtitle, 43);
    viewIdIndexes.put(ViewIds.tvNoConnectionTitle, 44);
    viewIdIndexes.put(ViewIds.imgNoConnection, 45);
    viewIdIndexes.put(ViewIds.spaceBottom, 46);
  }
  // views
  @NonNull
  public final ProgressBar firstProgressBar;
  @NonNull
  public final ProgressBar secondProgressBar;

  /**
   * Maps the inflated tree into a 47-slot array, using viewIdIndexes for slots 23 to 46, then
   * hands that array to the array constructor.
   */
  public PurchaseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, viewIdIndexes));
  }
  public PurchaseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is the slot for the matching base field, cast to the type the layout declares;
    // a slot holding another view type fails here with ClassCastException. The 0 is the count of
    // observable fields this binding watches.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[42]
        , (androidx.appcompat.widget.AppCompatButton) bindings[16]
        , (android.widget.FrameLayout) bindings[25]
        , (androidx.constraintlayout.widget.Group) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.FrameLayout) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ScrollView) bindings[28]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
        , (android.view.View) bindings[4]
        , (android.widget.Space) bindings[46]
        , (android.widget.Space) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.view.View) bindings[30]
        , (android.view.View) bindings[29]
        , (android.view.View) bindings[38]
        , (android.view.View) bindings[33]
        , (android.view.View) bindings[31]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[32]
        );
    // Every view in slots 0 through 22 has its layout tag cleared in this run of calls, while
    // views in slots 23 and up are only referenced.
    this.secondaryButton.setTag(null);
    this.firstGroup.setTag(null);
    this.secondGroup.setTag(null);
    this.thirdGroup.setTag(null);
    this.firstImage.setTag(null);
    this.fourthImage.setTag(null);
    this.fifthImage.setTag(null);
    this.firstFrame.setTag(null);
    // The two progress bars, slots 18 and 22, are fields of this class only, not of the base
    // binding.
    this.firstProgressBar = (android.widget.ProgressBar) bindings[18];
    this.firstProgressBar.setTag(null);
    this.secondProgressBar = (android.widget.ProgressBar) bindings[22];
    this.secondProgressBar.setTag(null);
    this.secondFrame.setTag(null);
    this.rootLayout.setTag(null);
    this.shimmerLayout.setTag(null);
    this.loadingView.setTag(null);
    this.priceText.setTag(null);
    this.periodText.setTag(null);
    this.trialText.setTag(null);
    this.titleText.setTag(null);
    this.descriptionText.setTag(null);
    this.featureText.setTag(null);
    this.cancelNoteText.setTag(null);
    this.priceNoteText.setTag(null);
    this.trialNoteText.setTag(null);
    // setRootTag links the root view to this binding, and invalidateAll comes last so the first
    // rebind finds every field assigned.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x2 alone already makes executeBindings apply every group of
        // views, since both of its checks test that bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock the writers use, so a bit set on another thread is seen.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id leaves the binding untouched and returns
    // false.
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException if an object of another type is passed under this id;
      // null is allowed.
      setViewModel((com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState ViewModel) {
    // The field is written before the locked flag update, so a rebind that sees bit 0x1 after
    // taking the lock reads the new state.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs in bit 0x1 so a pending full rebind (0x2) is kept.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding itself, then schedules the rebind; the views update
    // later, not in this call.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the constructor passed 0, so no change is handled
    // and false is returned.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The pending bits are taken and cleared under the lock, so a change made during this pass
    // sets new bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stay when the view state is null: null text and 0 for ids and visibilities.
    // Since 0 equals View.VISIBLE, a null state shows every group, frame and the loading views.
    java.lang.String viewModelStepCount = null;
    int viewModelErrorVisibility = 0;
    int viewModelThirdIconRes = 0;
    int viewModelUnavailableVisibility = 0;
    int viewModelProductListVisibility = 0;
    java.lang.String viewModelFreeTrialInfo = null;
    Spanned viewModelPriceSpanned = null;
    java.lang.String viewModelMainTitle = null;
    java.lang.String viewModelThirdTitle = null;
    java.lang.String viewModelSecondSubtitle = null;
    java.lang.String viewModelThirdSubtitle = null;
    int viewModelSecondIconRes = 0;
    java.lang.String viewModelSecondTitle = null;
    java.lang.String viewModelPurchaseButtonText = null;
    java.lang.String viewModelStep1Title = null;
    com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState viewModel = mViewModel;
    int viewModelFirstIconRes = 0;
    int viewModelPurchaseResultVisibility = 0;
    java.lang.String viewModelStep1Subtitle = null;
    int viewModelHintVisibility = 0;
    int viewModelContentVisibility = 0;

    // Either bit triggers the reads, so a full rebind reloads the state even if setViewModel was
    // never called.
    if ((dirtyFlags & 0x3L) != 0) {

            // Text getters receive the root view's Context; the visibility, step count and icon
            // getters take no arguments.
            if (viewModel != null) {
                // read viewModel.stepCount
                viewModelStepCount = viewModel.getStepCount();
                // read viewModel.secondTitle(getRoot().getContext())
                viewModelSecondTitle = viewModel.getSecondTitle(getRoot().getContext());
                // read viewModel.errorVisibility
                viewModelErrorVisibility = viewModel.getErrorVisibility();
                // read viewModel.thirdSubtitle(getRoot().getContext())
                viewModelThirdSubtitle = viewModel.getThirdSubtitle(getRoot().getContext());
                // read viewModel.firstIconRes
                viewModelFirstIconRes = viewModel.getFirstIconRes();
                // read viewModel.secondIconRes
                viewModelSecondIconRes = viewModel.getSecondIconRes();
                // read viewModel.purchaseButtonText(getRoot().getContext())
                viewModelPurchaseButtonText = viewModel.getPurchaseButtonText(getRoot().getContext());
                // read viewModel.step1Title(getRoot().getContext())
                viewModelStep1Title = viewModel.getStep1Title(getRoot().getContext());
                // read viewModel.hintVisibility
                viewModelHintVisibility = viewModel.getHintVisibility();
                // read viewModel.thirdIconRes
                viewModelThirdIconRes = viewModel.getThirdIconRes();
                // read viewModel.purchaseResultVisibility
                viewModelPurchaseResultVisibility = viewModel.getPurchaseResultVisibility();
                // read viewModel.unavailableVisibility
                viewModelUnavailableVisibility = viewModel.getUnavailableVisibility();
                // read viewModel.contentVisibility
                viewModelContentVisibility = viewModel.getContentVisibility();
                // read viewModel.secondSubtitle(getRoot().getContext())
                viewModelSecondSubtitle = viewModel.getSecondSubtitle(getRoot().getContext());
                // read viewModel.thirdTitle(getRoot().getContext())
                viewModelThirdTitle = viewModel.getThirdTitle(getRoot().getContext());
                // read viewModel.step1Subtitle(getRoot().getContext())
                viewModelStep1Subtitle = viewModel.getStep1Subtitle(getRoot().getContext());
                // read viewModel.productListVisibility
                viewModelProductListVisibility = viewModel.getProductListVisibility();
                // read viewModel.freeTrialInfo(getRoot().getContext())
                viewModelFreeTrialInfo = viewModel.getFreeTrialInfo(getRoot().getContext());
                // read viewModel.priceSpanned(getRoot().getContext())
                viewModelPriceSpanned = viewModel.getPriceSpanned(getRoot().getContext());
                // read viewModel.mainTitle(getRoot().getContext())
                viewModelMainTitle = viewModel.getMainTitle(getRoot().getContext());
            }
    }
    // Writes happen only after all reads, under the same mask. The names cross over: titleText
    // shows the price spanned text, cancelNoteText the main title, priceText the step-1 subtitle
    // and periodText the step-1 title.
    if ((dirtyFlags & 0x3L) != 0) {

        // The step count is stored as the button's tag, not shown as text.
        this.secondaryButton.setTag(viewModelStepCount);
        ViewBindingAdapter.setImageResourceId(this.firstImage, viewModelFirstIconRes);
        ViewBindingAdapter.setImageResourceId(this.fifthImage, viewModelThirdIconRes);
        ViewBindingAdapter.setImageResourceId(this.fourthImage, viewModelSecondIconRes);
        this.firstFrame.setVisibility(viewModelPurchaseResultVisibility);
        this.firstGroup.setVisibility(viewModelErrorVisibility);
        this.secondFrame.setVisibility(viewModelContentVisibility);
        TextBindingAdapter.setText(this.secondaryButton, viewModelPurchaseButtonText);
        this.secondGroup.setVisibility(viewModelUnavailableVisibility);
        // One value sets both the shimmer layout and the loading view, so this pass gives them the
        // same visibility.
        this.shimmerLayout.setVisibility(viewModelHintVisibility);
        this.loadingView.setVisibility(viewModelHintVisibility);
        TextBindingAdapter.setText(this.priceText, viewModelStep1Subtitle);
        TextBindingAdapter.setText(this.periodText, viewModelStep1Title);
        TextBindingAdapter.setText(this.trialText, viewModelFreeTrialInfo);
        TextBindingAdapter.setText(this.titleText, viewModelPriceSpanned);
        TextBindingAdapter.setText(this.descriptionText, viewModelSecondSubtitle);
        TextBindingAdapter.setText(this.featureText, viewModelSecondTitle);
        TextBindingAdapter.setText(this.cancelNoteText, viewModelMainTitle);
        TextBindingAdapter.setText(this.priceNoteText, viewModelThirdTitle);
        TextBindingAdapter.setText(this.trialNoteText, viewModelThirdSubtitle);
        this.thirdGroup.setVisibility(viewModelProductListVisibility);
    }
    // Only bit 0x2 applies the tint, since it depends on no state; a setViewModel call alone (0x1)
    // leaves it as it is. The white color is looked up against each bar's own resources.
    if ((dirtyFlags & 0x2L) != 0) {

        ProgressBindingAdapters.setIndeterminateTintColor(this.firstProgressBar, getColorFromResource(this.firstProgressBar, ColorIds.colorWhite));
        ProgressBindingAdapters.setIndeterminateTintColor(this.secondProgressBar, getColorFromResource(this.secondProgressBar, ColorIds.colorWhite));
    }
}
// dirty flag
public  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): full rebind
    flag mapping end*/
}
