/*
 * Binds a LinearLayout root with a toolbar, an EditText for the username, several TranslatedText
 * views and one TapMaterialButton. Every view field is public and final, so callers reach the
 * views directly after inflating or binding. bind checks seven ids in alphabetical order of their
 * resource names and throws before construction when one is missing, reporting the first absent
 * name.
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
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.fragment_account_settings.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText accountChangeUsername;

  @NonNull
  public final TranslatedText actionSave;

  @NonNull
  public final TapMaterialButton changePassword;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TranslatedText passwordChangeDisabled;

  @NonNull
  public final TranslatedText usernameChangeDisabled;

  @NonNull
  public final EditText usernameText;

  /**
   * Private, so instances come only from bind, which passes views already checked for null. The
   * constructor itself does no checks.
   */
  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView, @NonNull TranslatedText accountChangeUsername, @NonNull TranslatedText actionSave, @NonNull TapMaterialButton changePassword, @NonNull Toolbar mainToolbar, @NonNull TranslatedText passwordChangeDisabled, @NonNull TranslatedText usernameChangeDisabled, @NonNull EditText usernameText) {
    this.rootView = rootView;
    this.accountChangeUsername = accountChangeUsername;
    this.actionSave = actionSave;
    this.changePassword = changePassword;
    this.mainToolbar = mainToolbar;
    this.passwordChangeDisabled = passwordChangeDisabled;
    this.usernameChangeDisabled = usernameChangeDisabled;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater apply the root's layout
    // attributes for that parent. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run account_change_username, action_save, change_password, main_toolbar,
    // password_change_disabled, username_change_disabled, username_text. If both change_password
    // and username_text are missing, id is R.id.change_password when the block is left, so only
    // that name appears in the message.
    missingId: {
      id = R.id.account_change_username;
      TranslatedText accountChangeUsername = ViewBindings.findChildViewById(rootView, id);
      if (accountChangeUsername == null) {
        break missingId;
      }

      id = R.id.action_save;
      TranslatedText actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.change_password;
      // The result is typed by the local variable. A view found under this id but of another class
      // throws ClassCastException instead of reaching the missing-id path.
      TapMaterialButton changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.password_change_disabled;
      TranslatedText passwordChangeDisabled = ViewBindings.findChildViewById(rootView, id);
      if (passwordChangeDisabled == null) {
        break missingId;
      }

      id = R.id.username_change_disabled;
      TranslatedText usernameChangeDisabled = ViewBindings.findChildViewById(rootView, id);
      if (usernameChangeDisabled == null) {
        break missingId;
      }

      id = R.id.username_text;
      EditText usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, accountChangeUsername, actionSave, changePassword, mainToolbar, passwordChangeDisabled, usernameChangeDisabled, usernameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. A caller
    // that wants to recover from a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
