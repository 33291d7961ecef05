/*
 * View binding for the contact info layout: it holds the root FrameLayout and the
 * FragmentContainerView found by id when the layout is bound.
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

/**
 * View binding for R.layout.activity_contact_info.
 */
public final class ActivityContactInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView contactInfoFragment;

  private ActivityContactInfoBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView contactInfoFragment) {
    this.rootView = rootView;
    this.contactInfoFragment = contactInfoFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; passing false keeps inflate returning the
    // layout root, and a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; if it is missing, the labelled block is left and a
      // NullPointerException names its resource.
      id = R.id.contact_info_fragment;
      FragmentContainerView contactInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoFragment == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityContactInfoBinding((FrameLayout) rootView, contactInfoFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
