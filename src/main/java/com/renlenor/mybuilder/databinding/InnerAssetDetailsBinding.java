/*
 * Holds typed references to every view in the inner_asset_details layout so callers can use them
 * without repeated id lookups. Callers either inflate the layout into a parent with inflate, or
 * pass an existing hierarchy to bind. Both paths end in bind, which looks up each required id in a
 * fixed order and passes all results to the private constructor. If any id is missing, binding
 * stops with a NullPointerException naming that id, so an instance exists only when every view was
 * found. The nested share-sheet section is wrapped in its own AssetSharesheetBinding rather than
 * exposed as a plain View.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.MultiStackLinearLayout;
import com.renlenor.mybuilder.ui.widgets.CircleProgressBar;
import com.renlenor.mybuilder.ui.widgets.ColoredText;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

import java.util.Objects;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views
 * found when it was bound and never at views added later.
 */
public final class InnerAssetDetailsBinding implements ViewBinding {
  /**
   * The view that was passed to bind. When the binding comes from inflate, this is the caller's
   * parent, not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedScrollView assetDetailScroller;

  @NonNull
  public final RelativeLayout assetImageBox;

  /**
   * Stores a binding for the included share-sheet view, so its children are reached through this
   * object and not through this class's own fields.
   */
  @NonNull
  public final AssetSharesheetBinding assetSharesheet;

  @NonNull
  public final MaterialButton bAddRecipients;

  @NonNull
  public final TapMaterialButton buttonLike;

  @NonNull
  public final TapMaterialButton buttonMarkAsPlayed;

  @NonNull
  public final CircleProgressBar cpb;

  @NonNull
  public final ImageView detailAssetImage;

  @NonNull
  public final TranslatedText detailCategories;

  @NonNull
  public final MultiStackLinearLayout detailCategoriesContent;

  @NonNull
  public final ColoredText detailDescription;

  @NonNull
  public final ColoredText detailInfo;

  @NonNull
  public final ColoredText detailTitleLine1;

  @NonNull
  public final TranslatedText detailUrl;

  @NonNull
  public final TranslatedText drip;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar imageLoader;

  @NonNull
  public final TranslatedText letter;

  @NonNull
  public final TextView liveStreamInfoItemContent;

  @NonNull
  public final CardView liveStreamItemContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Declared as plain View, so any view class placed under this id in the layout will bind without
   * a cast failure.
   */
  @NonNull
  public final View markedDot;

  @NonNull
  public final ImageView newsFeedItemPicture;

  @NonNull
  public final TranslatedText price;

  @NonNull
  public final TextView tvProgressLabel;

  @NonNull
  public final RelativeLayout vOverlay;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private InnerAssetDetailsBinding(@NonNull View rootView,
      @NonNull NestedScrollView assetDetailScroller, @NonNull RelativeLayout assetImageBox,
      @NonNull AssetSharesheetBinding assetSharesheet, @NonNull MaterialButton bAddRecipients,
      @NonNull TapMaterialButton buttonLike, @NonNull TapMaterialButton buttonMarkAsPlayed,
      @NonNull CircleProgressBar cpb, @NonNull ImageView detailAssetImage,
      @NonNull TranslatedText detailCategories,
      @NonNull MultiStackLinearLayout detailCategoriesContent,
      @NonNull ColoredText detailDescription, @NonNull ColoredText detailInfo,
      @NonNull ColoredText detailTitleLine1, @NonNull TranslatedText detailUrl,
      @NonNull TranslatedText drip, @NonNull FloatingActionButton fab,
      @NonNull ProgressBar imageLoader, @NonNull TranslatedText letter,
      @NonNull TextView liveStreamInfoItemContent, @NonNull CardView liveStreamItemContainer,
      @NonNull ProgressBar loadingProgress, @NonNull View markedDot,
      @NonNull ImageView newsFeedItemPicture, @NonNull TranslatedText price,
      @NonNull TextView tvProgressLabel, @NonNull RelativeLayout vOverlay) {
    this.rootView = rootView;
    this.assetDetailScroller = assetDetailScroller;
    this.assetImageBox = assetImageBox;
    this.assetSharesheet = assetSharesheet;
    this.bAddRecipients = bAddRecipients;
    this.buttonLike = buttonLike;
    this.buttonMarkAsPlayed = buttonMarkAsPlayed;
    this.cpb = cpb;
    this.detailAssetImage = detailAssetImage;
    this.detailCategories = detailCategories;
    this.detailCategoriesContent = detailCategoriesContent;
    this.detailDescription = detailDescription;
    this.detailInfo = detailInfo;
    this.detailTitleLine1 = detailTitleLine1;
    this.detailUrl = detailUrl;
    this.drip = drip;
    this.fab = fab;
    this.imageLoader = imageLoader;
    this.letter = letter;
    this.liveStreamInfoItemContent = liveStreamInfoItemContent;
    this.liveStreamItemContainer = liveStreamItemContainer;
    this.loadingProgress = loadingProgress;
    this.markedDot = markedDot;
    this.newsFeedItemPicture = newsFeedItemPicture;
    this.price = price;
    this.tvProgressLabel = tvProgressLabel;
    this.vOverlay = vOverlay;
  }

  /**
   * Returns the view given to bind, which for inflate is the parent that received the inflated
   * children.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the two-argument LayoutInflater.inflate attaches the new views to
   * it, and the binding is then built over that parent.
   */
  @NonNull
  public static InnerAssetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming the parameter, before anything is added to the
    // hierarchy.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, the inflated views become children of parent, so the following
    // lookups can find them there.
    inflater.inflate(R.layout.inner_asset_details, parent);
    // Binds the parent, not an inflated root, so getRoot on the result returns parent.
    return bind(parent);
  }

  /**
   * Resolves each required id below rootView and throws if any is absent; it never returns null
   * and never returns a partly filled binding.
   */
  @NonNull
  public static InnerAssetDetailsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it holds the id that failed, which the
    // error message after the block then names.
    int id;
    // Labelled block used as an early exit: any failed lookup breaks here and skips the
    // constructor call. Only the return inside the block produces a result.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first one in this
      // order is reported.
      id = R.id.asset_detail_scroller;
      // findChildViewById is generic, so a view of a different class under this id would throw
      // ClassCastException on assignment instead of returning null.
      NestedScrollView assetDetailScroller = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailScroller == null) {
        break missingId;
      }

      id = R.id.asset_image_box;
      RelativeLayout assetImageBox = ViewBindings.findChildViewById(rootView, id);
      if (assetImageBox == null) {
        break missingId;
      }

      id = R.id.asset_sharesheet;
      // Looked up as a plain View because it is not stored directly; only its wrapping binding is
      // kept.
      View assetSharesheet = ViewBindings.findChildViewById(rootView, id);
      if (assetSharesheet == null) {
        break missingId;
      }
      // Binds the share-sheet subtree immediately, so a required view missing inside it is
      // reported by that nested bind, not through this method's missingId path.
      AssetSharesheetBinding binding_assetSharesheet = AssetSharesheetBinding.bind(assetSharesheet);

      id = R.id.bAddRecipients;
      MaterialButton bAddRecipients = ViewBindings.findChildViewById(rootView, id);
      if (bAddRecipients == null) {
        break missingId;
      }

      id = R.id.button_like;
      TapMaterialButton buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_mark_as_played;
      TapMaterialButton buttonMarkAsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (buttonMarkAsPlayed == null) {
        break missingId;
      }

      id = R.id.cpb;
      CircleProgressBar cpb = ViewBindings.findChildViewById(rootView, id);
      if (cpb == null) {
        break missingId;
      }

      id = R.id.detail_asset_image;
      ImageView detailAssetImage = ViewBindings.findChildViewById(rootView, id);
      if (detailAssetImage == null) {
        break missingId;
      }

      id = R.id.detail_categories;
      TranslatedText detailCategories = ViewBindings.findChildViewById(rootView, id);
      if (detailCategories == null) {
        break missingId;
      }

      id = R.id.detail_categories_content;
      MultiStackLinearLayout detailCategoriesContent = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoriesContent == null) {
        break missingId;
      }

      id = R.id.detail_description;
      ColoredText detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detail_info;
      ColoredText detailInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.detail_title_line1;
      ColoredText detailTitleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleLine1 == null) {
        break missingId;
      }

      id = R.id.detail_url;
      TranslatedText detailUrl = ViewBindings.findChildViewById(rootView, id);
      if (detailUrl == null) {
        break missingId;
      }

      id = R.id.drip;
      TranslatedText drip = ViewBindings.findChildViewById(rootView, id);
      if (drip == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.image_loader;
      ProgressBar imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.letter;
      TranslatedText letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.live_stream_info_item_content;
      TextView liveStreamInfoItemContent = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamInfoItemContent == null) {
        break missingId;
      }

      id = R.id.live_stream_item_container;
      CardView liveStreamItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamItemContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.marked_dot;
      View markedDot = ViewBindings.findChildViewById(rootView, id);
      if (markedDot == null) {
        break missingId;
      }

      id = R.id.news_feed_item_picture;
      ImageView newsFeedItemPicture = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemPicture == null) {
        break missingId;
      }

      id = R.id.price;
      TranslatedText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvProgressLabel;
      TextView tvProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLabel == null) {
        break missingId;
      }

      id = R.id.vOverlay;
      RelativeLayout vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each constructor argument
      // satisfies its @NonNull annotation.
      return new InnerAssetDetailsBinding(rootView, assetDetailScroller, assetImageBox,
          binding_assetSharesheet, bAddRecipients, buttonLike, buttonMarkAsPlayed, cpb,
          detailAssetImage, detailCategories, detailCategoriesContent, detailDescription, detailInfo,
          detailTitleLine1, detailUrl, drip, fab, imageLoader, letter, liveStreamInfoItemContent,
          liveStreamItemContainer, loadingProgress, markedDot, newsFeedItemPicture, price,
          tvProgressLabel, vOverlay);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that
    // getResourceName returns, so the message is readable without looking up R values.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a missing view fails at bind time and not later at
    // first use of a null field. Example: if the like button id is absent, the message names that
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
