/*
 * Holds the filter panel's views from R.layout.fragment_view_all_filter: three TranslatedText
 * labels, the panel layout and two RecyclerViews. inflate builds the tree and hands its root to
 * bind. bind fetches all six children by ID and throws a NullPointerException naming the first one
 * missing, so a returned instance has every field set.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.fragment_view_all_filter: the sort orders and tags of a view-all list.
 */
public final class FragmentViewAllFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText filterButton;

  @NonNull
  public final TranslatedText filterInfo;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final TranslatedText filterTitle;

  @NonNull
  public final RecyclerView recyclerviewSort;

  @NonNull
  public final RecyclerView recyclerviewTags;

  /**
   * Private, so every instance passes through bind's checks and none of the seven references is
   * null.
   */
  private FragmentViewAllFilterBinding(@NonNull LinearLayout rootView, @NonNull TranslatedText filterButton, @NonNull TranslatedText filterInfo, @NonNull LinearLayout filterPanel, @NonNull TranslatedText filterTitle, @NonNull RecyclerView recyclerviewSort, @NonNull RecyclerView recyclerviewTags) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterInfo = filterInfo;
    this.filterPanel = filterPanel;
    this.filterTitle = filterTitle;
    this.recyclerviewSort = recyclerviewSort;
    this.recyclerviewTags = recyclerviewTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAllFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because otherwise addView is
   * called on it.
   */
  @NonNull
  public static FragmentViewAllFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_all_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAllFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still holding the failed ID. The order of the steps decides which ID is reported when
    // several are missing: if both are absent, filter_button is named before recyclerview_tags.
    missingId: {
      id = R.id.filter_button;
      TranslatedText filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_info;
      TranslatedText filterInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterInfo == null) {
        break missingId;
      }

      id = R.id.filter_panel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TranslatedText filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview_sort;
      RecyclerView recyclerviewSort = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSort == null) {
        break missingId;
      }

      id = R.id.recyclerview_tags;
      RecyclerView recyclerviewTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTags == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must also be a LinearLayout, or the
      // cast throws ClassCastException.
      return new FragmentViewAllFilterBinding((LinearLayout) rootView, filterButton, filterInfo, filterPanel, filterTitle, recyclerviewSort, recyclerviewTags);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
