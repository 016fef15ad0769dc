package dialogbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

/**
 * Binding for dialog_picker_options; it has no variables, so binding only clears the pending flag.
 */
public class DialogPickerOptionsBinding extends com.elvalia.dialogslib.databinding.DialogPickerOptionsBinding {

    /**
     * Shared by every instance and filled once, when the class loads.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 and 2; slot 0 is the root, so mapBindings is given a size of 3.
        viewIdMap.put(R.id.layoutSelectPhoto, 1);
        viewIdMap.put(R.id.layoutTakePhoto, 2);
    }
    public final LinearLayout rootLayout;

    public DialogPickerOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The views with these two ids must be Buttons, or the casts in the next constructor
        // throw.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }
    public DialogPickerOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            );
        // Slot 0 is the root and must be a LinearLayout or the cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag mapBindings used to find the root; setRootTag then links this binding to
        // the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind runs executeBindings once and clears the flag.
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // A single bit covers the layout, as there are no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writes use, so the latest value is seen.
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
