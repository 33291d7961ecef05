/*
 * Binds the fragment_whats_new_second_tutorial layout to typed fields. inflate inflates the
 * layout, may add it to a parent, and then hands the root to bind. bind looks up the six required
 * children in a fixed order and either builds the binding or throws, naming the first one that is
 * absent. The root is reached only through getRoot.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;
import com.renlenor.mybuilder.utils.ImageSpannedTextView;

public final class FragmentWhatsNewSecondTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout whatsNewImageDescription;

  @NonNull
  public final LinearLayout whatsNewImageTitle;

  @NonNull
  public final ImageSpannedTextView whatsnewDescription;

  @NonNull
  public final ImageView whatsnewImage;

  @NonNull
  public final TranslatedText whatsnewTitle;

  /**
   * Only called from bind after all six lookups succeeded, so every field is non-null.
   */
  private FragmentWhatsNewSecondTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull View emptyView, @NonNull LinearLayout whatsNewImageDescription,
      @NonNull LinearLayout whatsNewImageTitle, @NonNull ImageSpannedTextView whatsnewDescription,
      @NonNull ImageView whatsnewImage, @NonNull TranslatedText whatsnewTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.whatsNewImageDescription = whatsNewImageDescription;
    this.whatsNewImageTitle = whatsNewImageTitle;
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
  public static FragmentWhatsNewSecondTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewSecondTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout itself; the parent is used
    // only to build layout params. Attaching, if requested, is done by hand on the next lines and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whats_new_second_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewSecondTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null result breaks to the throw after the block; the return inside is the only exit
    // without an exception.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.whats_new_image_description;
      LinearLayout whatsNewImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImageDescription == null) {
        break missingId;
      }

      id = R.id.whats_new_image_title;
      LinearLayout whatsNewImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImageTitle == null) {
        break missingId;
      }

      id = R.id.whatsnew_description;
      // The found view must be an ImageSpannedTextView; a view of another class with this id gives
      // ClassCastException, not the missing-view error.
      ImageSpannedTextView whatsnewDescription = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewDescription == null) {
        break missingId;
      }

      id = R.id.whatsnew_image;
      ImageView whatsnewImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewImage == null) {
        break missingId;
      }

      id = R.id.whatsnew_title;
      TranslatedText whatsnewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWhatsNewSecondTutorialBinding((ConstraintLayout) rootView, emptyView,
          whatsNewImageDescription, whatsNewImageTitle, whatsnewDescription, whatsnewImage,
          whatsnewTitle);
    }
    // Uses the id set just before the failing lookup. For example, if whatsnew_image is absent,
    // the later whatsnew_title lookup never runs and the message names whatsnew_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
