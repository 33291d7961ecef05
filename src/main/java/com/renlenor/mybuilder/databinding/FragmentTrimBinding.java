/*
 * Builds a typed holder for the trim screen's views. inflate creates the tree from
 * R.layout.fragment_trim and passes its root to bind. bind looks up each required child by ID and
 * throws a NullPointerException naming the first one it cannot find. The toolbar child is wrapped
 * in its own PartialFragmentActionsToolbarBinding instead of being kept as a plain view.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.add_video.widget.TimeLineView;
import com.renlenor.mybuilder.ui.ScrubView;

/**
 * View binding for R.layout.fragment_trim: the video's frames with a start and an end handle.
 */
public final class FragmentTrimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrubView scrubEnd;

  @NonNull
  public final ScrubView scrubStart;

  @NonNull
  public final TimeLineView timeline;

  @NonNull
  public final PartialFragmentActionsToolbarBinding trimToolbar;

  @NonNull
  public final TextView tvRange;

  private FragmentTrimBinding(@NonNull LinearLayout rootView, @NonNull ScrubView scrubEnd,
      @NonNull ScrubView scrubStart, @NonNull TimeLineView timeline,
      @NonNull PartialFragmentActionsToolbarBinding trimToolbar, @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.scrubEnd = scrubEnd;
    this.scrubStart = scrubStart;
    this.timeline = timeline;
    this.trimToolbar = trimToolbar;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added by hand, but passing the parent still
   * gives it layout parameters suited to that parent. parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static FragmentTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrimBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id on the view that was missing.
    // For example, if both scrub views are found but not the timeline, id holds R.id.timeline and
    // the message ends in id/timeline.
    missingId: {
      id = R.id.scrub_end;
      ScrubView scrubEnd = ViewBindings.findChildViewById(rootView, id);
      if (scrubEnd == null) {
        break missingId;
      }

      id = R.id.scrub_start;
      ScrubView scrubStart = ViewBindings.findChildViewById(rootView, id);
      if (scrubStart == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimeLineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.trim_toolbar;
      View trimToolbar = ViewBindings.findChildViewById(rootView, id);
      if (trimToolbar == null) {
        break missingId;
      }
      PartialFragmentActionsToolbarBinding binding_trimToolbar = PartialFragmentActionsToolbarBinding.bind(trimToolbar);

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child was found.
      return new FragmentTrimBinding((LinearLayout) rootView, scrubEnd, scrubStart, timeline,
          binding_trimToolbar, tvRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
