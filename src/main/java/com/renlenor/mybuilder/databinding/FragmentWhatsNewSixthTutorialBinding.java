/*
 * Binds the fragment_whats_new_sixth_tutorial layout to four typed child views plus its
 * ConstraintLayout root. inflate and the one-argument overload both go through bind. bind finds
 * each child by id and either returns a fully filled binding or throws NullPointerException naming
 * the absent id.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class FragmentWhatsNewSixthTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView whatsnewDescription;

  @NonNull
  public final ImageView whatsnewImage;

  @NonNull
  public final TextView whatsnewTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private FragmentWhatsNewSixthTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emptyView, @NonNull TextView whatsnewDescription,
      @NonNull ImageView whatsnewImage, @NonNull TextView whatsnewTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.whatsnewDescription = whatsnewDescription;
    this.whatsnewImage = whatsnewImage;
    this.whatsnewTitle = whatsnewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewSixthTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewSixthTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself. A true attachToParent then adds it
    // to the parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_whats_new_sixth_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewSixthTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null leaves this block, so later ids are never checked.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.whatsnew_description;
      // Declared only as TextView, so any TextView subclass carrying this id is accepted.
      TextView whatsnewDescription = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewDescription == null) {
        break missingId;
      }

      id = R.id.whatsnew_image;
      ImageView whatsnewImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewImage == null) {
        break missingId;
      }

      id = R.id.whatsnew_title;
      TextView whatsnewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewTitle == null) {
        break missingId;
      }

      return new FragmentWhatsNewSixthTutorialBinding((ConstraintLayout) rootView, emptyView,
          whatsnewDescription, whatsnewImage, whatsnewTitle);
    }
    // getResourceName turns the saved id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
