/*
 * Binds the partial_widget_error layout, a CardView root containing an empty_widget layout and a
 * tvTitle text view. inflate builds the view without attaching it, optionally adds it to parent,
 * and delegates to bind. bind looks up both children by ID, in that order, and either returns the
 * holder or throws a NullPointerException naming the first ID not found.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class PartialWidgetErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout emptyWidget;

  @NonNull
  public final TextView tvTitle;

  private PartialWidgetErrorBinding(@NonNull CardView rootView, @NonNull LinearLayout emptyWidget,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyWidget = emptyWidget;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialWidgetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialWidgetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.partial_widget_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialWidgetErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root's type is checked only at the cast on construction, so a root that is not a
      // CardView passes both lookups and then fails with a ClassCastException.
      id = R.id.empty_widget;
      LinearLayout emptyWidget = ViewBindings.findChildViewById(rootView, id);
      if (emptyWidget == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PartialWidgetErrorBinding((CardView) rootView, emptyWidget, tvTitle);
    }
    // id here always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
