/*
 * Holds typed references to the tmpl_image_view layout: a remove button, a CustomEditText from the
 * irshulx editor library, an image, a status label and a progress bar, all under a RelativeLayout
 * root. Both inflate overloads inflate without attaching, optionally add the view to parent, and
 * call bind. bind resolves the five children by ID in a fixed order and constructs the holder only
 * when each is present; otherwise a NullPointerException reports the resource name of the first
 * missing one.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.irshulx.Components.CustomEditText;
import com.renlenor.mybuilder.R;

public final class TmplImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final CustomEditText desc;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final ProgressBar progress;

  private TmplImageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnRemove,
      @NonNull CustomEditText desc, @NonNull ImageView imageView, @NonNull TextView lblStatus,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.desc = desc;
    this.imageView = imageView;
    this.lblStatus = lblStatus;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmplImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmplImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the template's root instead of the parent, while still
    // applying the parent's layout parameters.
    View root = inflater.inflate(R.layout.tmpl_image_view, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmplImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run btn_remove, desc, imageView, lblStatus, progress; if, for example, desc and
      // progress are both absent, only desc is reported, because the block is left at the first
      // null.
      id = R.id.btn_remove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.desc;
      CustomEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      TextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast is unchecked until this point, so a non-RelativeLayout root throws
      // ClassCastException only after all five children were found.
      return new TmplImageViewBinding((RelativeLayout) rootView, btnRemove, desc, imageView,
          lblStatus, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
