/*
 * Binds a PDF lesson-topic list item whose RelativeLayout root holds one preview ImageView.
 * inflate builds the layout and passes it to bind, which checks that image and returns the typed
 * references.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class ListItemLessonTopicPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPdfPreview;

  /**
   * Same object as rootView. bind casts the root rather than searching for it, so this field has
   * no lookup that could fail.
   */
  @NonNull
  public final RelativeLayout llPDFContainer;

  private ListItemLessonTopicPdfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPdfPreview, @NonNull RelativeLayout llPDFContainer) {
    this.rootView = rootView;
    this.ivPdfPreview = ivPdfPreview;
    this.llPDFContainer = llPDFContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLessonTopicPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLessonTopicPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params while attachToRoot stays false. Attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_lesson_topic_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLessonTopicPdfBinding bind(@NonNull View rootView) {
    // With a single required child, a miss is reported straight away instead of through a labelled
    // block. The message carries the name that getResourceName returns for that id.
    ImageView ivPdfPreview = ViewBindings.findChildViewById(rootView, R.id.ivPdfPreview);
    if (ivPdfPreview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ivPdfPreview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RelativeLayout llPDFContainer = (RelativeLayout) rootView;

    return new ListItemLessonTopicPdfBinding((RelativeLayout) rootView, ivPdfPreview,
        llPDFContainer);
  }
}
