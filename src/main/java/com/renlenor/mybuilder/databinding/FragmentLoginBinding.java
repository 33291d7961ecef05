/*
 * Gives typed access to the views of the login screen layout, so callers use fields instead of
 * separate findViewById calls. One of the inflate methods, or a direct call to bind, produces an
 * instance. bind finds each required view under the root in a fixed order and stops at the first
 * one that is absent, throwing an exception that names its resource. Otherwise it hands all the
 * views to the private constructor. The included footer is wrapped in its own binding, and the
 * root is exposed through getRoot as a ScrollView.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.ColoredText;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TitleTextEdit;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Instances exist only through bind, so a caller holding one knows that every view listed here was
 * present in the bound hierarchy.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ScrollView so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TitleTextEdit apiurl;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final RadioButton easterEggBetaRdb;

  @NonNull
  public final LinearLayout easterEggLayout;

  @NonNull
  public final RadioButton easterEggProdRdb;

  @NonNull
  public final RadioGroup easterEggRdGroup;

  @NonNull
  public final RadioButton easterEggStagingRdb;

  @NonNull
  public final RadioButton easterEggUatRdb;

  @NonNull
  public final TranslatedText error;

  /**
   * A nested binding rather than a plain view: bind finds the include's root and passes it to
   * FooterLoginPoweredByBinding.bind, so the footer's own views are reached through this object.
   */
  @NonNull
  public final FooterLoginPoweredByBinding footer;

  @NonNull
  public final ImageView forgotImage;

  @NonNull
  public final TranslatedText forgotText;

  @NonNull
  public final LinearLayout inputBackgroundRounded;

  @NonNull
  public final ColoredText loginMessage;

  @NonNull
  public final TapMaterialButton onLoginButton;

  @NonNull
  public final TapMaterialButton onOauthButton;

  @NonNull
  public final TitleTextEdit passwordText;

  @NonNull
  public final ImageView showHidePwImage;

  @NonNull
  public final Spinner spinnerFlavors;

  @NonNull
  public final TitleTextEdit usernameText;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull TitleTextEdit apiurl,
      @NonNull ImageView brandLogo, @NonNull RadioButton easterEggBetaRdb,
      @NonNull LinearLayout easterEggLayout, @NonNull RadioButton easterEggProdRdb,
      @NonNull RadioGroup easterEggRdGroup, @NonNull RadioButton easterEggStagingRdb,
      @NonNull RadioButton easterEggUatRdb, @NonNull TranslatedText error,
      @NonNull FooterLoginPoweredByBinding footer, @NonNull ImageView forgotImage,
      @NonNull TranslatedText forgotText, @NonNull LinearLayout inputBackgroundRounded,
      @NonNull ColoredText loginMessage, @NonNull TapMaterialButton onLoginButton,
      @NonNull TapMaterialButton onOauthButton, @NonNull TitleTextEdit passwordText,
      @NonNull ImageView showHidePwImage, @NonNull Spinner spinnerFlavors,
      @NonNull TitleTextEdit usernameText) {
    this.rootView = rootView;
    this.apiurl = apiurl;
    this.brandLogo = brandLogo;
    this.easterEggBetaRdb = easterEggBetaRdb;
    this.easterEggLayout = easterEggLayout;
    this.easterEggProdRdb = easterEggProdRdb;
    this.easterEggRdGroup = easterEggRdGroup;
    this.easterEggStagingRdb = easterEggStagingRdb;
    this.easterEggUatRdb = easterEggUatRdb;
    this.error = error;
    this.footer = footer;
    this.forgotImage = forgotImage;
    this.forgotText = forgotText;
    this.inputBackgroundRounded = inputBackgroundRounded;
    this.loginMessage = loginMessage;
    this.onLoginButton = onLoginButton;
    this.onOauthButton = onOauthButton;
    this.passwordText = passwordText;
    this.showHidePwImage = showHidePwImage;
    this.spinnerFlavors = spinnerFlavors;
    this.usernameText = usernameText;
  }

  /**
   * Returns the same ScrollView on every call; this is the view a fragment would hand back as its
   * content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflater has no parent from which to build
   * layout params for the root.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left false here and done by addView below, so bind sees the same detached root in
    // both cases. If attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view lookup happens in bind, so inflating and binding an existing view fail in the
    // same way when a view is absent.
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning null when any required id is absent below
   * rootView. A rootView that is not a ScrollView fails with ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view that
    // was not found. The order of the steps therefore decides which name the exception reports
    // when several views are absent.
    missingId: {
      id = R.id.apiurl;
      TitleTextEdit apiurl = ViewBindings.findChildViewById(rootView, id);
      if (apiurl == null) {
        break missingId;
      }

      id = R.id.brand_logo;
      ImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.easter_egg_beta_rdb;
      RadioButton easterEggBetaRdb = ViewBindings.findChildViewById(rootView, id);
      if (easterEggBetaRdb == null) {
        break missingId;
      }

      id = R.id.easter_egg_layout;
      LinearLayout easterEggLayout = ViewBindings.findChildViewById(rootView, id);
      if (easterEggLayout == null) {
        break missingId;
      }

      id = R.id.easter_egg_prod_rdb;
      RadioButton easterEggProdRdb = ViewBindings.findChildViewById(rootView, id);
      if (easterEggProdRdb == null) {
        break missingId;
      }

      id = R.id.easter_egg_rd_group;
      RadioGroup easterEggRdGroup = ViewBindings.findChildViewById(rootView, id);
      if (easterEggRdGroup == null) {
        break missingId;
      }

      id = R.id.easter_egg_staging_rdb;
      RadioButton easterEggStagingRdb = ViewBindings.findChildViewById(rootView, id);
      if (easterEggStagingRdb == null) {
        break missingId;
      }

      id = R.id.easter_egg_uat_rdb;
      RadioButton easterEggUatRdb = ViewBindings.findChildViewById(rootView, id);
      if (easterEggUatRdb == null) {
        break missingId;
      }

      id = R.id.error;
      TranslatedText error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.footer;
      // Typed as View because only the include's root is needed here; the typed footer views come
      // from the nested binding built just below.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterLoginPoweredByBinding binding_footer = FooterLoginPoweredByBinding.bind(footer);

      id = R.id.forgot_image;
      ImageView forgotImage = ViewBindings.findChildViewById(rootView, id);
      if (forgotImage == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TranslatedText forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.input_background_rounded;
      LinearLayout inputBackgroundRounded = ViewBindings.findChildViewById(rootView, id);
      if (inputBackgroundRounded == null) {
        break missingId;
      }

      id = R.id.login_message;
      ColoredText loginMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.on_login_button;
      TapMaterialButton onLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (onLoginButton == null) {
        break missingId;
      }

      id = R.id.on_oauth_button;
      TapMaterialButton onOauthButton = ViewBindings.findChildViewById(rootView, id);
      if (onOauthButton == null) {
        break missingId;
      }

      id = R.id.password_text;
      TitleTextEdit passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.show_hide_pw_image;
      ImageView showHidePwImage = ViewBindings.findChildViewById(rootView, id);
      if (showHidePwImage == null) {
        break missingId;
      }

      id = R.id.spinner_flavors;
      Spinner spinnerFlavors = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFlavors == null) {
        break missingId;
      }

      id = R.id.username_text;
      TitleTextEdit usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Casts rootView itself because the root is never found through a child lookup; every field
      // is already known to be non-null at this point.
      return new FragmentLoginBinding((ScrollView) rootView, apiurl, brandLogo, easterEggBetaRdb,
          easterEggLayout, easterEggProdRdb, easterEggRdGroup, easterEggStagingRdb,
          easterEggUatRdb, error, binding_footer, forgotImage, forgotText, inputBackgroundRounded,
          loginMessage, onLoginButton, onOauthButton, passwordText, showHidePwImage, spinnerFlavors,
          usernameText);
    }
    // Reached only by a break. getResourceName yields the package:type/entry form, so a missing
    // brand_logo gives a name ending in "id/brand_logo".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown so that bind never returns an instance with a null field, in line
    // with its @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
