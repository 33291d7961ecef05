/*
 * Binds the downline enrollments layout to typed references for its button, list and error text.
 * inflate inflates the layout under a FrameLayout root and attaches it to the parent only on
 * request, then calls bind. bind finds each of the three children by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.StyledButton;

public final class FragmentDownlineEnrollmentsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to FrameLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledButton enrollmentsAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtViewError;

  /**
   * Called only from bind once all three children were found.
   */
  private FragmentDownlineEnrollmentsBinding(@NonNull FrameLayout rootView,
      @NonNull StyledButton enrollmentsAll, @NonNull RecyclerView recyclerView,
      @NonNull TextView txtViewError) {
    this.rootView = rootView;
    this.enrollmentsAll = enrollmentsAll;
    this.recyclerView = recyclerView;
    this.txtViewError = txtViewError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownlineEnrollmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownlineEnrollmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the optional addView below is the only attachment step.
    View root = inflater.inflate(R.layout.fragment_downline_enrollments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownlineEnrollmentsBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the error can name the view that was absent.
    int id;
    // Any null lookup breaks here, skipping construction and falling through to the throw.
    missingId: {
      id = R.id.enrollments_all;
      StyledButton enrollmentsAll = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentsAll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtViewError;
      TextView txtViewError = ViewBindings.findChildViewById(rootView, id);
      if (txtViewError == null) {
        break missingId;
      }

      return new FragmentDownlineEnrollmentsBinding((FrameLayout) rootView, enrollmentsAll,
          recyclerView, txtViewError);
    }
    // If, say, recycler_view is absent, id is R.id.recycler_view and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
