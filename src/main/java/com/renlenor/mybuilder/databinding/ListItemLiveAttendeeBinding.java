/*
 * Binds list_item_live_attendee. inflate creates the view tree, and bind looks up
 * ivAttendeeAvatar, tvAttendeeName, tvClicked and tvRefferedBy in that order, giving up at the
 * first one absent. It then reuses the RelativeLayout root as container, and the private
 * constructor stores every reference in public final fields.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Instances come only from inflate or bind because the constructor is private, and each instance
 * holds all of its views already resolved.
 */
public final class ListItemLiveAttendeeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivAttendeeAvatar;

  @NonNull
  public final TextView tvAttendeeName;

  @NonNull
  public final TextView tvClicked;

  @NonNull
  public final TextView tvRefferedBy;

  private ListItemLiveAttendeeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull ImageView ivAttendeeAvatar, @NonNull TextView tvAttendeeName, @NonNull TextView tvClicked, @NonNull TextView tvRefferedBy) {
    this.rootView = rootView;
    this.container = container;
    this.ivAttendeeAvatar = ivAttendeeAvatar;
    this.tvAttendeeName = tvAttendeeName;
    this.tvClicked = tvClicked;
    this.tvRefferedBy = tvRefferedBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root instead of parent, which bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_live_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveAttendeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAttendeeAvatar;
      ImageView ivAttendeeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAttendeeAvatar == null) {
        break missingId;
      }

      id = R.id.tvAttendeeName;
      TextView tvAttendeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendeeName == null) {
        break missingId;
      }

      id = R.id.tvClicked;
      TextView tvClicked = ViewBindings.findChildViewById(rootView, id);
      if (tvClicked == null) {
        break missingId;
      }

      id = R.id.tvRefferedBy;
      TextView tvRefferedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvRefferedBy == null) {
        break missingId;
      }

      // This cast runs only after all four children were found. A layout missing a child therefore
      // fails with NullPointerException before any ClassCastException from a root that is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ListItemLiveAttendeeBinding((RelativeLayout) rootView, container, ivAttendeeAvatar, tvAttendeeName, tvClicked, tvRefferedBy);
    }
    // For example, if ivAttendeeAvatar and tvAttendeeName exist but tvClicked does not, id is
    // R.id.tvClicked and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
