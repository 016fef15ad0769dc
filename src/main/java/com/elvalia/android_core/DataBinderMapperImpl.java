package com.elvalia.android_core;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data-binding mapper of the core module, named by every other mapper's dependency list; the
 * module has no data-binding layouts of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Both lookups return null for every layout id, since this module inflates no data-binding
     * layout of its own.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }
}
