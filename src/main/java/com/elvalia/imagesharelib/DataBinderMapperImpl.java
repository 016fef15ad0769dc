/*
 * Maps four layouts of this module to their generated data-binding classes, and names the mappers
 * of three other modules that the binding lookup also consults. A layout resource id is first
 * translated through the static table into a local index from 1 to 4. The root view's tag must
 * then equal the expected layout tag string before the matching binding is constructed. Ids absent
 * from the table give null.
 */
package com.elvalia.imagesharelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.elvalia.imagesharelib.databinding.ActivityImageShareBinding;
import com.elvalia.imagesharelib.databinding.FragmentImageShareBinding;
import com.elvalia.imagesharelib.databinding.FragmentImageViewerBinding;
import com.elvalia.imagesharelib.databinding.FragmentVideoViewerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local indexes 1 to 4; the initial capacity matches
   * the four entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.activity_image_share, 1);
    layoutIds.put(R.layout.fragment_image_share, 2);
    layoutIds.put(R.layout.fragment_image_viewer, 3);
    layoutIds.put(R.layout.fragment_video_viewer, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the base adapters mapper and the mappers of two
    // other modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unlisted layout fails the check below
    // and goes straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root view has no tag cannot be matched, so it throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  1:
            // The tag must equal this exact string; a view with any other tag throws
            // IllegalArgumentException, which names the tag it received.
            if ("layout/activity_image_share_0".equals(tag)) {
              return new ActivityImageShareBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_image_share is invalid. Received: " + tag);
          case  2:
            if ("layout/fragment_image_share_0".equals(tag)) {
              return new FragmentImageShareBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_image_share is invalid. Received: " + tag);
          case  3:
            if ("layout/fragment_image_viewer_0".equals(tag)) {
              return new FragmentImageViewerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
          case  4:
            if ("layout/fragment_video_viewer_0".equals(tag)) {
              return new FragmentVideoViewerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_video_viewer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array gives null before the table is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // This switch has no cases, so even a mapped layout with a tagged first view falls through
        // to null on this multi-view path.
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }
}
