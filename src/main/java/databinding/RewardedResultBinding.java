/*
 * Base type for the rewarded result dialog's binding. It holds the close button, the two texts and
 * the result image as final fields. A subclass passes them in after casting its mapped views, so
 * callers can reach the views without knowing the concrete binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the rewarded result dialog; the subclass fills them once from its bindings
 * array.
 */
public abstract class RewardedResultBinding extends ViewDataBinding {
    public final Button closeButton;
    public final TextView descriptionText;
    public final ImageView imgResult;
    public final TextView titleText;

    public RewardedResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button closeButton, TextView descriptionText, ImageView imgResult, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
        this.imgResult = imgResult;
        this.titleText = titleText;
    }

}
