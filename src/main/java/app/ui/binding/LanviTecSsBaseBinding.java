package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the promo image of a cross-promo screenshot item; the subclass fills it once from its
 * bindings array.
 */
public abstract class LanviTecSsBaseBinding extends ViewDataBinding {
    /**
     * Final, so it refers to the same promo image view for the binding's whole life.
     */
    public final ShapeableImageView imgLanviTecSS;

    /**
     * The count of observed fields goes to ViewDataBinding as given; the view comes already found.
     */
    public LanviTecSsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView imgLanviTecSS) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLanviTecSS = imgLanviTecSS;
    }

}
