/*
 * Wraps R.layout.inner_news_feed_recycler, whose root is itself the RecyclerView. No child lookup
 * is needed, so bind cannot fail on a missing ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class InnerNewsFeedRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Always the same object as rootView, since both are set from the one view passed to bind.
   */
  @NonNull
  public final RecyclerView newsFeedRecycler;

  private InnerNewsFeedRecyclerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView newsFeedRecycler) {
    this.rootView = rootView;
    this.newsFeedRecycler = newsFeedRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerNewsFeedRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerNewsFeedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inner_news_feed_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerNewsFeedRecyclerBinding bind(@NonNull View rootView) {
    // The only check is the cast: a root that is not a RecyclerView throws ClassCastException.
    // There is no path that throws NullPointerException for a missing ID.
    RecyclerView newsFeedRecycler = (RecyclerView) rootView;

    return new InnerNewsFeedRecyclerBinding((RecyclerView) rootView, newsFeedRecycler);
  }
}
