/*
 * Binds R.layout.inner_downline_empty_view, a FrameLayout root with an empty-state LinearLayout,
 * two text views, a button and a loading ProgressBar. inflate builds the tree, and bind finds all
 * five children by ID. bind throws a NullPointerException naming the first missing one, so a
 * returned instance has no null field.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the empty and loading view of the business tab.
 */
public final class InnerDownlineEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final Button mediaButton;

  @NonNull
  public final LinearLayout newsFeedEmpty;

  @NonNull
  public final ProgressBar newsFeedLoading;

  /**
   * Private; only bind calls it, after each of the five lookups has returned a view.
   */
  private InnerDownlineEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView
      emptySubtitle, @NonNull TextView emptyTitle, @NonNull Button mediaButton, @NonNull
      LinearLayout newsFeedEmpty, @NonNull ProgressBar newsFeedLoading) {
    this.rootView = rootView;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.mediaButton = mediaButton;
    this.newsFeedEmpty = newsFeedEmpty;
    this.newsFeedLoading = newsFeedLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerDownlineEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, and the add is done here instead. parent may be
   * null only when attachToParent is false.
   */
  @NonNull
  public static InnerDownlineEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inner_downline_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerDownlineEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order empty_subtitle, empty_title, media_button, news_feed_empty,
    // news_feed_loading, each setting id first. If only news_feed_loading is absent, the four
    // earlier steps succeed and the error names news_feed_loading.
    missingId: {
      id = R.id.empty_subtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.media_button;
      Button mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.news_feed_empty;
      LinearLayout newsFeedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedEmpty == null) {
        break missingId;
      }

      id = R.id.news_feed_loading;
      ProgressBar newsFeedLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown even though every child was found.
      return new InnerDownlineEmptyViewBinding((FrameLayout) rootView, emptySubtitle, emptyTitle,
          mediaButton, newsFeedEmpty, newsFeedLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
