/*
 * Finds the share screen's views by id once, when the binding is built, and exposes them as final
 * fields. There are no variables or expressions to refresh. The public constructor passes an id
 * map to mapBindings, which fills a nine-slot array. The private constructor then casts each slot
 * to its field.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for fragment_image_share: the preview, the saved card, the four buttons and the native
 * ad container. The layout binds no expressions.
 */
public class FragmentImageShareBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 8. No field reads slot
     * 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.image_view_preview, 1);
        viewIdMap.put(R.id.cardPreview, 2);
        viewIdMap.put(R.id.card_saved, 3);
        viewIdMap.put(R.id.lySaveContainer, 4);
        viewIdMap.put(R.id.lyShareContainer, 5);
        viewIdMap.put(R.id.button_back, 6);
        viewIdMap.put(R.id.button_home, 7);
        viewIdMap.put(R.id.native_ad_container_front, 8);
    }

    public final ShapeableImageView imageViewPreview;
    public final View cardPreview;
    public final View cardSaved;
    /**
     * Field names differ from the ids: buttonSaved comes from lySaveContainer and buttonShare from
     * lyShareContainer.
     */
    public final View buttonSaved;
    public final View buttonShare;
    public final View buttonBack;
    public final View buttonHome;
    public final ViewGroup nativeAdContainerFront;

    public FragmentImageShareBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size, one more than the highest slot in viewIdMap. Adding a view needs a
        // new slot, a larger size here and a new assignment below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private FragmentImageShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the layout's view type; a mismatch throws ClassCastException when
        // the binding is created.
        imageViewPreview = (ShapeableImageView) bindings[1];
        cardPreview = (View) bindings[2];
        cardSaved = (View) bindings[3];
        buttonSaved = (View) bindings[4];
        buttonShare = (View) bindings[5];
        buttonBack = (View) bindings[6];
        buttonHome = (View) bindings[7];
        nativeAdContainerFront = (ViewGroup) bindings[8];
        // Stores this binding on the root view, so a later lookup from that view returns it.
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
