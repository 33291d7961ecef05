/*
 * Binds the fragment_define_why layout, whose root is a ScrollView, to typed fields for its edit
 * box, two titles, heart image and save button. Both inflate overloads end in bind, which can also
 * be called on a root that is already inflated. bind returns a binding only when all five views
 * are found, and otherwise throws naming the missing id.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_define_why.
 */
public final class FragmentDefineWhyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ScrollView, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText whyEdittext;

  @NonNull
  public final TextView whyEdittextLimitTitle;

  @NonNull
  public final TextView whyEdittextTitle;

  @NonNull
  public final ImageView whyHeart;

  @NonNull
  public final Button whySave;

  private FragmentDefineWhyBinding(@NonNull ScrollView rootView, @NonNull EditText whyEdittext, @NonNull TextView whyEdittextLimitTitle, @NonNull TextView whyEdittextTitle, @NonNull ImageView whyHeart, @NonNull Button whySave) {
    this.rootView = rootView;
    this.whyEdittext = whyEdittext;
    this.whyEdittextLimitTitle = whyEdittextLimitTitle;
    this.whyEdittextTitle = whyEdittextTitle;
    this.whyHeart = whyHeart;
    this.whySave = whySave;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefineWhyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefineWhyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and the parent only supplies layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_define_why, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefineWhyBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out and skips the rest: if why_heart and why_save
    // are both absent, only why_heart is reported.
    missingId: {
      id = R.id.why_edittext;
      EditText whyEdittext = ViewBindings.findChildViewById(rootView, id);
      if (whyEdittext == null) {
        break missingId;
      }

      id = R.id.why_edittext_limit_title;
      TextView whyEdittextLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (whyEdittextLimitTitle == null) {
        break missingId;
      }

      id = R.id.why_edittext_title;
      TextView whyEdittextTitle = ViewBindings.findChildViewById(rootView, id);
      if (whyEdittextTitle == null) {
        break missingId;
      }

      id = R.id.why_heart;
      ImageView whyHeart = ViewBindings.findChildViewById(rootView, id);
      if (whyHeart == null) {
        break missingId;
      }

      id = R.id.why_save;
      Button whySave = ViewBindings.findChildViewById(rootView, id);
      if (whySave == null) {
        break missingId;
      }

      return new FragmentDefineWhyBinding((ScrollView) rootView, whyEdittext, whyEdittextLimitTitle, whyEdittextTitle, whyHeart, whySave);
    }
    // id still holds the lookup that failed, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
