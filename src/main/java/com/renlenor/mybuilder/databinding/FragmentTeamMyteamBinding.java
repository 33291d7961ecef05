/*
 * Binds fragment_team_myteam to typed fields for two action TextViews, an ImageView, a
 * LinearLayout container, a toolbar and four value or label TextViews under a LinearLayout root.
 * The inflate overloads create the tree and hand the root to bind. bind looks up all nine children
 * by ID in declaration order and builds the holder only if every one is found; otherwise it throws
 * NullPointerException naming the first missing view. The holder stores final references and
 * nothing else.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_team_myteam.
 */
public final class FragmentTeamMyteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bEdit;

  @NonNull
  public final TextView bSendInvitation;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final LinearLayout llAnnouncementContainer;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView tvCodeValue;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelDesc;

  @NonNull
  public final TextView tvMembersValue;

  private FragmentTeamMyteamBinding(@NonNull LinearLayout rootView, @NonNull TextView bEdit, @NonNull TextView bSendInvitation, @NonNull ImageView ivLabel, @NonNull LinearLayout llAnnouncementContainer, @NonNull Toolbar mainToolbar, @NonNull TextView tvCodeValue, @NonNull TextView tvLabel, @NonNull TextView tvLabelDesc, @NonNull TextView tvMembersValue) {
    this.rootView = rootView;
    this.bEdit = bEdit;
    this.bSendInvitation = bSendInvitation;
    this.ivLabel = ivLabel;
    this.llAnnouncementContainer = llAnnouncementContainer;
    this.mainToolbar = mainToolbar;
    this.tvCodeValue = tvCodeValue;
    this.tvLabel = tvLabel;
    this.tvLabelDesc = tvLabelDesc;
    this.tvMembersValue = tvMembersValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamMyteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamMyteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is attached below and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_team_myteam, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamMyteamBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still names the view that was not found.
    int id;
    missingId: {
      // b_edit is checked first and tv_members_value last; with only tv_label_desc missing, seven
      // lookups pass and the error names tv_label_desc.
      id = R.id.b_edit;
      TextView bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.b_send_invitation;
      TextView bSendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (bSendInvitation == null) {
        break missingId;
      }

      id = R.id.iv_label;
      // A view under iv_label of another class throws ClassCastException at this assignment
      // instead of producing the missing-view error.
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ll_announcement_container;
      LinearLayout llAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tv_code_value;
      TextView tvCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_desc;
      TextView tvLabelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDesc == null) {
        break missingId;
      }

      id = R.id.tv_members_value;
      TextView tvMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersValue == null) {
        break missingId;
      }

      // All nine views were found; the LinearLayout cast throws ClassCastException for a root of
      // another type.
      return new FragmentTeamMyteamBinding((LinearLayout) rootView, bEdit, bSendInvitation, ivLabel, llAnnouncementContainer, mainToolbar, tvCodeValue, tvLabel, tvLabelDesc, tvMembersValue);
    }
    // getResourceName converts the failing ID into its full resource name, and itself throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
