/*
 * Gives typed access to the video viewer's back button, player and control bar, built from
 * R.layout.fragment_videoviewer. inflate creates the tree and passes the root to bind. bind looks
 * up the children by ID in a fixed order and throws a NullPointerException naming the first
 * missing one.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_videoviewer. videoContainer and the root are the same
 * RelativeLayout, which is also the parent of videoControls.
 */
public final class FragmentVideoviewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final PlayerControlView videoControls;

  @NonNull
  public final PlayerView videoView;

  private FragmentVideoviewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull RelativeLayout videoContainer,
      @NonNull PlayerControlView videoControls, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.videoContainer = videoContainer;
    this.videoControls = videoControls;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoviewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent right after inflation, so parent must not
   * be null then. With false the caller must add the root itself.
   */
  @NonNull
  public static FragmentVideoviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_videoviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoviewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // videoContainer is the root itself, so it is taken by a cast instead of a lookup and cannot
      // be missing. The cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      // If the controls view is missing, the break happens here with id still set to
      // R.id.video_controls, and video_view is never searched.
      id = R.id.video_controls;
      PlayerControlView videoControls = ViewBindings.findChildViewById(rootView, id);
      if (videoControls == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentVideoviewerBinding((RelativeLayout) rootView, buttonBack, videoContainer,
          videoControls, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
