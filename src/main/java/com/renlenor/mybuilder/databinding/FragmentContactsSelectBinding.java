/*
 * Binds the contact-selection layout: a sync-all button, a toolbar, a contact list, and an
 * empty-state container with its label. Both inflate overloads inflate
 * R.layout.fragment_contacts_select and call bind. bind checks b_sync_all, main_toolbar,
 * recycler_view_contacts, rl_empty_container and tv_empty_label in that order. A binding exists
 * only when all five views are found; otherwise the first missing ID is named in a
 * NullPointerException.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * Holds typed references to the views of R.layout.fragment_contacts_select, whose root must be a
 * LinearLayout.
 */
public final class FragmentContactsSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TapMaterialButton comes from this app's widgets package; the lookup returns it typed as such,
   * so the view under b_sync_all must be of that class.
   */
  @NonNull
  public final TapMaterialButton bSyncAll;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  /**
   * Looked up from the root like every other field, not from inside rlEmptyContainer; it only has
   * to be some descendant of the root.
   */
  @NonNull
  public final TextView tvEmptyLabel;

  private FragmentContactsSelectBinding(@NonNull LinearLayout rootView, @NonNull TapMaterialButton bSyncAll, @NonNull Toolbar mainToolbar, @NonNull RecyclerView recyclerViewContacts, @NonNull RelativeLayout rlEmptyContainer, @NonNull TextView tvEmptyLabel) {
    this.rootView = rootView;
    this.bSyncAll = bSyncAll;
    this.mainToolbar = mainToolbar;
    this.recyclerViewContacts = recyclerViewContacts;
    this.rlEmptyContainer = rlEmptyContainer;
    this.tvEmptyLabel = tvEmptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching is requested it happens after inflation through addView, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_contacts_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b_sync_all;
      TapMaterialButton bSyncAll = ViewBindings.findChildViewById(rootView, id);
      if (bSyncAll == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view_contacts;
      RecyclerView recyclerViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContacts == null) {
        break missingId;
      }

      id = R.id.rl_empty_container;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      // Last required lookup; if only this view is missing, the four views already found are
      // dropped when the block breaks.
      id = R.id.tv_empty_label;
      TextView tvEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLabel == null) {
        break missingId;
      }

      return new FragmentContactsSelectBinding((LinearLayout) rootView, bSyncAll, mainToolbar, recyclerViewContacts, rlEmptyContainer, tvEmptyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
