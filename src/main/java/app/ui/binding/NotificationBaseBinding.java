/*
 * Holds final typed references to the six views of the notification layout: two action controls,
 * an image, a spacer and two text views. The concrete subclass supplies them already resolved. The
 * constructor stores them after ViewDataBinding has recorded the binding component, root and local
 * field count, so no view lookups happen here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationBaseBinding extends ViewDataBinding {
    public final AppCompatButton btnPrimary;
    public final AppCompatTextView btnSecondary;
    public final AppCompatImageView imgNotification;
    public final Space spaceBottom;
    public final AppCompatTextView tvSubTitle;
    public final AppCompatTextView tvTitle;
    public NotificationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btnPrimary, AppCompatTextView btnSecondary, AppCompatImageView imgNotification
        , Space spaceBottom, AppCompatTextView tvSubTitle, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.imgNotification = imgNotification;
        this.spaceBottom = spaceBottom;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

}
