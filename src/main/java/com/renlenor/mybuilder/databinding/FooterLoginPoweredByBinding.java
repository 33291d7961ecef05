/*
 * Holds a LinearLayout root and seven children found beneath it: six TextViews and a nested
 * LinearLayout. The views are only referenced here; nothing in this class sets their text or
 * listeners. bind resolves the seven ids in a fixed order and constructs the object only after
 * each one is found, so every public field is non-null on any instance.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.footer_login_powered_by, the policy links and "powered by" line under
 * the login form.
 */
public final class FooterLoginPoweredByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView brandedText;

  @NonNull
  public final TextView footerData;

  @NonNull
  public final TextView footerPolicy;

  @NonNull
  public final TextView footerTerms;

  @NonNull
  public final TextView learnMore;

  @NonNull
  public final LinearLayout poweredByFooter;

  private FooterLoginPoweredByBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull TextView brandedText, @NonNull TextView footerData, @NonNull TextView footerPolicy,
      @NonNull TextView footerTerms, @NonNull TextView learnMore,
      @NonNull LinearLayout poweredByFooter) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.brandedText = brandedText;
    this.footerData = footerData;
    this.footerPolicy = footerPolicy;
    this.footerTerms = footerTerms;
    this.learnMore = learnMore;
    this.poweredByFooter = poweredByFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLoginPoweredByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLoginPoweredByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then optionally added, so the later addView uses
    // layout params built from parent.
    View root = inflater.inflate(R.layout.footer_login_powered_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoginPoweredByBinding bind(@NonNull View rootView) {
    int id;
    // All seven lookups share one id variable. For example, if only footer_terms and learn_more
    // are absent, the break after the footer_terms lookup leaves id equal to R.id.footer_terms,
    // and the message names that one alone.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.branded_text;
      TextView brandedText = ViewBindings.findChildViewById(rootView, id);
      if (brandedText == null) {
        break missingId;
      }

      id = R.id.footer_data;
      TextView footerData = ViewBindings.findChildViewById(rootView, id);
      if (footerData == null) {
        break missingId;
      }

      id = R.id.footer_policy;
      TextView footerPolicy = ViewBindings.findChildViewById(rootView, id);
      if (footerPolicy == null) {
        break missingId;
      }

      id = R.id.footer_terms;
      TextView footerTerms = ViewBindings.findChildViewById(rootView, id);
      if (footerTerms == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // poweredByFooter is searched beneath the root, so it is a separate LinearLayout inside the
      // root, not the root itself.
      id = R.id.powered_by_footer;
      LinearLayout poweredByFooter = ViewBindings.findChildViewById(rootView, id);
      if (poweredByFooter == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Six of them share the TextView type,
      // so swapping two would still compile but bind views to the wrong fields.
      return new FooterLoginPoweredByBinding((LinearLayout) rootView, appVersion, brandedText,
          footerData, footerPolicy, footerTerms, learnMore, poweredByFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
