/*
 * Gives typed access to the inflated activity_followup_now layout. Both inflate overloads inflate
 * without attaching, optionally add the root to parent, and pass it to bind, which casts the root
 * once and stores that single reference in both fields, so no child search takes place.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * Holds the views of activity_followup_now: the root is the navigation host, the same
 * object as navHostFragment.
 */
public final class ActivityFollowupNowBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityFollowupNowBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowupNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowupNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent provide layout parameters; attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_followup_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowupNowBinding bind(@NonNull View rootView) {
    // A root of any other type fails this cast with ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new ActivityFollowupNowBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
