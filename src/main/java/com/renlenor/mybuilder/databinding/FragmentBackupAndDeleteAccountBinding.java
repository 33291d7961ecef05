/*
 * Wraps the inflated backup-and-delete-account layout in an object exposing its email field,
 * toolbar and send-copy button as typed, non-null fields. Both inflate overloads inflate the
 * layout and hand the root to bind. bind checks the three IDs in order (email, main_toolbar,
 * send_copy) and either returns a fully populated binding or throws naming the first missing ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * View binding for R.layout.fragment_backup_and_delete_account.
 */
public final class FragmentBackupAndDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TapMaterialButton sendCopy;

  private FragmentBackupAndDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull EditText email, @NonNull Toolbar mainToolbar, @NonNull TapMaterialButton sendCopy) {
    this.rootView = rootView;
    this.email = email;
    this.mainToolbar = mainToolbar;
    this.sendCopy = sendCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupAndDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupAndDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_backup_and_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupAndDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup so that, after a break, id still names the view
      // that was not found; findChildViewById returns null when rootView is not a ViewGroup or
      // when no descendant has the ID.
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.send_copy;
      TapMaterialButton sendCopy = ViewBindings.findChildViewById(rootView, id);
      if (sendCopy == null) {
        break missingId;
      }

      return new FragmentBackupAndDeleteAccountBinding((LinearLayout) rootView, email, mainToolbar, sendCopy);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
