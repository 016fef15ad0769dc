/*
 * Builds the banner binding by resolving the layout's views from the root and handing them to
 * BannerBaseBinding. The two-argument constructor calls ViewDataBinding.mapBindings, which walks
 * the tree and places each view in the array slot chosen by viewIdMap. The three-argument
 * constructor then casts those slots into typed fields. No data variables exist, so the dirty flag
 * only records that one empty binding pass is owed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.R;

public class BannerBinding extends BannerBaseBinding {

    /**
     * Maps each view id to its array slot; slot 0 holds the root layout, which is why the size
     * passed to mapBindings is 8 for seven mapped views.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imgIcon, 1);
        viewIdMap.put(R.id.tvInfo1, 2);
        viewIdMap.put(R.id.tvInfo2, 3);
        viewIdMap.put(R.id.btnGoStore, 4);
        viewIdMap.put(R.id.imgBtnIcon, 5);
        viewIdMap.put(R.id.tvBtnText, 6);
        viewIdMap.put(R.id.spaceBottom, 7);
    }
    public final FrameLayout rootLayout;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    public BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (Space) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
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
