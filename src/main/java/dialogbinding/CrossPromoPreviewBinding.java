/*
 * Binds the cross-promo preview layout. The backdrop view and the RecyclerView go to the parent
 * binding, and the root FrameLayout is kept here. Construction maps and casts the views, tags the
 * root and marks the binding dirty. The rebind that follows runs executeBindings, which only
 * clears the dirty flag because nothing is bound.
 */
package dialogbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.databinding.DialogslibLanviTecPreviewBinding;

/**
 * Binding for dialogslib_cross_promo_preview; it has no variables, so binding only clears the
 * pending flag.
 */
public class CrossPromoPreviewBinding extends DialogslibLanviTecPreviewBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 and 2; slot 0 is the root, so mapBindings is given a size of 3.
        viewIdMap.put(R.id.backdrop, 1);
        viewIdMap.put(R.id.recyclerViewSSPreview, 2);
    }
    public final FrameLayout rootLayout;

    public CrossPromoPreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    public CrossPromoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the backdrop from slot 1 and the RecyclerView from slot 2. A view of
        // another type in either slot makes its cast throw.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's view tag before setRootTag puts the binding's own tag on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    /**
     * Sets the single dirty bit under the lock and schedules a rebind. hasPendingBindings then
     * reports true until executeBindings resets the flags to 0.
     */
    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
