/*
 * View binding for the activity_announcement_detail layout, whose root is a CoordinatorLayout.
 * inflate() creates the tree from the layout and hands it to bind(). bind() resolves ten required
 * children by id in a fixed order, then either returns a binding holding all of them or throws
 * with the name of the first missing id. Every field is checked before construction, so all the
 * public fields are non-null for callers. The binding holds references only and adds no behavior.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * Instances come only from bind(), because the constructor is private.
 */
public final class ActivityAnnouncementDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView assetPreview;

  @NonNull
  public final RelativeLayout assetPreviewPanel;

  /**
   * The app's own button widget. The generic findChildViewById returns it already typed, so no
   * cast is written.
   */
  @NonNull
  public final TapMaterialButton bJoinLivestream;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, so it is reached only after bind() has proven every argument non-null.
   */
  private ActivityAnnouncementDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView assetPreview,
      @NonNull RelativeLayout assetPreviewPanel, @NonNull TapMaterialButton bJoinLivestream,
      @NonNull ImageView ivImage, @NonNull ImageView ivPlay, @NonNull Toolbar mainToolbar,
      @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.assetPreview = assetPreview;
    this.assetPreviewPanel = assetPreviewPanel;
    this.bJoinLivestream = bJoinLivestream;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.mainToolbar = mainToolbar;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater can build fitting layout params, while
    // the add itself happens below only when asked. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order written, and the first null ends the search. If both ivPlay and
    // webview are absent, the message names only ivPlay.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.asset_preview;
      ImageView assetPreview = ViewBindings.findChildViewById(rootView, id);
      if (assetPreview == null) {
        break missingId;
      }

      id = R.id.asset_preview_panel;
      RelativeLayout assetPreviewPanel = ViewBindings.findChildViewById(rootView, id);
      if (assetPreviewPanel == null) {
        break missingId;
      }

      id = R.id.bJoinLivestream;
      TapMaterialButton bJoinLivestream = ViewBindings.findChildViewById(rootView, id);
      if (bJoinLivestream == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAnnouncementDetailBinding((CoordinatorLayout) rootView, appBar,
          assetPreview, assetPreviewPanel, bJoinLivestream, ivImage, ivPlay, mainToolbar, tvDate,
          tvTitle, webview);
    }
    // The message carries the resource name of the id that failed, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
