/*
 * Binds fragment_share_setup, a LinearLayout root holding a toolbar and two TranslatedText views,
 * into a holder with final fields. inflate creates the tree and hands it to bind. bind can also
 * wrap a tree inflated elsewhere, and it throws an exception naming the first required view it
 * cannot find.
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

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.fragment_share_setup.
 */
public final class FragmentShareSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText leadCaptureLabel;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TranslatedText socialSitesSetup;

  private FragmentShareSetupBinding(@NonNull LinearLayout rootView, @NonNull TranslatedText leadCaptureLabel, @NonNull Toolbar mainToolbar, @NonNull TranslatedText socialSitesSetup) {
    this.rootView = rootView;
    this.leadCaptureLabel = leadCaptureLabel;
    this.mainToolbar = mainToolbar;
    this.socialSitesSetup = socialSitesSetup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only lends layout params, and addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.fragment_share_setup, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is lead_capture_label, main_toolbar, social_sites_setup; if the toolbar and
      // social_sites_setup are both missing, only main_toolbar is reported.
      id = R.id.lead_capture_label;
      TranslatedText leadCaptureLabel = ViewBindings.findChildViewById(rootView, id);
      if (leadCaptureLabel == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.social_sites_setup;
      TranslatedText socialSitesSetup = ViewBindings.findChildViewById(rootView, id);
      if (socialSitesSetup == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind gets a root of another type, and
      // only after all three children were found.
      return new FragmentShareSetupBinding((LinearLayout) rootView, leadCaptureLabel, mainToolbar, socialSitesSetup);
    }
    // id names the first lookup that returned null, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
