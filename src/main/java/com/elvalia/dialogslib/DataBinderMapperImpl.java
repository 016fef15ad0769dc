/*
 * Resolves data-binding objects for nine dialog and item layouts of this module, and names the
 * base-adapter and core mappers as dependencies. Each request maps the layout resource id through
 * layoutIds to a local case number and requires the root view to carry a tag. It then builds the
 * binding class whose expected tag string equals that tag. Unregistered layouts give null, while a
 * registered layout with a wrong tag throws.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.DialogslibActionBottomSheetBinding;
import app.ui.binding.BannerBinding;
import dialogbinding.CrossPromoPreviewBinding;
import dialogbinding.CrossPromoPreviewSsBinding;
import app.ui.binding.LanviTecSsBinding;
import dialogbinding.DialogPickerOptionsBinding;
import dialogbinding.DialogRewardedResultBinding;
import app.ui.binding.NotificationBinding;
import app.ui.binding.StarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 9 matches the number of layouts put below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        // Local numbers are not contiguous: 2 and 5 are unused, so the switch has no cases for
        // them. Any value works as long as it is positive and matches a case below.
        layoutIds.put(R.layout.dialog_picker_options, 1);
        layoutIds.put(R.layout.dialog_rewarded_result, 3);
        layoutIds.put(R.layout.dialogslib_action_bottom_sheet, 4);
        layoutIds.put(R.layout.dialogslib_cross_promo_preview, 6);
        layoutIds.put(R.layout.dialogslib_item_cross_promo_preview_ss, 7);
        layoutIds.put(R.layout.dialogslib_item_cross_promo_ss, 8);
        layoutIds.put(R.layout.dialogslib_notification_permission, 9);
        layoutIds.put(R.layout.dialogslib_play_detect, 10);
        layoutIds.put(R.layout.dialogslib_rate, 11);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list is returned on each call; capacity 2 matches the two mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an unknown layout id, which fails the positive check and
        // leads to the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The check comes before the switch, so a registered layout never reaches the string
            // comparisons with a null tag. The equals calls are made on the literal, so a
            // non-String tag simply fails to match.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: R.layout.dialogslib_rate maps to 11, and a view tagged
            // layout/dialogslib_rate_0 gets a StarBinding. Any other tag on that view throws
            // IllegalArgumentException naming the received tag.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/dialog_picker_options_0".equals(tag)) {
                        return new DialogPickerOptionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/dialog_rewarded_result_0".equals(tag)) {
                        return new DialogRewardedResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rewarded_result is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/dialogslib_action_bottom_sheet_0".equals(tag)) {
                        return new DialogslibActionBottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_action_bottom_sheet is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
                        return new CrossPromoPreviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_cross_promo_preview is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
                        return new CrossPromoPreviewSsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_preview_ss is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
                        return new LanviTecSsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_ss is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/dialogslib_notification_permission_0".equals(tag)) {
                        return new NotificationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_notification_permission is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/dialogslib_play_detect_0".equals(tag)) {
                        return new BannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_play_detect is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/dialogslib_rate_0".equals(tag)) {
                        return new StarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_rate is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                          int layoutId) {
        // Null or empty arrays return null before the lookup, so views[0] is only read when at
        // least one view exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a registered layout the first view must be tagged, otherwise this throws. In every
        // other path the result is null and no binding is created.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

}
