/*
 * Binds the fragment_social_compose layout, whose root is a RelativeLayout, into typed fields for
 * the toolbar, a message editor, a counter, example text and image, and their containers. Both
 * inflate overloads end in bind, which looks up twelve children in field order and throws a
 * NullPointerException naming the first absent id. Several fields use widget classes from the
 * ui.widgets package, so bind also fails with ClassCastException if the layout gives one of those
 * ids a view of an unrelated class.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TitleTextEdit;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentSocialComposeBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind, and returned as that type by getRoot so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TapMaterialButton copyExampleText;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView exampleImage;

  /**
   * exampleText, learnMore, tipGenuine and tvMessageTitle share the TranslatedText type, so the
   * compiler cannot catch them being passed to the constructor in the wrong order.
   */
  @NonNull
  public final TranslatedText exampleText;

  @NonNull
  public final TranslatedText learnMore;

  @NonNull
  public final LinearLayout llExampleButtonContainer;

  @NonNull
  public final LinearLayout llExampleMessageContainer;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TitleTextEdit message;

  @NonNull
  public final TranslatedText tipGenuine;

  @NonNull
  public final TranslatedText tvMessageTitle;

  private FragmentSocialComposeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TapMaterialButton copyExampleText,
      @NonNull TextView counter, @NonNull ImageView exampleImage,
      @NonNull TranslatedText exampleText, @NonNull TranslatedText learnMore,
      @NonNull LinearLayout llExampleButtonContainer,
      @NonNull LinearLayout llExampleMessageContainer, @NonNull Toolbar mainToolbar,
      @NonNull TitleTextEdit message, @NonNull TranslatedText tipGenuine,
      @NonNull TranslatedText tvMessageTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.copyExampleText = copyExampleText;
    this.counter = counter;
    this.exampleImage = exampleImage;
    this.exampleText = exampleText;
    this.learnMore = learnMore;
    this.llExampleButtonContainer = llExampleButtonContainer;
    this.llExampleMessageContainer = llExampleMessageContainer;
    this.mainToolbar = mainToolbar;
    this.message = message;
    this.tipGenuine = tipGenuine;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when given, only shapes the root's layout params until
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_social_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root passed here must be a RelativeLayout carrying all twelve ids, or bind throws instead
   * of returning a partly filled binding.
   */
  @NonNull
  public static FragmentSocialComposeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The field copyExampleText maps to the id copy_example_text, while llExampleButtonContainer
      // and tvMessageTitle keep camelCase ids; each lookup uses the R.id name, not the field name.
      id = R.id.copy_example_text;
      TapMaterialButton copyExampleText = ViewBindings.findChildViewById(rootView, id);
      if (copyExampleText == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.example_image;
      ImageView exampleImage = ViewBindings.findChildViewById(rootView, id);
      if (exampleImage == null) {
        break missingId;
      }

      id = R.id.example_text;
      TranslatedText exampleText = ViewBindings.findChildViewById(rootView, id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TranslatedText learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.llExampleButtonContainer;
      LinearLayout llExampleButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExampleButtonContainer == null) {
        break missingId;
      }

      id = R.id.llExampleMessageContainer;
      LinearLayout llExampleMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExampleMessageContainer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.message;
      TitleTextEdit message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tip_genuine;
      TranslatedText tipGenuine = ViewBindings.findChildViewById(rootView, id);
      if (tipGenuine == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      TranslatedText tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters; the RelativeLayout cast runs only
      // after every lookup has succeeded, so a root of the wrong class surfaces after all views
      // are found.
      return new FragmentSocialComposeBinding((RelativeLayout) rootView, appBar, copyExampleText,
          counter, exampleImage, exampleText, learnMore, llExampleButtonContainer,
          llExampleMessageContainer, mainToolbar, message, tipGenuine, tvMessageTitle);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching and
    // nothing changes it after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
