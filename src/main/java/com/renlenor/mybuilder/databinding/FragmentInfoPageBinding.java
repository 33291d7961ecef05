/*
 * Holds typed references to the views with IDs in the fragment_info_page layout, whose root is a
 * RelativeLayout. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, and then calls bind. bind looks up each required child by ID in a fixed order and
 * builds the binding only if every lookup succeeds. The first missing ID ends the lookups through
 * a labeled block and is reported by resource name in a NullPointerException. The fields are
 * final, so the binding keeps the views found at bind time.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.add_video.widget.TimeLineView;
import com.renlenor.mybuilder.ui.MultiStackLinearLayout;
import com.renlenor.mybuilder.ui.ScrubView;
import com.renlenor.mybuilder.ui.widgets.ColoredText;
import com.renlenor.mybuilder.ui.widgets.PaintedSwitch;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TitleTextEdit;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentInfoPageBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object as mainContent, since bind
   * passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TranslatedText bSave;

  @NonNull
  public final ColoredText countryDesc;

  @NonNull
  public final TapMaterialButton delete;

  @NonNull
  public final ColoredText editThumbnailText;

  @NonNull
  public final ColoredText endTxt;

  @NonNull
  public final TitleTextEdit etDescription;

  @NonNull
  public final TitleTextEdit etTitle;

  @NonNull
  public final ImageView ivCarat;

  @NonNull
  public final ImageView ivMarketFlag;

  @NonNull
  public final LinearLayout llAdvancedOptionsContainer;

  @NonNull
  public final LinearLayout llTeamMediaContainer;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and rootView refer
   * to one object.
   */
  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final MultiStackLinearLayout msllTagsContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlAdvancedContainer;

  @NonNull
  public final RelativeLayout rlMarketContainer;

  @NonNull
  public final RelativeLayout rlShareWithWithTeamContainer;

  @NonNull
  public final ScrubView scrubberView;

  @NonNull
  public final PaintedSwitch shareWithTeamSwitch;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View shareWithWithTeamSeparator;

  @NonNull
  public final ColoredText startTxt;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final CardView thumbnailImgCardView;

  @NonNull
  public final LinearLayout thumbnailPanel;

  @NonNull
  public final ImageView thumbnailPlaceholder;

  @NonNull
  public final View thumbnailSeparator;

  @NonNull
  public final CardView timelineCardView;

  @NonNull
  public final ConstraintLayout timelinePanel;

  @NonNull
  public final TimeLineView timelineView;

  @NonNull
  public final ColoredText tvDescriptionLabel;

  @NonNull
  public final ColoredText tvLanguage;

  @NonNull
  public final ColoredText tvMarket;

  @NonNull
  public final ColoredText uploadThumbnailText;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null. Arguments are stored as given.
   */
  private FragmentInfoPageBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TranslatedText bSave, @NonNull ColoredText countryDesc,
      @NonNull TapMaterialButton delete, @NonNull ColoredText editThumbnailText,
      @NonNull ColoredText endTxt, @NonNull TitleTextEdit etDescription,
      @NonNull TitleTextEdit etTitle, @NonNull ImageView ivCarat, @NonNull ImageView ivMarketFlag,
      @NonNull LinearLayout llAdvancedOptionsContainer, @NonNull LinearLayout llTeamMediaContainer,
      @NonNull RelativeLayout mainContent, @NonNull Toolbar mainToolbar,
      @NonNull MultiStackLinearLayout msllTagsContainer, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlAdvancedContainer, @NonNull RelativeLayout rlMarketContainer,
      @NonNull RelativeLayout rlShareWithWithTeamContainer, @NonNull ScrubView scrubberView,
      @NonNull PaintedSwitch shareWithTeamSwitch, @NonNull View shareWithWithTeamSeparator,
      @NonNull ColoredText startTxt, @NonNull ImageView thumbnailImg,
      @NonNull CardView thumbnailImgCardView, @NonNull LinearLayout thumbnailPanel,
      @NonNull ImageView thumbnailPlaceholder, @NonNull View thumbnailSeparator,
      @NonNull CardView timelineCardView, @NonNull ConstraintLayout timelinePanel,
      @NonNull TimeLineView timelineView, @NonNull ColoredText tvDescriptionLabel,
      @NonNull ColoredText tvLanguage, @NonNull ColoredText tvMarket,
      @NonNull ColoredText uploadThumbnailText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bSave = bSave;
    this.countryDesc = countryDesc;
    this.delete = delete;
    this.editThumbnailText = editThumbnailText;
    this.endTxt = endTxt;
    this.etDescription = etDescription;
    this.etTitle = etTitle;
    this.ivCarat = ivCarat;
    this.ivMarketFlag = ivMarketFlag;
    this.llAdvancedOptionsContainer = llAdvancedOptionsContainer;
    this.llTeamMediaContainer = llTeamMediaContainer;
    this.mainContent = mainContent;
    this.mainToolbar = mainToolbar;
    this.msllTagsContainer = msllTagsContainer;
    this.progress = progress;
    this.rlAdvancedContainer = rlAdvancedContainer;
    this.rlMarketContainer = rlMarketContainer;
    this.rlShareWithWithTeamContainer = rlShareWithWithTeamContainer;
    this.scrubberView = scrubberView;
    this.shareWithTeamSwitch = shareWithTeamSwitch;
    this.shareWithWithTeamSeparator = shareWithWithTeamSeparator;
    this.startTxt = startTxt;
    this.thumbnailImg = thumbnailImg;
    this.thumbnailImgCardView = thumbnailImgCardView;
    this.thumbnailPanel = thumbnailPanel;
    this.thumbnailPlaceholder = thumbnailPlaceholder;
    this.thumbnailSeparator = thumbnailSeparator;
    this.timelineCardView = timelineCardView;
    this.timelinePanel = timelinePanel;
    this.timelineView = timelineView;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvLanguage = tvLanguage;
    this.tvMarket = tvMarket;
    this.uploadThumbnailText = uploadThumbnailText;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the layout type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout params from a parent, and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. With true, LayoutInflater would return parent
    // instead of the layout's root, and bind would then search the wrong tree. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_info_page, parent, false);
    // Attaches by hand after inflation. parent must be non-null whenever attachToParent is true,
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoPageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error path below the block knows which
    // view was missing.
    int id;
    // The labeled block works as a forward jump: any break skips the constructor call and lands on
    // the error path. The lookup order decides which ID is reported. For example, if both app_bar
    // and bSave are absent, only app_bar is named.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the children of rootView and returns null when none carries the
      // ID. Its generic result is assigned to the declared type, so a view of another class under
      // this ID fails with ClassCastException rather than a null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bSave;
      TranslatedText bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.country_desc;
      ColoredText countryDesc = ViewBindings.findChildViewById(rootView, id);
      if (countryDesc == null) {
        break missingId;
      }

      id = R.id.delete;
      TapMaterialButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_thumbnail_text;
      ColoredText editThumbnailText = ViewBindings.findChildViewById(rootView, id);
      if (editThumbnailText == null) {
        break missingId;
      }

      id = R.id.end_txt;
      ColoredText endTxt = ViewBindings.findChildViewById(rootView, id);
      if (endTxt == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TitleTextEdit etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TitleTextEdit etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivCarat;
      ImageView ivCarat = ViewBindings.findChildViewById(rootView, id);
      if (ivCarat == null) {
        break missingId;
      }

      id = R.id.ivMarketFlag;
      ImageView ivMarketFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketFlag == null) {
        break missingId;
      }

      id = R.id.llAdvancedOptionsContainer;
      LinearLayout llAdvancedOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdvancedOptionsContainer == null) {
        break missingId;
      }

      id = R.id.llTeamMediaContainer;
      LinearLayout llTeamMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTeamMediaContainer == null) {
        break missingId;
      }

      // No lookup here, because the root itself is this view and is cast directly. A root that is
      // not a RelativeLayout throws ClassCastException at this point, and id still holds the
      // previous, successfully found value.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.msllTagsContainer;
      MultiStackLinearLayout msllTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (msllTagsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlAdvancedContainer;
      RelativeLayout rlAdvancedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdvancedContainer == null) {
        break missingId;
      }

      id = R.id.rlMarketContainer;
      RelativeLayout rlMarketContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMarketContainer == null) {
        break missingId;
      }

      id = R.id.rlShareWithWithTeamContainer;
      RelativeLayout rlShareWithWithTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShareWithWithTeamContainer == null) {
        break missingId;
      }

      id = R.id.scrubberView;
      ScrubView scrubberView = ViewBindings.findChildViewById(rootView, id);
      if (scrubberView == null) {
        break missingId;
      }

      // The field name differs from the layout ID share_with_team_switch. Renaming either one must
      // keep this mapping in step.
      id = R.id.share_with_team_switch;
      PaintedSwitch shareWithTeamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareWithTeamSwitch == null) {
        break missingId;
      }

      id = R.id.shareWithWithTeamSeparator;
      View shareWithWithTeamSeparator = ViewBindings.findChildViewById(rootView, id);
      if (shareWithWithTeamSeparator == null) {
        break missingId;
      }

      id = R.id.start_txt;
      ColoredText startTxt = ViewBindings.findChildViewById(rootView, id);
      if (startTxt == null) {
        break missingId;
      }

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.thumbnail_img_card_view;
      CardView thumbnailImgCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImgCardView == null) {
        break missingId;
      }

      id = R.id.thumbnail_panel;
      LinearLayout thumbnailPanel = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPanel == null) {
        break missingId;
      }

      id = R.id.thumbnail_placeholder;
      ImageView thumbnailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPlaceholder == null) {
        break missingId;
      }

      id = R.id.thumbnail_separator;
      View thumbnailSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSeparator == null) {
        break missingId;
      }

      id = R.id.timeline_card_view;
      CardView timelineCardView = ViewBindings.findChildViewById(rootView, id);
      if (timelineCardView == null) {
        break missingId;
      }

      id = R.id.timeline_panel;
      ConstraintLayout timelinePanel = ViewBindings.findChildViewById(rootView, id);
      if (timelinePanel == null) {
        break missingId;
      }

      // The ID here is timelineView and the next is tvDescriptionLabel. Nearby entries mix
      // camelCase and snake_case IDs, so each must match the layout exactly.
      id = R.id.timelineView;
      TimeLineView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      ColoredText tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      ColoredText tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      ColoredText tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      // This is the last required view. Getting past this check means all lookups succeeded.
      id = R.id.upload_thumbnail_text;
      ColoredText uploadThumbnailText = ViewBindings.findChildViewById(rootView, id);
      if (uploadThumbnailText == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and mainContent are the same
      // object. The arguments must follow the constructor's parameter order exactly, since many
      // share a type: a swapped pair of ColoredText values would compile but bind the wrong views.
      return new FragmentInfoPageBinding((RelativeLayout) rootView, appBar, bSave, countryDesc,
          delete, editThumbnailText, endTxt, etDescription, etTitle, ivCarat, ivMarketFlag,
          llAdvancedOptionsContainer, llTeamMediaContainer, mainContent, mainToolbar,
          msllTagsContainer, progress, rlAdvancedContainer, rlMarketContainer,
          rlShareWithWithTeamContainer, scrubberView, shareWithTeamSwitch,
          shareWithWithTeamSeparator, startTxt, thumbnailImg, thumbnailImgCardView, thumbnailPanel,
          thumbnailPlaceholder, thumbnailSeparator, timelineCardView, timelinePanel, timelineView,
          tvDescriptionLabel, tvLanguage, tvMarket, uploadThumbnailText);
    }
    // Reached only after a break. getResourceName gives the package:type/entry form, such as
    // ...:id/start_txt for a missing start text, rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once with the name of the first missing view, so no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
