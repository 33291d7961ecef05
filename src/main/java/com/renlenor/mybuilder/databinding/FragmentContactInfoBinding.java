/*
 * Maps the contact-info form layout to typed fields: seven EditTexts, a toolbar, a photo ImageView
 * and a save button. inflate builds the view tree from R.layout.fragment_contact_info and calls
 * bind. bind resolves the ten IDs in alphabetical order of their names and returns a binding only
 * if all of them exist. The first missing ID aborts the lookup and is reported by its resource
 * name in a NullPointerException, so a partly built binding is never handed out.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * View binding for R.layout.fragment_contact_info.
 */
public final class FragmentContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bio;

  @NonNull
  public final EditText distributorId;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TapMaterialButton save;

  /**
   * Private, so instances come only from bind, which passes an argument only after it has passed
   * its null check.
   */
  private FragmentContactInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText bio, @NonNull EditText distributorId, @NonNull EditText email, @NonNull EditText firstName, @NonNull EditText lastName, @NonNull Toolbar mainToolbar, @NonNull EditText password, @NonNull EditText phone, @NonNull ImageView photo, @NonNull TapMaterialButton save) {
    this.rootView = rootView;
    this.bio = bio;
    this.distributorId = distributorId;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.mainToolbar = mainToolbar;
    this.password = password;
    this.phone = phone;
    this.photo = photo;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the inflater then has no parent to build parameters for and
    // ignores the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: if both bio and
      // save are absent, the message names bio.
      id = R.id.bio;
      EditText bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.distributor_id;
      EditText distributorId = ViewBindings.findChildViewById(rootView, id);
      if (distributorId == null) {
        break missingId;
      }

      // Uses the same R.id.email as the backup-and-delete layout; findChildViewById searches only
      // below this rootView, so a view with that ID elsewhere on screen does not count.
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.photo;
      // photo is the only ImageView here; a view with this ID but of an unrelated type fails at
      // this assignment with ClassCastException rather than as a missing view.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.save;
      TapMaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all ten checks pass.
      return new FragmentContactInfoBinding((LinearLayout) rootView, bio, distributorId, email, firstName, lastName, mainToolbar, password, phone, photo, save);
    }
    // id holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
