/*
 * Binds a content section list item whose RelativeLayout root holds twelve required children.
 * These are the add_ group (button, card, description, media image and layout, title), an asset
 * list header, RecyclerView and ProgressBar, a section-type image, a title ConstraintLayout and a
 * view-all label. inflate creates the layout and delegates to bind, which resolves the children in
 * the order the fields are declared before building the binding. Any absent id aborts bind with
 * that id's resource name, so every instance carries twelve non-null views.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemNfuszBinding implements ViewBinding {
  /**
   * rootView stays private and no public field aliases it; getRoot returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TapMaterialButton addButton;

  @NonNull
  public final CardView addContent;

  @NonNull
  public final TranslatedText addDescription;

  @NonNull
  public final ImageView addMediaIv;

  @NonNull
  public final LinearLayout addMediaLl;

  @NonNull
  public final TranslatedText addTitle;

  @NonNull
  public final TextView assetListHeader;

  @NonNull
  public final RecyclerView assetRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView sectionType;

  /**
   * Holds a ConstraintLayout found by R.id.title, not a text view. It is a real child lookup,
   * unlike the fields in this package that alias the root.
   */
  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final TranslatedText viewAll;

  /**
   * Takes twelve views in field order, and bind passes its locals by position. Two swapped views
   * of the same type, such as addDescription and addTitle, would still compile.
   */
  private ListItemNfuszBinding(@NonNull RelativeLayout rootView,
      @NonNull TapMaterialButton addButton, @NonNull CardView addContent,
      @NonNull TranslatedText addDescription, @NonNull ImageView addMediaIv,
      @NonNull LinearLayout addMediaLl, @NonNull TranslatedText addTitle,
      @NonNull TextView assetListHeader, @NonNull RecyclerView assetRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull ImageView sectionType,
      @NonNull ConstraintLayout title, @NonNull TranslatedText viewAll) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addContent = addContent;
    this.addDescription = addDescription;
    this.addMediaIv = addMediaIv;
    this.addMediaLl = addMediaLl;
    this.addTitle = addTitle;
    this.assetListHeader = assetListHeader;
    this.assetRecyclerView = assetRecyclerView;
    this.progressBar = progressBar;
    this.sectionType = sectionType;
    this.title = title;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNfuszBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that attach the view themselves. With no parent, the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNfuszBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_nfusz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNfuszBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // For example, if add_button exists but add_content does not, id holds R.id.add_content when
      // the block is left and nothing after it is looked up.
      id = R.id.add_button;
      TapMaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.add_content;
      CardView addContent = ViewBindings.findChildViewById(rootView, id);
      if (addContent == null) {
        break missingId;
      }

      id = R.id.add_description;
      TranslatedText addDescription = ViewBindings.findChildViewById(rootView, id);
      if (addDescription == null) {
        break missingId;
      }

      id = R.id.add_media_iv;
      ImageView addMediaIv = ViewBindings.findChildViewById(rootView, id);
      if (addMediaIv == null) {
        break missingId;
      }

      id = R.id.add_media_ll;
      LinearLayout addMediaLl = ViewBindings.findChildViewById(rootView, id);
      if (addMediaLl == null) {
        break missingId;
      }

      id = R.id.add_title;
      TranslatedText addTitle = ViewBindings.findChildViewById(rootView, id);
      if (addTitle == null) {
        break missingId;
      }

      id = R.id.asset_list_header;
      TextView assetListHeader = ViewBindings.findChildViewById(rootView, id);
      if (assetListHeader == null) {
        break missingId;
      }

      id = R.id.asset_recycler_view;
      RecyclerView assetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (assetRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.section_type;
      ImageView sectionType = ViewBindings.findChildViewById(rootView, id);
      if (sectionType == null) {
        break missingId;
      }

      id = R.id.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all;
      TranslatedText viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast here, so a root that is
      // not a RelativeLayout throws ClassCastException after every child was found.
      return new ListItemNfuszBinding((RelativeLayout) rootView, addButton, addContent,
          addDescription, addMediaIv, addMediaLl, addTitle, assetListHeader, assetRecyclerView,
          progressBar, sectionType, title, viewAll);
    }
    // Runs only after a break, and the message names a single id: the first one missing in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
