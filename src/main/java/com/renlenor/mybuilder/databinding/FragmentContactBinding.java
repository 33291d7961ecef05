/*
 * Wraps the contact layout's two lists, picture and remove button in one object with final,
 * non-null fields. inflate creates the view tree from R.layout.fragment_contact and passes its
 * root to bind. bind resolves addresses_list, detail_contact_picture, emails_list and
 * remove_button in that order. The binding is returned only when all four are found; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * Typed holder for R.layout.fragment_contact, whose root must be a LinearLayout; the addresses and
 * emails lists are two separate RecyclerView fields.
 */
public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesList;

  @NonNull
  public final ImageView detailContactPicture;

  @NonNull
  public final RecyclerView emailsList;

  @NonNull
  public final TapMaterialButton removeButton;

  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView addressesList,
      @NonNull ImageView detailContactPicture, @NonNull RecyclerView emailsList,
      @NonNull TapMaterialButton removeButton) {
    this.rootView = rootView;
    this.addressesList = addressesList;
    this.detailContactPicture = detailContactPicture;
    this.emailsList = emailsList;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; attaching happens below, so bind receives
    // the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared by both inflate paths and by callers that already hold an inflated root, so
    // every path gets the same checks.
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addresses_list;
      RecyclerView addressesList = ViewBindings.findChildViewById(rootView, id);
      if (addressesList == null) {
        break missingId;
      }

      id = R.id.detail_contact_picture;
      ImageView detailContactPicture = ViewBindings.findChildViewById(rootView, id);
      if (detailContactPicture == null) {
        break missingId;
      }

      id = R.id.emails_list;
      RecyclerView emailsList = ViewBindings.findChildViewById(rootView, id);
      if (emailsList == null) {
        break missingId;
      }

      id = R.id.remove_button;
      TapMaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The cast assumes that the layout root is a LinearLayout.
      return new FragmentContactBinding((LinearLayout) rootView, addressesList, detailContactPicture,
          emailsList, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
