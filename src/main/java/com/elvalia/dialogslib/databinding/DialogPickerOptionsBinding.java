package com.elvalia.dialogslib.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the two option buttons of the picker options sheet; the subclass fills them once from its
 * bindings array.
 */
public abstract class DialogPickerOptionsBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;

    /**
     * Both buttons are final and set once here. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    public DialogPickerOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

}
