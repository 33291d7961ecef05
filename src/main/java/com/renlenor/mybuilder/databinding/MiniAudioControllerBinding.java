/*
 * Holds typed references to the views of the mini_audio_controller layout: its root container, a
 * play image, a seek bar, a stop image and a marquee subtitle. Both inflate overloads create the
 * layout detached, optionally add it to a parent, and pass the root to bind, which fetches each
 * child by ID in a fixed order. The holder is built only when all four children are found;
 * otherwise bind throws a NullPointerException carrying the resource name of the first ID that was
 * missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedImage;
import com.renlenor.mybuilder.ui.widgets.StyledLinearLayout;
import com.renlenor.mybuilder.ui.widgets.UnselectedMarquee;

public final class MiniAudioControllerBinding implements ViewBinding {
  @NonNull
  private final StyledLinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root for it instead of looking
   * it up.
   */
  @NonNull
  public final StyledLinearLayout miniPlayerContainer;

  @NonNull
  public final ImageView playMedia;

  @NonNull
  public final SeekBar scrubber;

  @NonNull
  public final AccentedImage stopMedia;

  @NonNull
  public final UnselectedMarquee subtitleText;

  private MiniAudioControllerBinding(@NonNull StyledLinearLayout rootView,
      @NonNull StyledLinearLayout miniPlayerContainer, @NonNull ImageView playMedia,
      @NonNull SeekBar scrubber, @NonNull AccentedImage stopMedia,
      @NonNull UnselectedMarquee subtitleText) {
    this.rootView = rootView;
    this.miniPlayerContainer = miniPlayerContainer;
    this.playMedia = playMedia;
    this.scrubber = scrubber;
    this.stopMedia = stopMedia;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public StyledLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniAudioControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniAudioControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root while still letting parent supply layout
    // parameters; attachment is then done by hand below.
    View root = inflater.inflate(R.layout.mini_audio_controller, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniAudioControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed, so only
    // a complete set of views reaches the return.
    missingId: {
      // A root that is not a StyledLinearLayout fails here with a ClassCastException before any
      // child lookup.
      StyledLinearLayout miniPlayerContainer = (StyledLinearLayout) rootView;

      id = R.id.play_media;
      ImageView playMedia = ViewBindings.findChildViewById(rootView, id);
      if (playMedia == null) {
        break missingId;
      }

      id = R.id.scrubber;
      SeekBar scrubber = ViewBindings.findChildViewById(rootView, id);
      if (scrubber == null) {
        break missingId;
      }

      id = R.id.stop_media;
      AccentedImage stopMedia = ViewBindings.findChildViewById(rootView, id);
      if (stopMedia == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      UnselectedMarquee subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new MiniAudioControllerBinding((StyledLinearLayout) rootView, miniPlayerContainer,
          playMedia, scrubber, stopMedia, subtitleText);
    }
    // getResourceName gives the full package:type/name form of the ID, so the message names the
    // layout child rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
