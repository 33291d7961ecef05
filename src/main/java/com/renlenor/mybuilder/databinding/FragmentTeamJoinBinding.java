/*
 * Binds fragment_team_join to typed fields for a join TextView, a team-code EditText, a nested
 * LinearLayout panel, a toolbar and a RecyclerView. inflate creates the tree and passes its root
 * to bind. bind checks the five children in order and either returns the holder or throws
 * NullPointerException naming the first missing ID. The holder keeps only final view references
 * from that one tree.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_team_join.
 */
public final class FragmentTeamJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bJoin;

  @NonNull
  public final EditText etEnterTeamCode;

  @NonNull
  public final LinearLayout joinTeamPanel;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentTeamJoinBinding(@NonNull LinearLayout rootView, @NonNull TextView bJoin, @NonNull EditText etEnterTeamCode, @NonNull LinearLayout joinTeamPanel, @NonNull Toolbar mainToolbar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.bJoin = bJoin;
    this.etEnterTeamCode = etEnterTeamCode;
    this.joinTeamPanel = joinTeamPanel;
    this.mainToolbar = mainToolbar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent only lends layout params, and attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_team_join, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamJoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // b_join is checked first; if it and recyclerview are both missing, only b_join is reported.
      id = R.id.b_join;
      TextView bJoin = ViewBindings.findChildViewById(rootView, id);
      if (bJoin == null) {
        break missingId;
      }

      id = R.id.et_enter_team_code;
      EditText etEnterTeamCode = ViewBindings.findChildViewById(rootView, id);
      if (etEnterTeamCode == null) {
        break missingId;
      }

      id = R.id.join_team_panel;
      LinearLayout joinTeamPanel = ViewBindings.findChildViewById(rootView, id);
      if (joinTeamPanel == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentTeamJoinBinding((LinearLayout) rootView, bJoin, etEnterTeamCode, joinTeamPanel, mainToolbar, recyclerview);
    }
    // For example, if only main_toolbar is missing, three lookups pass, id is R.id.main_toolbar,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
