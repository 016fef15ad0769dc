package dialogbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

import databinding.RewardedResultBinding;

/**
 * Binding for dialog_rewarded_result; it has no variables (the fragment sets the texts and the
 * image), so binding only clears the pending flag.
 */
public class DialogRewardedResultBinding extends RewardedResultBinding {

    /**
     * Shared by every instance and filled once, when the class loads.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 4; slot 0 is the root, so mapBindings is given a size of 5.
        viewIdMap.put(R.id.imgResult, 1);
        viewIdMap.put(R.id.titleText, 2);
        viewIdMap.put(R.id.descriptionText, 3);
        viewIdMap.put(R.id.closeButton, 4);
    }
    public final LinearLayout rootLayout;

    public DialogRewardedResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }
    public DialogRewardedResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes closeButton, descriptionText, imgResult, titleText in that order, so
        // slots 4, 3, 1, 2 are passed out of map order.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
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
