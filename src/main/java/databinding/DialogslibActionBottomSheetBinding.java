/*
 * Binds the action bottom sheet layout to typed fields, with no expressions to evaluate. The
 * public constructor has mapBindings walk the inflated tree once into a six-slot array. The
 * private constructor casts each slot into its field: slot 0 is the root, and slots 1 to 5 come
 * from viewIdMap.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.R;

/**
 * Binding for dialogslib_action_bottom_sheet: the title, subtitle, two action buttons and the
 * native ad container. The layout binds no expressions.
 */
public class DialogslibActionBottomSheetBinding extends ViewDataBinding {
    /**
     * Maps each view ID to its slot in the bindings array. These slot numbers must match the
     * indexes the private constructor casts from.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvSubTitle, 2);
        viewIdMap.put(R.id.btnPrimary, 3);
        viewIdMap.put(R.id.btnSecondary, 4);
        viewIdMap.put(R.id.nativeAdContainer, 5);
    }

    public final View rootContent;
    public final TextView title;
    public final TextView tvSubTitle;
    public final TextView action0;
    public final TextView action1;
    public final FrameLayout nativeAdContainer;

    public DialogslibActionBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // A size of 6 covers the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private DialogslibActionBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because the layout observes no variables.
        super(bindingComponent, root, 0);
        rootContent = (View) bindings[0];
        title = (TextView) bindings[1];
        tvSubTitle = (TextView) bindings[2];
        action0 = (TextView) bindings[3];
        action1 = (TextView) bindings[4];
        nativeAdContainer = (FrameLayout) bindings[5];
        // Tags the root with this binding so the binding can later be looked up from the view.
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
