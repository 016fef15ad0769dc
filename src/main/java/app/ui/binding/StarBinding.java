/*
 * Binds a RateStarViewState to the star rating layout. setItem stores the item and raises dirty
 * bit 0x1, markAllDirty sets bit 0x2, and each call requests a rebind that later runs
 * executeBindings. executeBindings snapshots and clears the flags under the lock and reads every
 * value from the item. It then writes alpha, enabled state and text to the button, icons to the
 * badge and the five stars, and text to the description.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ratedialog.RateStarViewState;
import app.ui.BR;
import app.ui.R;
import app.view.binding.ViewBindingAdapter;
import textbinding.TextBindings;

public class StarBinding extends StarBaseBinding {

    /**
     * Only the corner image and the spacer, which executeBindings never touches, are found by id.
     * Slots 0 to 8 are filled from the views' binding tags, so the size passed to mapBindings is
     * 11.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imgStarCorner, 9);
        viewIdMap.put(R.id.spaceBottom, 10);
    }
    public final FrameLayout rootLayout;

    public StarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }
    public StarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[8]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[9]
            , (Space) bindings[10]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, so they do not linger
        // on the views.
        this.actionButton.setTag(null);
        this.imgBadge.setTag(null);
        this.imgStar1.setTag(null);
        this.imgStar2.setTag(null);
        this.imgStar3.setTag(null);
        this.imgStar4.setTag(null);
        this.imgStar5.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    public void setItem(RateStarViewState Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed rather than assigned so that a pending 0x2 from markAllDirty survives; for
            // example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Assigned rather than ORed; dropping a pending 0x1 loses nothing, because
            // executeBindings reacts to either bit and always reads the current mItem.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means a setItem that arrives
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every value in this pass comes from the same item, even
        // if setItem replaces mItem meanwhile.
        RateStarViewState item = mItem;
        String starTextButtonDrawableViewItemTextButton = null;
        String starTextViewItemGetText = null;
        boolean starAlphaButtonViewItemIsActionButtonEnabled = false;
        float starAlphaButtonViewItemGetButtonAlpha = 0f;
        int starImage1ResViewItemGetStarImageResourcePosition = 0;
        int starImage5ResViewItemGetStarImageResourcePosition = 0;
        int starImage4ResViewItemGetStarImageResourcePosition = 0;
        int starBadgeDrawableViewItemGetBadgeResource = 0;
        int starImage2ResViewItemGetStarImageResourcePosition = 0;
        int starImage3ResViewItemGetStarImageResourcePosition = 0;

        // Either bit, item change (0x1) or full refresh (0x2), makes every value recompute. With a
        // null item the defaults stay: alpha 0, button disabled, null text and resource id 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // getStarIcon takes a zero-based position, so imgStar2 gets position 1 and
                    // imgStar5 gets position 4.
                    starImage2ResViewItemGetStarImageResourcePosition = item.getStarIcon(1);
                    starTextButtonDrawableViewItemTextButton = item.getButtonText(getRoot().getContext());
                    starTextViewItemGetText = item.getInfoText(getRoot().getContext());
                    starAlphaButtonViewItemGetButtonAlpha = item.getAlpha();
                    starImage1ResViewItemGetStarImageResourcePosition = item.getStarIcon(0);
                    starAlphaButtonViewItemIsActionButtonEnabled = item.isSelected();
                    starImage5ResViewItemGetStarImageResourcePosition = item.getStarIcon(4);
                    starImage4ResViewItemGetStarImageResourcePosition = item.getStarIcon(3);
                    starBadgeDrawableViewItemGetBadgeResource = item.getEmojiResId();
                    starImage3ResViewItemGetStarImageResourcePosition = item.getStarIcon(2);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // View.setAlpha needs API 11
            if (getBuildSdkInt() >= 11) {
                this.actionButton.setAlpha(starAlphaButtonViewItemGetButtonAlpha);
            }
            // Both calls use the isSelected value, so the button is neither clickable nor enabled
            // while the item is not selected.
            this.actionButton.setClickable(starAlphaButtonViewItemIsActionButtonEnabled);
            this.actionButton.setEnabled(starAlphaButtonViewItemIsActionButtonEnabled);
            TextBindings.setText(this.actionButton, starTextButtonDrawableViewItemTextButton);
            ViewBindingAdapter.setImageResourceId(this.imgBadge, starBadgeDrawableViewItemGetBadgeResource);
            ViewBindingAdapter.setImageResourceId(this.imgStar1, starImage1ResViewItemGetStarImageResourcePosition);
            ViewBindingAdapter.setImageResourceId(this.imgStar2, starImage2ResViewItemGetStarImageResourcePosition);
            ViewBindingAdapter.setImageResourceId(this.imgStar3, starImage3ResViewItemGetStarImageResourcePosition);
            ViewBindingAdapter.setImageResourceId(this.imgStar4, starImage4ResViewItemGetStarImageResourcePosition);
            ViewBindingAdapter.setImageResourceId(this.imgStar5, starImage5ResViewItemGetStarImageResourcePosition);
            TextBindings.setText(this.tvDescription, starTextViewItemGetText);
        }
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
