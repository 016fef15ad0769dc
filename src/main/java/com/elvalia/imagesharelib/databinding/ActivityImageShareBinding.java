/*
 * Maps the activity layout's root, the only bound view, into container. It then stores this
 * binding in the root's tag so the binding can be found from the view.
 */
package com.elvalia.imagesharelib.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_image_share, whose root is the fragment container; the layout binds no expressions.
 */
public class ActivityImageShareBinding extends ViewDataBinding {
    public final FrameLayout container;

    public ActivityImageShareBinding(DataBindingComponent bindingComponent, View root) {
        // One binding slot and no id map: mapBindings puts the root at index 0, which becomes
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityImageShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        container = (FrameLayout) bindings[0];
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, because executeBindings has no work to do.
        return false;
    }
}
