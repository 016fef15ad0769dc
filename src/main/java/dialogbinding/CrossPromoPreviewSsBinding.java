/*
 * Binds one screenshot item of the cross-promo preview. The image view goes to the parent binding
 * and the root FrameLayout is kept here. Construction marks the binding dirty and requests a
 * rebind; executeBindings then only clears the flag, since no variables are bound.
 */
package dialogbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

import app.ui.binding.LanviTecPreviewBinding;

/**
 * Binding for dialogslib_item_cross_promo_preview_ss; it has no variables (the adapter loads the
 * image), so binding only clears the pending flag.
 */
public class CrossPromoPreviewSsBinding extends LanviTecPreviewBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 1; slot 0 is the root, so mapBindings is given a size of 2.
        viewIdMap.put(R.id.imageViewPreview, 1);
    }
    public final FrameLayout rootLayout;

    public CrossPromoPreviewSsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }
    public CrossPromoPreviewSsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The only mapped view, slot 1, goes to the parent as an ImageView. Any other view type
        // there makes the cast throw.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's view tag so setRootTag can attach this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due. That is 1 after markAllDirty, or the
            // field's initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so running the bindings just zeroes the flag. After that,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
