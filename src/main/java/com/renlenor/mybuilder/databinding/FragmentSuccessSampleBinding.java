/*
 * Binds fragment_success_sample, whose LinearLayout root contains a toolbar, an ImageView, a
 * recipient RecyclerView and three TextViews, to final typed fields. The two inflate methods build
 * the tree and delegate to bind. bind resolves six child IDs in sequence and throws
 * NullPointerException naming the first one it does not find, so a holder it returns has every
 * field set.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Instances are made only by bind through the private constructor, which it calls only after every
 * lookup returned a view.
 */
public final class FragmentSuccessSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView placedImage;

  @NonNull
  public final TextView placedSubtitle;

  @NonNull
  public final RecyclerView recipientsRecyclerview;

  @NonNull
  public final TextView returnAddress;

  @NonNull
  public final TextView title;

  private FragmentSuccessSampleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar, @NonNull ImageView placedImage, @NonNull TextView placedSubtitle, @NonNull RecyclerView recipientsRecyclerview, @NonNull TextView returnAddress, @NonNull TextView title) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.placedImage = placedImage;
    this.placedSubtitle = placedSubtitle;
    this.recipientsRecyclerview = recipientsRecyclerview;
    this.returnAddress = returnAddress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if non-null, only provides layout params; the root is attached below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_success_sample, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessSampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // main_toolbar is checked first and title last; with the toolbar present but placed_image
      // missing, the error names placed_image and nothing after it is checked.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.placed_image;
      ImageView placedImage = ViewBindings.findChildViewById(rootView, id);
      if (placedImage == null) {
        break missingId;
      }

      id = R.id.placed_subtitle;
      TextView placedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (placedSubtitle == null) {
        break missingId;
      }

      id = R.id.recipients_recyclerview;
      RecyclerView recipientsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recipientsRecyclerview == null) {
        break missingId;
      }

      id = R.id.return_address;
      TextView returnAddress = ViewBindings.findChildViewById(rootView, id);
      if (returnAddress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind was handed a root of another type.
      return new FragmentSuccessSampleBinding((LinearLayout) rootView, mainToolbar, placedImage, placedSubtitle, recipientsRecyclerview, returnAddress, title);
    }
    // id holds the failing lookup's ID, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
