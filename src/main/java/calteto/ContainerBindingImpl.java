/*
 * Concrete binding for the container layout: it maps the inflated tree, exposes the FrameLayout,
 * and keeps one dirty bit that a rebind just clears, because no variables or observable fields are
 * bound.
 */
package calteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContainerBindingImpl extends ContainerBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    // Null means no extra id-only views are collected, so mapBindings with a count of 1 fills only
    // slot 0, the container.
    sViewsWithIds = null;
  }

  public ContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }
  public ContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Drops the tag the inflated layout put on this view, once the view is held in the field.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to apply; resetting the flags makes hasPendingBindings report false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
// dirty flag
public  long mDirtyFlags = 0xffffffffffffffffL;
}
