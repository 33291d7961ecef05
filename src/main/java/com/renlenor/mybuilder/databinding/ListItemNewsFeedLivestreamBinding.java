/*
 * Binds a swipeable newsfeed livestream list item: a LinearLayout root holding a SwipeLayout, two
 * FrameLayout wrappers, background and container layouts, header, content and timestamp text, a
 * picture, an indicator, and a menu icon, label and button. Adapters get an instance from inflate,
 * or from bind when reusing a view they already hold. They then reach each child through the
 * thirteen public fields without searching the tree again. bind checks all thirteen ids in a fixed
 * order and returns nothing unless every one resolves.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedImage;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.HeadingText;

public final class ListItemNewsFeedLivestreamBinding implements ViewBinding {
  /**
   * The root is not exposed as a field. Callers reach it only through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomWrapper and bottomWrapper2 are distinct children with their own ids, bottom_wrapper and
   * bottom_wrapper_2, and both must exist.
   */
  @NonNull
  public final FrameLayout bottomWrapper;

  @NonNull
  public final FrameLayout bottomWrapper2;

  @NonNull
  public final AccentedImage indicator;

  @NonNull
  public final RelativeLayout newsFeedItemBackground;

  @NonNull
  public final RelativeLayout newsFeedItemContainer;

  @NonNull
  public final TextView newsFeedItemContent;

  @NonNull
  public final HeadingText newsFeedItemHeader;

  @NonNull
  public final ImageView newsFeedItemPicture;

  @NonNull
  public final AccentedImage swipableMenuIcon;

  @NonNull
  public final AccentedText swipableMenuText;

  @NonNull
  public final TextView swipableTimeStamp;

  @NonNull
  public final RelativeLayout swipeButton;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Only bind calls this, passing arguments in field order. Adding a view means changing the
   * field, this signature and the call in bind together.
   */
  private ListItemNewsFeedLivestreamBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomWrapper, @NonNull FrameLayout bottomWrapper2,
      @NonNull AccentedImage indicator, @NonNull RelativeLayout newsFeedItemBackground,
      @NonNull RelativeLayout newsFeedItemContainer, @NonNull TextView newsFeedItemContent,
      @NonNull HeadingText newsFeedItemHeader, @NonNull ImageView newsFeedItemPicture,
      @NonNull AccentedImage swipableMenuIcon, @NonNull AccentedText swipableMenuText,
      @NonNull TextView swipableTimeStamp, @NonNull RelativeLayout swipeButton,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.bottomWrapper2 = bottomWrapper2;
    this.indicator = indicator;
    this.newsFeedItemBackground = newsFeedItemBackground;
    this.newsFeedItemContainer = newsFeedItemContainer;
    this.newsFeedItemContent = newsFeedItemContent;
    this.newsFeedItemHeader = newsFeedItemHeader;
    this.newsFeedItemPicture = newsFeedItemPicture;
    this.swipableMenuIcon = swipableMenuIcon;
    this.swipableMenuText = swipableMenuText;
    this.swipableTimeStamp = swipableTimeStamp;
    this.swipeButton = swipeButton;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsFeedLivestreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the layout_ attributes on the layout's root element are not
    // turned into layout params. The caller must add the view somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsFeedLivestreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the inflater uses parent only for layout
    // params. The conditional addView does the attaching and must not be reached with a null
    // parent.
    View root = inflater.inflate(R.layout.list_item_news_feed_livestream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsFeedLivestreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. With bottom_wrapper present and
      // bottom_wrapper_2 absent, id is left holding R.id.bottom_wrapper_2 and every later lookup
      // is skipped.
      id = R.id.bottom_wrapper;
      FrameLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper_2;
      FrameLayout bottomWrapper2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper2 == null) {
        break missingId;
      }

      id = R.id.indicator;
      AccentedImage indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.news_feed_item_background;
      RelativeLayout newsFeedItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemBackground == null) {
        break missingId;
      }

      id = R.id.news_feed_item_container;
      RelativeLayout newsFeedItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemContainer == null) {
        break missingId;
      }

      id = R.id.news_feed_item_content;
      TextView newsFeedItemContent = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemContent == null) {
        break missingId;
      }

      id = R.id.news_feed_item_header;
      HeadingText newsFeedItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemHeader == null) {
        break missingId;
      }

      id = R.id.news_feed_item_picture;
      ImageView newsFeedItemPicture = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedItemPicture == null) {
        break missingId;
      }

      id = R.id.swipable_menu_icon;
      AccentedImage swipableMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipableMenuIcon == null) {
        break missingId;
      }

      id = R.id.swipable_menu_text;
      AccentedText swipableMenuText = ViewBindings.findChildViewById(rootView, id);
      if (swipableMenuText == null) {
        break missingId;
      }

      id = R.id.swipable_time_stamp;
      TextView swipableTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (swipableTimeStamp == null) {
        break missingId;
      }

      id = R.id.swipe_button;
      RelativeLayout swipeButton = ViewBindings.findChildViewById(rootView, id);
      if (swipeButton == null) {
        break missingId;
      }

      // This is the last check, so reaching the return means all thirteen locals are non-null.
      id = R.id.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ListItemNewsFeedLivestreamBinding((LinearLayout) rootView, bottomWrapper,
          bottomWrapper2, indicator, newsFeedItemBackground, newsFeedItemContainer,
          newsFeedItemContent, newsFeedItemHeader, newsFeedItemPicture, swipableMenuIcon,
          swipableMenuText, swipableTimeStamp, swipeButton, swipeLayout);
    }
    // Only the first missing id is named, even if several are absent. Fixing a layout can
    // therefore surface the next missing id on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
