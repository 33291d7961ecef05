/*
 * Binds the fragment_delete_account layout, whose root is a LinearLayout, to typed fields for its
 * toolbar, description text, text entry and a TapMaterialButton. Both inflate overloads lead into
 * bind, which looks up the four children in a fixed order. It returns a binding only if none is
 * missing, and otherwise throws a NullPointerException naming the first id it failed to find.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * View binding for R.layout.fragment_delete_account.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's TapMaterialButton, so a view of any other class under this id fails when
   * bind assigns the lookup result.
   */
  @NonNull
  public final TapMaterialButton deleteAccount;

  @NonNull
  public final TextView deleteDescription;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final EditText tellUs;

  private FragmentDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull TapMaterialButton deleteAccount, @NonNull TextView deleteDescription, @NonNull Toolbar mainToolbar, @NonNull EditText tellUs) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.deleteDescription = deleteDescription;
    this.mainToolbar = mainToolbar;
    this.tellUs = tellUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    // Attaching only when asked keeps one code path: the root is inflated detached above, added
    // here, and then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go delete_account, delete_description, main_toolbar, tell_us; a break at any of them
    // leaves id set to that view's id.
    missingId: {
      id = R.id.delete_account;
      TapMaterialButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_description;
      TextView deleteDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteDescription == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tell_us;
      EditText tellUs = ViewBindings.findChildViewById(rootView, id);
      if (tellUs == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, which matches getRoot's return type.
      return new FragmentDeleteAccountBinding((LinearLayout) rootView, deleteAccount, deleteDescription, mainToolbar, tellUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
