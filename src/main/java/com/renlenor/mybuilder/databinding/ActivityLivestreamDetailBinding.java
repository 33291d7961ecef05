/*
 * Gives typed access to the inflated activity_livestream_detail layout: a FrameLayout root holding
 * a FragmentContainerView child. inflate produces the root and passes it to bind, which finds the
 * child by ID and fails with a NullPointerException naming that ID when it is absent.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class ActivityLivestreamDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView livestreamNavHost;

  private ActivityLivestreamDetailBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView livestreamNavHost) {
    this.rootView = rootView;
    this.livestreamNavHost = livestreamNavHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivestreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivestreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters during inflation; with attachToParent true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_livestream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivestreamDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump straight to the error path with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.livestream_nav_host;
      FragmentContainerView livestreamNavHost = ViewBindings.findChildViewById(rootView, id);
      if (livestreamNavHost == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a ViewGroup root of another type fails
      // here with ClassCastException.
      return new ActivityLivestreamDetailBinding((FrameLayout) rootView, livestreamNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
