/*
 * Binds the layout_link_social_accounts layout, whose root is a LinearLayout, to an object holding
 * three required TranslatedText children plus the root itself. The inflate overloads create the
 * layout and pass its root to bind. bind checks the three children in order, stops at the first
 * missing one and reports it by resource name through a NullPointerException.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class LayoutLinkSocialAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText facebookButton;

  @NonNull
  public final TranslatedText facebookButtonLogout;

  @NonNull
  public final TranslatedText facebookDescriptionTxt;

  /**
   * Refers to the same LinearLayout object as rootView. It is public, while rootView is reached
   * only through getRoot.
   */
  @NonNull
  public final LinearLayout facebookLayout;

  private LayoutLinkSocialAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull TranslatedText facebookButton, @NonNull TranslatedText facebookButtonLogout,
      @NonNull TranslatedText facebookDescriptionTxt, @NonNull LinearLayout facebookLayout) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.facebookButtonLogout = facebookButtonLogout;
    this.facebookDescriptionTxt = facebookDescriptionTxt;
    this.facebookLayout = facebookLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkSocialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_link_social_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkSocialAccountsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.facebook_button;
      TranslatedText facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebook_button_logout;
      TranslatedText facebookButtonLogout = ViewBindings.findChildViewById(rootView, id);
      if (facebookButtonLogout == null) {
        break missingId;
      }

      id = R.id.facebook_description_txt;
      TranslatedText facebookDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (facebookDescriptionTxt == null) {
        break missingId;
      }

      // This field is filled with the root itself rather than by a lookup, because
      // findChildViewById searches only the root's children and could not return the root. No null
      // check is needed, since rootView is non-null, but the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout facebookLayout = (LinearLayout) rootView;

      return new LayoutLinkSocialAccountsBinding((LinearLayout) rootView, facebookButton,
          facebookButtonLogout, facebookDescriptionTxt, facebookLayout);
    }
    // id still holds the ID of the first lookup that returned null. For example, if only the
    // description text is absent, it is R.id.facebook_description_txt, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
