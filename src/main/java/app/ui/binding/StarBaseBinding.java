/*
 * Declares the view fields of the star rating layout and the RateStarViewState item that drives
 * them. setItem is left abstract so the concrete binding can mark itself dirty and schedule a
 * rebind when the item changes. Five star images, a badge image, a corner image, an action button,
 * a description and a spacer are passed in already resolved and stored once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ratedialog.RateStarViewState;

public abstract class StarBaseBinding extends ViewDataBinding {
    public final AppCompatButton actionButton;
    public final AppCompatImageView imgBadge;
    public final AppCompatImageView imgStar1;
    public final AppCompatImageView imgStar2;
    public final AppCompatImageView imgStar3;
    public final AppCompatImageView imgStar4;
    public final AppCompatImageView imgStar5;
    public final AppCompatImageView imgStarCorner;
    public final Space spaceBottom;
    public final AppCompatTextView tvDescription;
    /**
     * Last item passed to setItem; it stays null until then, and getItem returns it unchanged.
     */
    public RateStarViewState mItem;

    public StarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton actionButton, AppCompatImageView imgBadge, AppCompatImageView imgStar1
        , AppCompatImageView imgStar2, AppCompatImageView imgStar3, AppCompatImageView imgStar4
        , AppCompatImageView imgStar5, AppCompatImageView imgStarCorner, Space spaceBottom
        , AppCompatTextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.imgBadge = imgBadge;
        this.imgStar1 = imgStar1;
        this.imgStar2 = imgStar2;
        this.imgStar3 = imgStar3;
        this.imgStar4 = imgStar4;
        this.imgStar5 = imgStar5;
        this.imgStarCorner = imgStarCorner;
        this.spaceBottom = spaceBottom;
        this.tvDescription = tvDescription;
    }

    /**
     * StarBinding stores the item in mItem, flags it dirty and requests a rebind rather than
     * updating the views at once.
     */
    public abstract void setItem(RateStarViewState item);

    public RateStarViewState getItem() {
        return mItem;
    }

}
