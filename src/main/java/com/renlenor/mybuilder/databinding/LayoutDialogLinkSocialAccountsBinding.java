/*
 * Binds the layout_dialog_link_social_accounts layout, whose root is a FrameLayout, to an object
 * that exposes its one required child, a PaintedCheckBox. The inflate overloads inflate the layout
 * and pass its root to bind. bind looks up that checkbox and either builds the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.PaintedCheckBox;

public final class LayoutDialogLinkSocialAccountsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaintedCheckBox dontAskAgainCheckbox;

  private LayoutDialogLinkSocialAccountsBinding(@NonNull FrameLayout rootView,
      @NonNull PaintedCheckBox dontAskAgainCheckbox) {
    this.rootView = rootView;
    this.dontAskAgainCheckbox = dontAskAgainCheckbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLinkSocialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLinkSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout root rather than parent; the root is
    // added by hand below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_link_social_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLinkSocialAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dont_ask_again_checkbox;
      PaintedCheckBox dontAskAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dontAskAgainCheckbox == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after the checkbox has been found.
      return new LayoutDialogLinkSocialAccountsBinding((FrameLayout) rootView, dontAskAgainCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
