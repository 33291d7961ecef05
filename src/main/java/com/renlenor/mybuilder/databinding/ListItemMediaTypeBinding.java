/*
 * Binds a media type list item: a ConstraintLayout root with a background ImageView, a type icon
 * ImageView, an inner ConstraintLayout panel and a TranslatedText label. The layout is inflated,
 * then each child is resolved once by id and held in a final field. A missing child stops bind
 * with its resource name before any binding exists.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemMediaTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMediaBackground;

  @NonNull
  public final ImageView ivMediaType;

  /**
   * layout is rootView under another name, while mediaTypePanel below is a separate child found by
   * id. The two share a type, so mixing them up still compiles.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout mediaTypePanel;

  @NonNull
  public final TranslatedText tvMediaType;

  private ListItemMediaTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMediaBackground, @NonNull ImageView ivMediaType,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout mediaTypePanel,
      @NonNull TranslatedText tvMediaType) {
    this.rootView = rootView;
    this.ivMediaBackground = ivMediaBackground;
    this.ivMediaType = ivMediaType;
    this.layout = layout;
    this.mediaTypePanel = mediaTypePanel;
    this.tvMediaType = tvMediaType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMediaTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivMediaBackground;
      ImageView ivMediaBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaBackground == null) {
        break missingId;
      }

      id = R.id.ivMediaType;
      ImageView ivMediaType = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaType == null) {
        break missingId;
      }

      // The cast comes before media_type_panel is looked up. A root of the wrong type therefore
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.media_type_panel;
      ConstraintLayout mediaTypePanel = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypePanel == null) {
        break missingId;
      }

      id = R.id.tvMediaType;
      TranslatedText tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      // Every local here is non-null, since each null path broke out of the block earlier.
      return new ListItemMediaTypeBinding((ConstraintLayout) rootView, ivMediaBackground, ivMediaType,
          layout, mediaTypePanel, tvMediaType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
