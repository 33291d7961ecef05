/*
 * Binds the tmpl_list_item layout, a TableRow containing an order label, a text label and a
 * CustomEditText. inflate creates the row unattached, optionally adds it to parent, and delegates
 * to bind. bind looks up lblOrder, lblText and txtText by ID in that order; the holder is returned
 * only if all three are found, otherwise a NullPointerException names the first ID that was
 * missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.irshulx.Components.CustomEditText;
import com.renlenor.mybuilder.R;

public final class TmplListItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView lblOrder;

  @NonNull
  public final TextView lblText;

  @NonNull
  public final CustomEditText txtText;

  private TmplListItemBinding(@NonNull TableRow rootView, @NonNull TextView lblOrder,
      @NonNull TextView lblText, @NonNull CustomEditText txtText) {
    this.rootView = rootView;
    this.lblOrder = lblOrder;
    this.lblText = lblText;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TmplListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmplListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row as the returned view; attachment is handled by addView below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tmpl_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmplListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it identifies exactly the child
      // that was not found.
      id = R.id.lblOrder;
      TextView lblOrder = ViewBindings.findChildViewById(rootView, id);
      if (lblOrder == null) {
        break missingId;
      }

      id = R.id.lblText;
      TextView lblText = ViewBindings.findChildViewById(rootView, id);
      if (lblText == null) {
        break missingId;
      }

      id = R.id.txtText;
      CustomEditText txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // Casting to TableRow here means a different root type fails with ClassCastException after
      // the three lookups succeed.
      return new TmplListItemBinding((TableRow) rootView, lblOrder, lblText, txtText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
