/*
 * Wraps the views of R.layout.fragment_view_ov_detail: a title, a RecyclerView and two
 * FlexboxLayout containers found under different IDs. inflate creates the view tree, and bind
 * resolves the four children by ID in order. bind throws a NullPointerException that names the
 * first ID it cannot find.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the detail page of the rank status graph: its text, graphs, table and calls to action.
 */
public final class FragmentViewOvDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout ctaFlexbox;

  @NonNull
  public final FlexboxLayout graphFlexbox;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvTitle;

  private FragmentViewOvDetailBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout
      ctaFlexbox, @NonNull FlexboxLayout graphFlexbox, @NonNull RecyclerView recyclerview, @NonNull
      TextView tvTitle) {
    this.rootView = rootView;
    this.ctaFlexbox = ctaFlexbox;
    this.graphFlexbox = graphFlexbox;
    this.recyclerview = recyclerview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewOvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching lets the root take layout parameters from it.
   * attachToParent true then adds the root, which needs a non-null parent.
   */
  @NonNull
  public static FragmentViewOvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_ov_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewOvDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cta_flexbox;
      FlexboxLayout ctaFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (ctaFlexbox == null) {
        break missingId;
      }

      id = R.id.graph_flexbox;
      FlexboxLayout graphFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (graphFlexbox == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // This ID is tvTitle in camel case, unlike the snake_case IDs above, so the layout must use
      // exactly R.id.tvTitle for the lookup to succeed.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all four children were found. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentViewOvDetailBinding((LinearLayout) rootView, ctaFlexbox, graphFlexbox,
          recyclerview, tvTitle);
    }
    // id still holds the ID of the failed step. For a layout lacking graph_flexbox, the message
    // ends in id/graph_flexbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
