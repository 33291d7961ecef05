/*
 * Finds the binding for an inflated view in two steps: the layout resource id is turned into an
 * internal number through a lookup table, then the root view's tag must name that same layout
 * before its binding is created. A layout id missing from the table gets null, and a listed layout
 * whose view has a missing or unexpected tag throws.
 */
package com.renlenor.mybuilder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlenor.mybuilder.databinding.FragmentFollowupNowBindingImpl;

/** Maps each data binding layout of the app to its binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTFOLLOWUPNOW = 1;

  /**
   * SparseIntArray.get returns 0 for a key it lacks, which is why the internal numbers start at 1
   * and 0 means "not a binding layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renlenor.mybuilder.R.layout.fragment_followup_now, LAYOUT_FRAGMENTFOLLOWUPNOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example fragment_followup_now's resource id gives 1, and any other layout id gives 0,
    // which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFOLLOWUPNOW: {
          // The tag must equal this exact string; any other value fails with an
          // IllegalArgumentException that quotes the tag it got.
          if ("layout/fragment_followup_now_0".equals(tag)) {
            return new FragmentFollowupNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followup_now is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
