/*
 * Binds the views of R.layout.fragment_business into final fields, one of which is itself a
 * binding for a nested layout rather than a view. Inflation goes through inflate, which always
 * ends in bind. bind checks edit_view, inner_downline_empty_view, recycler_view, srl_refresh and
 * toolbar in that order and throws on the first one missing. The nested
 * InnerDownlineEmptyViewBinding is created from the found view before the later IDs are checked.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the business tab: its toolbar and edit button, the pull-to-refresh list of tiles and the
     empty view.
 */
public final class FragmentBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editView;

  /**
   * Not a View but a binding, built by InnerDownlineEmptyViewBinding.bind from the view found
   * under inner_downline_empty_view.
   */
  @NonNull
  public final InnerDownlineEmptyViewBinding innerDownlineEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBusinessBinding(@NonNull LinearLayout rootView, @NonNull TextView editView,
      @NonNull InnerDownlineEmptyViewBinding innerDownlineEmptyView, @NonNull RecyclerView
      recyclerView, @NonNull SwipeRefreshLayout srlRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editView = editView;
    this.innerDownlineEmptyView = innerDownlineEmptyView;
    this.recyclerView = recyclerView;
    this.srlRefresh = srlRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, because with attaching the inflater would return the
    // parent instead of the layout root; attaching is done through addView so that bind always
    // receives the root.
    View root = inflater.inflate(R.layout.fragment_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_view;
      TextView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.inner_downline_empty_view;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View innerDownlineEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (innerDownlineEmptyView == null) {
        break missingId;
      }
      // If InnerDownlineEmptyViewBinding.bind throws, the exception leaves this method before
      // recycler_view, srl_refresh and toolbar are checked.
      InnerDownlineEmptyViewBinding binding_innerDownlineEmptyView =
          InnerDownlineEmptyViewBinding.bind(innerDownlineEmptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBusinessBinding((LinearLayout) rootView, editView,
          binding_innerDownlineEmptyView, recyclerView, srlRefresh, toolbar);
    }
    // Runs only after a break, with id holding the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
