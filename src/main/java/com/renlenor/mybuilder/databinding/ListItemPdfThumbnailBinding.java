/*
 * Binds list_item_pdf_thumbnail, whose whole layout is one ImageView. bind only checks the root
 * for null and casts it, so the binding holds no child fields and getRoot returns that image.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.list_item_pdf_thumbnail: one page in the strip of a PDF's pages.
 */
public final class ListItemPdfThumbnailBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ListItemPdfThumbnailBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPdfThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPdfThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the ImageView itself rather than parent;
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.list_item_pdf_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPdfThumbnailBinding bind(@NonNull View rootView) {
    // The NullPointerException message is just the parameter name, and the check runs before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the inflated root is not an ImageView.
    return new ListItemPdfThumbnailBinding((ImageView) rootView);
  }
}
