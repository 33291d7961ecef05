/*
 * Binds the delete-contacts confirmation layout to typed references for its nine required child
 * views. Either inflate overload inflates the layout without attaching it, adds it to the parent
 * only when asked, and then hands the root to bind. bind looks up each child by id in a fixed
 * order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found.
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

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.PaintedImageView;
import com.renlenor.mybuilder.ui.widgets.StyledButton;
import com.renlenor.mybuilder.ui.widgets.TitleTextEdit;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentDeleteContactsConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout,
   * so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TranslatedText deleteAllContactsDescription;

  @NonNull
  public final TranslatedText deleteAllContactsTitle;

  @NonNull
  public final TitleTextEdit email;

  @NonNull
  public final TranslatedText emailTitle;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final PaintedImageView paintedImageView;

  @NonNull
  public final StyledButton sendCopy;

  @NonNull
  public final LinearLayout translatedText;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned
   * non-null.
   */
  private FragmentDeleteContactsConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TranslatedText deleteAllContactsDescription,
      @NonNull TranslatedText deleteAllContactsTitle, @NonNull TitleTextEdit email,
      @NonNull TranslatedText emailTitle, @NonNull Toolbar mainToolbar,
      @NonNull PaintedImageView paintedImageView, @NonNull StyledButton sendCopy,
      @NonNull LinearLayout translatedText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deleteAllContactsDescription = deleteAllContactsDescription;
    this.deleteAllContactsTitle = deleteAllContactsTitle;
    this.email = email;
    this.emailTitle = emailTitle;
    this.mainToolbar = mainToolbar;
    this.paintedImageView = paintedImageView;
    this.sendCopy = sendCopy;
    this.translatedText = translatedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteContactsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteContactsConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately so both overloads
    // reach bind the same way.
    View root = inflater.inflate(R.layout.fragment_delete_contacts_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteContactsConfirmationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the failed view, which the error
    // message uses.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so running past
    // the block's end always means a view is missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.delete_all_contacts_description;
      TranslatedText deleteAllContactsDescription = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllContactsDescription == null) {
        break missingId;
      }

      id = R.id.delete_all_contacts_title;
      TranslatedText deleteAllContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllContactsTitle == null) {
        break missingId;
      }

      id = R.id.email;
      TitleTextEdit email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_title;
      TranslatedText emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.paintedImageView;
      PaintedImageView paintedImageView = ViewBindings.findChildViewById(rootView, id);
      if (paintedImageView == null) {
        break missingId;
      }

      id = R.id.send_copy;
      StyledButton sendCopy = ViewBindings.findChildViewById(rootView, id);
      if (sendCopy == null) {
        break missingId;
      }

      id = R.id.translatedText;
      LinearLayout translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FragmentDeleteContactsConfirmationBinding((LinearLayout) rootView, appBar,
          deleteAllContactsDescription, deleteAllContactsTitle, email, emailTitle, mainToolbar,
          paintedImageView, sendCopy, translatedText);
    }
    // For example, if the email lookup fails, id still equals R.id.email and the message ends with
    // the resource name in the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
