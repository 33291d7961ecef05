/*
 * Gives typed, non-null handles to the ScrollView root of the inner_contact_detail layout and the
 * 34 views under it that carry an id, so callers skip repeated lookups and casts. Both inflate
 * overloads end in bind, which also accepts a view tree that was inflated elsewhere. bind looks up
 * every id in a fixed order. It then either builds the binding through the private constructor or
 * throws on the first id it can't find, so an instance never holds a null view. Callers reach the
 * child views through the public final fields and the root through getRoot.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.ExpandedListView;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
public final class InnerContactDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton coldButton;

  @NonNull
  public final ImageButton coldButtonShadow;

  @NonNull
  public final LinearLayout contactAddressContainer;

  @NonNull
  public final ExpandedListView contactDetailAddressValue;

  @NonNull
  public final TranslatedText contactDetailNotesLabel;

  @NonNull
  public final TextView contactDetailNotesValue;

  @NonNull
  public final TranslatedText contactDetailsEmpty;

  @NonNull
  public final TranslatedText contactEdit;

  @NonNull
  public final TextView detailContactName;

  @NonNull
  public final ImageView detailContactPicture;

  @NonNull
  public final ExpandedListView detailEmailList;

  @NonNull
  public final ExpandedListView detailEventList;

  @NonNull
  public final ExpandedListView detailPhoneList;

  @NonNull
  public final ExpandedListView detailSocialList;

  @NonNull
  public final ExpandedListView detailWebsiteList;

  @NonNull
  public final LinearLayout dripsCampaigns;

  @NonNull
  public final ImageView dripsCampaignsImage;

  @NonNull
  public final LinearLayout feed;

  @NonNull
  public final ImageView feedImage;

  @NonNull
  public final ImageButton hotButton;

  @NonNull
  public final ImageButton hotButtonShadow;

  @NonNull
  public final LinearLayout linearEmailList;

  @NonNull
  public final LinearLayout linearEventList;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearPhoneList;

  @NonNull
  public final LinearLayout linearSocialList;

  @NonNull
  public final LinearLayout linearWebsiteList;

  @NonNull
  public final TranslatedText missingInfo;

  @NonNull
  public final LinearLayout notesButton;

  @NonNull
  public final FrameLayout remove;

  @NonNull
  public final TapMaterialButton removeButton;

  @NonNull
  public final LinearLayout shareWithContact;

  @NonNull
  public final ImageView shareWithContactImage;

  @NonNull
  public final RelativeLayout topRow;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views already
   * checked for null. Many parameters share a type, so arguments swapped in bind's final call
   * would still compile and would silently wire fields to the wrong views.
   */
  private InnerContactDetailBinding(@NonNull ScrollView rootView, @NonNull ImageButton coldButton,
      @NonNull ImageButton coldButtonShadow, @NonNull LinearLayout contactAddressContainer,
      @NonNull ExpandedListView contactDetailAddressValue,
      @NonNull TranslatedText contactDetailNotesLabel, @NonNull TextView contactDetailNotesValue,
      @NonNull TranslatedText contactDetailsEmpty, @NonNull TranslatedText contactEdit,
      @NonNull TextView detailContactName, @NonNull ImageView detailContactPicture,
      @NonNull ExpandedListView detailEmailList, @NonNull ExpandedListView detailEventList,
      @NonNull ExpandedListView detailPhoneList, @NonNull ExpandedListView detailSocialList,
      @NonNull ExpandedListView detailWebsiteList, @NonNull LinearLayout dripsCampaigns,
      @NonNull ImageView dripsCampaignsImage, @NonNull LinearLayout feed,
      @NonNull ImageView feedImage, @NonNull ImageButton hotButton,
      @NonNull ImageButton hotButtonShadow, @NonNull LinearLayout linearEmailList,
      @NonNull LinearLayout linearEventList, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearPhoneList, @NonNull LinearLayout linearSocialList,
      @NonNull LinearLayout linearWebsiteList, @NonNull TranslatedText missingInfo,
      @NonNull LinearLayout notesButton, @NonNull FrameLayout remove,
      @NonNull TapMaterialButton removeButton, @NonNull LinearLayout shareWithContact,
      @NonNull ImageView shareWithContactImage, @NonNull RelativeLayout topRow) {
    this.rootView = rootView;
    this.coldButton = coldButton;
    this.coldButtonShadow = coldButtonShadow;
    this.contactAddressContainer = contactAddressContainer;
    this.contactDetailAddressValue = contactDetailAddressValue;
    this.contactDetailNotesLabel = contactDetailNotesLabel;
    this.contactDetailNotesValue = contactDetailNotesValue;
    this.contactDetailsEmpty = contactDetailsEmpty;
    this.contactEdit = contactEdit;
    this.detailContactName = detailContactName;
    this.detailContactPicture = detailContactPicture;
    this.detailEmailList = detailEmailList;
    this.detailEventList = detailEventList;
    this.detailPhoneList = detailPhoneList;
    this.detailSocialList = detailSocialList;
    this.detailWebsiteList = detailWebsiteList;
    this.dripsCampaigns = dripsCampaigns;
    this.dripsCampaignsImage = dripsCampaignsImage;
    this.feed = feed;
    this.feedImage = feedImage;
    this.hotButton = hotButton;
    this.hotButtonShadow = hotButtonShadow;
    this.linearEmailList = linearEmailList;
    this.linearEventList = linearEventList;
    this.linearLayout = linearLayout;
    this.linearPhoneList = linearPhoneList;
    this.linearSocialList = linearSocialList;
    this.linearWebsiteList = linearWebsiteList;
    this.missingInfo = missingInfo;
    this.notesButton = notesButton;
    this.remove = remove;
    this.removeButton = removeButton;
    this.shareWithContact = shareWithContact;
    this.shareWithContactImage = shareWithContactImage;
    this.topRow = topRow;
  }

  /**
   * Returns the root that bind received; the covariant ScrollView return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static InnerContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because with true LayoutInflater would return the parent rather
    // than the layout's root, and bind would then search the wrong view. Passing the parent still
    // lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.inner_contact_detail, parent, false);
    // Attaching is done by hand after inflation, so attachToParent set to true needs a non-null
    // parent, or addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup surfaces from bind only after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches the layout, whether it came from inflate or elsewhere.
   * rootView itself must be a ScrollView, or the cast at construction throws ClassCastException
   * after every lookup has succeeded.
   */
  @NonNull
  public static InnerContactDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order and stop at the first failure, so only one id is ever reported.
    // For example, if both feed and top_row were absent, the message names feed and top_row is
    // never checked.
    missingId: {
      id = R.id.cold_button;
      // findChildViewById searches the views under rootView by id and returns null, not an
      // exception, when none matches. Its generic result takes the type of the local, so a view of
      // another class under this id fails with ClassCastException rather than taking the null
      // branch.
      ImageButton coldButton = ViewBindings.findChildViewById(rootView, id);
      if (coldButton == null) {
        break missingId;
      }

      id = R.id.cold_button_shadow;
      ImageButton coldButtonShadow = ViewBindings.findChildViewById(rootView, id);
      if (coldButtonShadow == null) {
        break missingId;
      }

      id = R.id.contact_address_container;
      LinearLayout contactAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactAddressContainer == null) {
        break missingId;
      }

      id = R.id.contact_detail_address_value;
      ExpandedListView contactDetailAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailAddressValue == null) {
        break missingId;
      }

      id = R.id.contact_detail_notes_label;
      TranslatedText contactDetailNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailNotesLabel == null) {
        break missingId;
      }

      id = R.id.contact_detail_notes_value;
      TextView contactDetailNotesValue = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailNotesValue == null) {
        break missingId;
      }

      id = R.id.contact_details_empty;
      TranslatedText contactDetailsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsEmpty == null) {
        break missingId;
      }

      id = R.id.contact_edit;
      TranslatedText contactEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactEdit == null) {
        break missingId;
      }

      id = R.id.detail_contact_name;
      TextView detailContactName = ViewBindings.findChildViewById(rootView, id);
      if (detailContactName == null) {
        break missingId;
      }

      id = R.id.detail_contact_picture;
      ImageView detailContactPicture = ViewBindings.findChildViewById(rootView, id);
      if (detailContactPicture == null) {
        break missingId;
      }

      id = R.id.detail_email_list;
      ExpandedListView detailEmailList = ViewBindings.findChildViewById(rootView, id);
      if (detailEmailList == null) {
        break missingId;
      }

      id = R.id.detail_event_list;
      ExpandedListView detailEventList = ViewBindings.findChildViewById(rootView, id);
      if (detailEventList == null) {
        break missingId;
      }

      id = R.id.detail_phone_list;
      ExpandedListView detailPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (detailPhoneList == null) {
        break missingId;
      }

      id = R.id.detail_social_list;
      ExpandedListView detailSocialList = ViewBindings.findChildViewById(rootView, id);
      if (detailSocialList == null) {
        break missingId;
      }

      id = R.id.detail_website_list;
      ExpandedListView detailWebsiteList = ViewBindings.findChildViewById(rootView, id);
      if (detailWebsiteList == null) {
        break missingId;
      }

      id = R.id.drips_campaigns;
      LinearLayout dripsCampaigns = ViewBindings.findChildViewById(rootView, id);
      if (dripsCampaigns == null) {
        break missingId;
      }

      id = R.id.drips_campaigns_image;
      ImageView dripsCampaignsImage = ViewBindings.findChildViewById(rootView, id);
      if (dripsCampaignsImage == null) {
        break missingId;
      }

      id = R.id.feed;
      LinearLayout feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.feed_image;
      ImageView feedImage = ViewBindings.findChildViewById(rootView, id);
      if (feedImage == null) {
        break missingId;
      }

      id = R.id.hot_button;
      ImageButton hotButton = ViewBindings.findChildViewById(rootView, id);
      if (hotButton == null) {
        break missingId;
      }

      id = R.id.hot_button_shadow;
      ImageButton hotButtonShadow = ViewBindings.findChildViewById(rootView, id);
      if (hotButtonShadow == null) {
        break missingId;
      }

      id = R.id.linear_email_list;
      LinearLayout linearEmailList = ViewBindings.findChildViewById(rootView, id);
      if (linearEmailList == null) {
        break missingId;
      }

      id = R.id.linear_event_list;
      LinearLayout linearEventList = ViewBindings.findChildViewById(rootView, id);
      if (linearEventList == null) {
        break missingId;
      }

      // Unlike the snake_case ids elsewhere, which map to camelCase fields such as
      // linear_phone_list to linearPhoneList, this id and its field share the same name.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_phone_list;
      LinearLayout linearPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (linearPhoneList == null) {
        break missingId;
      }

      id = R.id.linear_social_list;
      LinearLayout linearSocialList = ViewBindings.findChildViewById(rootView, id);
      if (linearSocialList == null) {
        break missingId;
      }

      id = R.id.linear_website_list;
      LinearLayout linearWebsiteList = ViewBindings.findChildViewById(rootView, id);
      if (linearWebsiteList == null) {
        break missingId;
      }

      id = R.id.missing_info;
      TranslatedText missingInfo = ViewBindings.findChildViewById(rootView, id);
      if (missingInfo == null) {
        break missingId;
      }

      id = R.id.notes_button;
      LinearLayout notesButton = ViewBindings.findChildViewById(rootView, id);
      if (notesButton == null) {
        break missingId;
      }

      id = R.id.remove;
      FrameLayout remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.remove_button;
      // The lookup only confirms that a view with this id exists; the assignment then requires it
      // to be a TapMaterialButton.
      TapMaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.share_with_contact;
      LinearLayout shareWithContact = ViewBindings.findChildViewById(rootView, id);
      if (shareWithContact == null) {
        break missingId;
      }

      id = R.id.share_with_contact_image;
      ImageView shareWithContactImage = ViewBindings.findChildViewById(rootView, id);
      if (shareWithContactImage == null) {
        break missingId;
      }

      id = R.id.top_row;
      RelativeLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null; the ScrollView cast is the only check
      // made on rootView itself.
      return new InnerContactDetailBinding((ScrollView) rootView, coldButton, coldButtonShadow,
          contactAddressContainer, contactDetailAddressValue, contactDetailNotesLabel,
          contactDetailNotesValue, contactDetailsEmpty, contactEdit, detailContactName,
          detailContactPicture, detailEmailList, detailEventList, detailPhoneList,
          detailSocialList, detailWebsiteList, dripsCampaigns, dripsCampaignsImage, feed, feedImage,
          hotButton, hotButtonShadow, linearEmailList, linearEventList, linearLayout,
          linearPhoneList, linearSocialList, linearWebsiteList, missingInfo, notesButton, remove,
          removeButton, shareWithContact, shareWithContactImage, topRow);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.renlenor.mybuilder:id/top_row" when the top row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a resource exception, so code that
    // guards against it must catch that type; id holds whichever lookup broke out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
