package com.elvalia.dialogslib.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the screenshot preview: the backdrop and the list of screenshots; the
 * subclass fills them once from its bindings array.
 */
public abstract class DialogslibLanviTecPreviewBinding extends ViewDataBinding {
    public final View backdrop;
    public final RecyclerView recyclerView;

    /**
     * Both views are final and set once here. _localFieldCount goes to ViewDataBinding unchanged.
     */
    public DialogslibLanviTecPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View backdrop, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backdrop = backdrop;
        this.recyclerView = recyclerView;
    }

}
