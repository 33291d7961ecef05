/*
 * Binds the sync-type layout, which offers three options (all, later, select), each exposed as a
 * LinearLayout and a RadioButton, together with a toolbar. bind resolves main_toolbar, then the
 * row and radio IDs pair by pair. It throws a NullPointerException naming the first missing ID.
 * inflate always ends in bind.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_contacts_sync_type.
 */
public final class FragmentContactsSyncTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Each option has two fields, a LinearLayout and a RadioButton; the binding only looks them up
   * and does not link them, so keeping their states in step is left to the code that uses the
   * binding.
   */
  @NonNull
  public final LinearLayout syncAll;

  @NonNull
  public final RadioButton syncAllRadio;

  @NonNull
  public final LinearLayout syncLater;

  @NonNull
  public final RadioButton syncLaterRadio;

  @NonNull
  public final LinearLayout syncSelect;

  @NonNull
  public final RadioButton syncSelectRadio;

  /**
   * Takes seven views plus the root; the argument order follows the order in which bind checks the
   * IDs.
   */
  private FragmentContactsSyncTypeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar, @NonNull LinearLayout syncAll, @NonNull RadioButton syncAllRadio, @NonNull LinearLayout syncLater, @NonNull RadioButton syncLaterRadio, @NonNull LinearLayout syncSelect, @NonNull RadioButton syncSelectRadio) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.syncAll = syncAll;
    this.syncAllRadio = syncAllRadio;
    this.syncLater = syncLater;
    this.syncLaterRadio = syncLaterRadio;
    this.syncSelect = syncSelect;
    this.syncSelectRadio = syncSelectRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsSyncTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsSyncTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater builds parent-type layout parameters from the root's XML
    // attributes, even though any attaching is done by addView.
    View root = inflater.inflate(R.layout.fragment_contacts_sync_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsSyncTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.sync_all;
      LinearLayout syncAll = ViewBindings.findChildViewById(rootView, id);
      if (syncAll == null) {
        break missingId;
      }

      // Each radio ID is checked right after its row, so if sync_all_radio is missing the message
      // names it, even when later rows are also absent.
      id = R.id.sync_all_radio;
      RadioButton syncAllRadio = ViewBindings.findChildViewById(rootView, id);
      if (syncAllRadio == null) {
        break missingId;
      }

      id = R.id.sync_later;
      LinearLayout syncLater = ViewBindings.findChildViewById(rootView, id);
      if (syncLater == null) {
        break missingId;
      }

      id = R.id.sync_later_radio;
      RadioButton syncLaterRadio = ViewBindings.findChildViewById(rootView, id);
      if (syncLaterRadio == null) {
        break missingId;
      }

      id = R.id.sync_select;
      LinearLayout syncSelect = ViewBindings.findChildViewById(rootView, id);
      if (syncSelect == null) {
        break missingId;
      }

      id = R.id.sync_select_radio;
      RadioButton syncSelectRadio = ViewBindings.findChildViewById(rootView, id);
      if (syncSelectRadio == null) {
        break missingId;
      }

      // All seven checks passed; the cast requires a LinearLayout root.
      return new FragmentContactsSyncTypeBinding((LinearLayout) rootView, mainToolbar, syncAll, syncAllRadio, syncLater, syncLaterRadio, syncSelect, syncSelectRadio);
    }
    // Every id reaching this line comes from R.id, so getResourceName can resolve it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
