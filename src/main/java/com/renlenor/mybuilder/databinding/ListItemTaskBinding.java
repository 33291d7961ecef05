/*
 * Ties the seven views of list_item_task to typed fields, so callers reach them without looking
 * each one up by ID. Both inflate overloads end in bind. bind searches the root for every child
 * and builds the holder only when all of them are present; otherwise it throws a
 * NullPointerException naming the first ID it could not find. Once built, a holder's fields never
 * change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Holds the views of list_item_task.
 */
public final class ListItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final AccentedText tvFollowUp;

  @NonNull
  public final AccentedText tvFollowUpLater;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScheduleInfo;

  @NonNull
  public final TranslatedText tvStatus;

  /**
   * Private, so a holder can only come from bind, which has already checked that every argument
   * exists.
   */
  private ListItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvDescription, @NonNull AccentedText tvFollowUp,
      @NonNull AccentedText tvFollowUpLater, @NonNull TextView tvName,
      @NonNull TextView tvScheduleInfo, @NonNull TranslatedText tvStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvDescription = tvDescription;
    this.tvFollowUp = tvFollowUp;
    this.tvFollowUpLater = tvFollowUpLater;
    this.tvName = tvName;
    this.tvScheduleInfo = tvScheduleInfo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but never attaches, so the parent can supply layout params for the root
    // while the call still returns the root itself rather than the parent. Attaching, when asked,
    // happens through addView below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if both tvName and tvStatus were
    // absent, the message would name tvName, because it is searched earlier.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFollowUp;
      AccentedText tvFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUp == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLater;
      AccentedText tvFollowUpLater = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpLater == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvScheduleInfo;
      TextView tvScheduleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleInfo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TranslatedText tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new ListItemTaskBinding((LinearLayout) rootView, ivAvatar, tvDescription, tvFollowUp,
          tvFollowUpLater, tvName, tvScheduleInfo, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
