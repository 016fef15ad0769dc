/*
 * Holds typed references to the banner layout's seven views so callers can reach them without
 * lookups. The concrete subclass resolves each view and passes it up through the constructor. The
 * constructor first forwards the binding component, root and local field count to ViewDataBinding,
 * then stores the views. The fields are final, so the set of views is fixed once construction
 * finishes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BannerBaseBinding extends ViewDataBinding {
    public final RelativeLayout btnGoStore;
    public final AppCompatImageView imgBtnIcon;
    public final AppCompatImageView imgIcon;
    public final Space spaceBottom;
    public final AppCompatTextView tvBtnText;
    public final AppCompatTextView tvInfo1;
    public final AppCompatTextView tvInfo2;
    public BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout btnGoStore, AppCompatImageView imgBtnIcon, AppCompatImageView imgIcon
        , Space spaceBottom, AppCompatTextView tvBtnText, AppCompatTextView tvInfo1
        , AppCompatTextView tvInfo2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoStore = btnGoStore;
        this.imgBtnIcon = imgBtnIcon;
        this.imgIcon = imgIcon;
        this.spaceBottom = spaceBottom;
        this.tvBtnText = tvBtnText;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }

}
