/*
 * Binds the contact-detail layout: one optional view, a nested binding for the inner layout, and
 * the toolbar. bind reads app_bar_tablet first without any check, then requires inner and
 * main_toolbar in that order. A missing required ID ends the block and is reported by name in a
 * NullPointerException. Both inflate overloads route through bind, so every path enforces the same
 * checks.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;

/**
 * Holds typed references to the views of R.layout.fragment_contact_detail, whose root must be a
 * LinearLayout. appBarTablet is null where the layout has no tablet app bar.
 */
public final class FragmentContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final AppBarLayout appBarTablet;

  /**
   * Built by InnerContactDetailBinding.bind from the view found under the inner ID.
   */
  @NonNull
  public final InnerContactDetailBinding inner;

  @NonNull
  public final Toolbar mainToolbar;

  private FragmentContactDetailBinding(@NonNull LinearLayout rootView,
      @Nullable AppBarLayout appBarTablet, @NonNull InnerContactDetailBinding inner,
      @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.appBarTablet = appBarTablet;
    this.inner = inner;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false because bind must receive the inflated root, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailBinding bind(@NonNull View rootView) {
    // id is only assigned for the required lookups, since the unchecked app_bar_tablet lookup can
    // never be the cause of a break.
    int id;
    missingId: {
      // Optional: present only in the tablet layout, so no check.
      AppBarLayout appBarTablet = ViewBindings.findChildViewById(rootView, R.id.app_bar_tablet);

      id = R.id.inner;
      View inner = ViewBindings.findChildViewById(rootView, id);
      if (inner == null) {
        break missingId;
      }
      // Created right after the null check and before main_toolbar is looked up, so an exception
      // from the nested bind surfaces before a missing toolbar would.
      InnerContactDetailBinding binding_inner = InnerContactDetailBinding.bind(inner);

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new FragmentContactDetailBinding((LinearLayout) rootView, appBarTablet, binding_inner,
          mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
