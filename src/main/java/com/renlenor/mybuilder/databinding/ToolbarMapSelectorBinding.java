/*
 * Gives typed access to the toolbar_map_selector layout, whose root is an AppCompat Toolbar
 * holding a back image and an insert button. The inflate overloads inflate the toolbar unattached,
 * add it to parent on request, and pass it to bind. bind finds btnBack and then btnInsert by ID,
 * exposes the root itself as toolbar, and throws a NullPointerException with the resource name of
 * the first child not found.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class ToolbarMapSelectorBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.Toolbar rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnInsert;

  /**
   * Same object as rootView, so code may use either to reach the toolbar.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private ToolbarMapSelectorBinding(@NonNull androidx.appcompat.widget.Toolbar rootView,
      @NonNull ImageView btnBack, @NonNull Button btnInsert,
      @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInsert = btnInsert;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMapSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMapSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the toolbar root rather than the parent view.
    View root = inflater.inflate(R.layout.toolbar_map_selector, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMapSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnInsert;
      Button btnInsert = ViewBindings.findChildViewById(rootView, id);
      if (btnInsert == null) {
        break missingId;
      }

      // The root is cast only after both buttons are found, so a root that is not an AppCompat
      // Toolbar fails here with a ClassCastException rather than the missing-view exception.
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) rootView;

      return new ToolbarMapSelectorBinding((androidx.appcompat.widget.Toolbar) rootView, btnBack,
          btnInsert, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
