/*
 * View binding for the debug screen: a ScrollView root holding nine TapMaterialButton children,
 * each looked up by id in bind. The lookups run in a fixed order inside a labelled block, and the
 * first missing button stops the walk, so only that one is named in the thrown
 * NullPointerException. inflate only creates the tree and hands it to bind.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * View binding for R.layout.activity_debug.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TapMaterialButton businessTiles;

  @NonNull
  public final TapMaterialButton launchSteps;

  @NonNull
  public final TapMaterialButton openCredits;

  @NonNull
  public final TapMaterialButton refreshTranslations;

  @NonNull
  public final TapMaterialButton resetAccessToken;

  @NonNull
  public final TapMaterialButton resetKeyAccountCreated;

  @NonNull
  public final TapMaterialButton showKeys;

  @NonNull
  public final TapMaterialButton showSecretKeys;

  @NonNull
  public final TapMaterialButton showTopNotifications;

  /**
   * Private, so instances come only from bind after every button was found.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull TapMaterialButton businessTiles, @NonNull TapMaterialButton launchSteps, @NonNull TapMaterialButton openCredits, @NonNull TapMaterialButton refreshTranslations, @NonNull TapMaterialButton resetAccessToken, @NonNull TapMaterialButton resetKeyAccountCreated, @NonNull TapMaterialButton showKeys, @NonNull TapMaterialButton showSecretKeys, @NonNull TapMaterialButton showTopNotifications) {
    this.rootView = rootView;
    this.businessTiles = businessTiles;
    this.launchSteps = launchSteps;
    this.openCredits = openCredits;
    this.refreshTranslations = refreshTranslations;
    this.resetAccessToken = resetAccessToken;
    this.resetKeyAccountCreated = resetKeyAccountCreated;
    this.showKeys = showKeys;
    this.showSecretKeys = showSecretKeys;
    this.showTopNotifications = showTopNotifications;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing button.
    int id;
    missingId: {
      // Lookup order matters only for which id is reported when several buttons are missing;
      // business_tiles is checked first.
      id = R.id.business_tiles;
      TapMaterialButton businessTiles = ViewBindings.findChildViewById(rootView, id);
      if (businessTiles == null) {
        break missingId;
      }

      // From here on, each lookup runs only if every earlier button was found.
      id = R.id.launch_steps;
      TapMaterialButton launchSteps = ViewBindings.findChildViewById(rootView, id);
      if (launchSteps == null) {
        break missingId;
      }

      id = R.id.open_credits;
      TapMaterialButton openCredits = ViewBindings.findChildViewById(rootView, id);
      if (openCredits == null) {
        break missingId;
      }

      id = R.id.refresh_translations;
      TapMaterialButton refreshTranslations = ViewBindings.findChildViewById(rootView, id);
      if (refreshTranslations == null) {
        break missingId;
      }

      id = R.id.reset_access_token;
      TapMaterialButton resetAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (resetAccessToken == null) {
        break missingId;
      }

      id = R.id.reset_key_account_created;
      TapMaterialButton resetKeyAccountCreated = ViewBindings.findChildViewById(rootView, id);
      if (resetKeyAccountCreated == null) {
        break missingId;
      }

      id = R.id.show_keys;
      TapMaterialButton showKeys = ViewBindings.findChildViewById(rootView, id);
      if (showKeys == null) {
        break missingId;
      }

      id = R.id.show_secret_keys;
      TapMaterialButton showSecretKeys = ViewBindings.findChildViewById(rootView, id);
      if (showSecretKeys == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all nine buttons exist.
      id = R.id.show_top_notifications;
      TapMaterialButton showTopNotifications = ViewBindings.findChildViewById(rootView, id);
      if (showTopNotifications == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException when the layout's root is another type.
      return new ActivityDebugBinding((ScrollView) rootView, businessTiles, launchSteps, openCredits, refreshTranslations, resetAccessToken, resetKeyAccountCreated, showKeys, showSecretKeys, showTopNotifications);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so callers of inflate see the same failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
