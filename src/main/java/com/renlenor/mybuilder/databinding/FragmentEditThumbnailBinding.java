/*
 * Binds the fragment_edit_thumbnail layout, with a LinearLayout root, to typed fields for a
 * toolbar, a TranslatedText held as bSave, a ZoomImageView, a ProgressBar, and a RecyclerView with
 * a LinearLayout panel. Both inflate overloads end in bind. bind finds the six children or throws
 * a NullPointerException naming the first one missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.ZoomImageView;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.fragment_edit_thumbnail: the picture to crop, its progress, and the
 * strip of a PDF's pages.
 */
public final class FragmentEditThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's TranslatedText; bind assigns the id lookup to that type, so a view of
   * another class under bSave fails with a ClassCastException.
   */
  @NonNull
  public final TranslatedText bSave;

  @NonNull
  public final ZoomImageView imageViewer;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout recyclerviewPanel;

  /**
   * Private, and called only from bind once every view is non-null.
   */
  private FragmentEditThumbnailBinding(@NonNull LinearLayout rootView, @NonNull TranslatedText bSave,
      @NonNull ZoomImageView imageViewer, @NonNull Toolbar mainToolbar,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout recyclerviewPanel) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.imageViewer = imageViewer;
    this.mainToolbar = mainToolbar;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.recyclerviewPanel = recyclerviewPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if any, only supplies layout params, and attaching waits
    // for the check below.
    View root = inflater.inflate(R.layout.fragment_edit_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bSave, image_viewer, main_toolbar, progress, recyclerview, recyclerview_panel;
    // the first null breaks out with id still set to that view.
    missingId: {
      id = R.id.bSave;
      TranslatedText bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      ZoomImageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_panel;
      LinearLayout recyclerviewPanel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPanel == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a LinearLayout or the cast
      // fails.
      return new FragmentEditThumbnailBinding((LinearLayout) rootView, bSave, imageViewer,
          mainToolbar, progress, recyclerview, recyclerviewPanel);
    }
    // For example, a missing progress bar gives a message ending with the full resource name of
    // R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
