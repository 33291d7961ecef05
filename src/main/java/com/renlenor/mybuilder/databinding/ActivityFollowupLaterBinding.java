/*
 * View binding for the activity_followup_later layout, which has a CoordinatorLayout root.
 * inflate() builds the tree and passes it to bind(). bind() looks up fourteen required children by
 * id, one after another, and stops at the first one missing. The root itself is taken without a
 * lookup and exposed both through getRoot() and as linearLayout. A binding exists only when every
 * lookup succeeded, so each public field can be used without null checks. The fields mirror the
 * layout: a toolbar with a title and save view, date and time rows each with an icon, label and
 * value, and a delete button.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Constructed only by bind(), after each view has been found.
 */
public final class ActivityFollowupLaterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as TranslatedText, the same type as the label and value views, not as a button.
   */
  @NonNull
  public final TranslatedText actionSave;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed LinearLayout; the layout decides this type, and a different widget under this id would
   * fail the cast in findChildViewById.
   */
  @NonNull
  public final LinearLayout clDateTimeContainer;

  @NonNull
  public final TapMaterialButton deleteBtn;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivDate;

  /**
   * Same object as rootView, a CoordinatorLayout; bind() never looks it up by id.
   */
  @NonNull
  public final CoordinatorLayout linearLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout rlDateContainer;

  @NonNull
  public final RelativeLayout rlTimeContainer;

  @NonNull
  public final TranslatedText tvBarTitle;

  @NonNull
  public final TranslatedText tvDateLabel;

  @NonNull
  public final TranslatedText tvDateValue;

  @NonNull
  public final TranslatedText tvTimeLabel;

  @NonNull
  public final TranslatedText tvTimeValue;

  /**
   * Takes sixteen views in a fixed order, which the call at the end of bind() must match.
   */
  private ActivityFollowupLaterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TranslatedText actionSave, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout clDateTimeContainer, @NonNull TapMaterialButton deleteBtn,
      @NonNull ImageView ivClock, @NonNull ImageView ivDate,
      @NonNull CoordinatorLayout linearLayout, @NonNull Toolbar mainToolbar,
      @NonNull RelativeLayout rlDateContainer, @NonNull RelativeLayout rlTimeContainer,
      @NonNull TranslatedText tvBarTitle, @NonNull TranslatedText tvDateLabel,
      @NonNull TranslatedText tvDateValue, @NonNull TranslatedText tvTimeLabel,
      @NonNull TranslatedText tvTimeValue) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.appBar = appBar;
    this.clDateTimeContainer = clDateTimeContainer;
    this.deleteBtn = deleteBtn;
    this.ivClock = ivClock;
    this.ivDate = ivDate;
    this.linearLayout = linearLayout;
    this.mainToolbar = mainToolbar;
    this.rlDateContainer = rlDateContainer;
    this.rlTimeContainer = rlTimeContainer;
    this.tvBarTitle = tvBarTitle;
    this.tvDateLabel = tvDateLabel;
    this.tvDateValue = tvDateValue;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTimeValue = tvTimeValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowupLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowupLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_followup_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowupLaterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming that view, and the one
    // throw after the block reports it.
    missingId: {
      id = R.id.action_save;
      TranslatedText actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clDateTimeContainer;
      LinearLayout clDateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDateTimeContainer == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TapMaterialButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivDate;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      // The root cast needs no null check, since the root always exists. id still holds
      // R.id.ivDate here, but no break can occur on this step.
      CoordinatorLayout linearLayout = (CoordinatorLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rlDateContainer;
      RelativeLayout rlDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDateContainer == null) {
        break missingId;
      }

      id = R.id.rlTimeContainer;
      RelativeLayout rlTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeContainer == null) {
        break missingId;
      }

      id = R.id.tvBarTitle;
      TranslatedText tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TranslatedText tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      TranslatedText tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TranslatedText tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      TranslatedText tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // Five arguments share the TranslatedText type, so a swapped pair such as tvDateLabel and
      // tvDateValue would still compile but bind the wrong views.
      return new ActivityFollowupLaterBinding((CoordinatorLayout) rootView, actionSave, appBar,
          clDateTimeContainer, deleteBtn, ivClock, ivDate, linearLayout, mainToolbar,
          rlDateContainer, rlTimeContainer, tvBarTitle, tvDateLabel, tvDateValue, tvTimeLabel,
          tvTimeValue);
    }
    // Only the first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
