package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the image of one screenshot preview item; the subclass fills it once from its bindings
 * array.
 */
public abstract class LanviTecPreviewBinding extends ViewDataBinding {
    /**
     * Final, so it refers to the same image view for the binding's whole life.
     */
    public final ImageView imageViewPreview;

    /**
     * The count of observed fields goes to ViewDataBinding as given; the view comes already found.
     */
    public LanviTecPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageViewPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewPreview = imageViewPreview;
    }

}
