/*
 * Looks up the single video view by id once and keeps it in a final field; there is nothing to
 * rebind.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;

/**
 * Binding for fragment_video_viewer; the layout binds no expressions.
 */
public class FragmentVideoViewerBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 1. The array size of 2 passed below must stay one more than the highest slot.
        viewIdMap.put(R.id.videoViewPreview, 1);
    }

    public final VideoView videoViewPreview;

    public FragmentVideoViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FragmentVideoViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Cast to VideoView, so the layout's videoViewPreview view must be a VideoView or a
        // subclass.
        videoViewPreview = (VideoView) bindings[1];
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
