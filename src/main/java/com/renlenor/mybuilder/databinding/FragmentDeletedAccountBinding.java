/*
 * Binds the fragment_deleted_account layout to typed fields: a LinearLayout root holding a
 * toolbar, a description and two TextViews named for calling and emailing support. The constructor
 * is private, so callers get an instance only through inflate or bind. bind fills all four fields
 * or throws, so every public field of a returned binding is non-null.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_deleted_account.
 */
public final class FragmentDeletedAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callSupport;

  @NonNull
  public final TextView deleteDescription;

  @NonNull
  public final TextView emailSupport;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Private so that instances come only from bind, after each view has been checked non-null.
   */
  private FragmentDeletedAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView callSupport, @NonNull TextView deleteDescription, @NonNull TextView emailSupport, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.callSupport = callSupport;
    this.deleteDescription = deleteDescription;
    this.emailSupport = emailSupport;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deleted_account, parent, false);
    // When attaching, addView uses the layout params that the inflater built from this same
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletedAccountBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order call_support, delete_description, email_support, main_toolbar; the
    // first one not found ends the search.
    missingId: {
      id = R.id.call_support;
      TextView callSupport = ViewBindings.findChildViewById(rootView, id);
      if (callSupport == null) {
        break missingId;
      }

      id = R.id.delete_description;
      TextView deleteDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteDescription == null) {
        break missingId;
      }

      id = R.id.email_support;
      TextView emailSupport = ViewBindings.findChildViewById(rootView, id);
      if (emailSupport == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new FragmentDeletedAccountBinding((LinearLayout) rootView, callSupport, deleteDescription, emailSupport, mainToolbar);
    }
    // For a missing email_support, the message reads "Missing required view with ID: " followed by
    // the resource's full name, which ends in id/email_support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
