/*
 * Exposes three children of a LinearLayout root: a TextView, a CircleIndicator and a ViewPager.
 * bind finds them in the order b_skip, indicator, viewpager and constructs the object only once
 * all three are non-null. The inflate methods only produce a root and pass it to bind, and nothing
 * here connects the indicator to the pager.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.relex.circleindicator.CircleIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.activity_welcome.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bSkip;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * already null-checked.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView bSkip, @NonNull CircleIndicator indicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bSkip = bSkip;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // Calling with attachToParent true and a null parent ends in a NullPointerException from
    // addView, so this form needs a parent whenever it is asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // If b_skip and indicator are present but viewpager is not, id is R.id.viewpager at the break
    // and the message names it. An absent view earlier in the order is reported in place of any
    // later one.
    missingId: {
      id = R.id.b_skip;
      TextView bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, bSkip, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
