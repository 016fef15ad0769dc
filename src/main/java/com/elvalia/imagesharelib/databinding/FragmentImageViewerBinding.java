/*
 * Looks up the single image view by id once and keeps it in a final field; there is nothing to
 * rebind.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;

/**
 * Binding for fragment_image_viewer; the layout binds no expressions.
 */
public class FragmentImageViewerBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 1. The array size of 2 passed below must stay one more than the highest slot.
        viewIdMap.put(R.id.imageViewer, 1);
    }

    public final ImageView imageViewer;

    public FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FragmentImageViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Cast to ImageView, so the layout's imageViewer view must be an ImageView or a subclass.
        imageViewer = (ImageView) bindings[1];
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
