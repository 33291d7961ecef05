/*
 * Binds the LinearLayout root of a player layout. It holds two ImageViews, a toolbar, a SeekBar
 * with start and finish TextViews, title and subtitle TextViews, a LinearLayout of top information
 * and the included controls. The controls are held as an AudioControllerBinding produced by that
 * class's bind on the included view, so this bind also depends on AudioControllerBinding's checks.
 * Ten ids are resolved in alphabetical order, and construction happens only after each one, and
 * the four inside the include, has been found.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_audioplayer, the full audio player screen. audioController is
 * the binding of the included controls.
 */
public final class FragmentAudioplayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assetImage;

  /**
   * This is a nested binding, not a View. Its four control fields are reached through it, and its
   * getRoot returns the included view found under R.id.audio_controller.
   */
  @NonNull
  public final AudioControllerBinding audioController;

  @NonNull
  public final LinearLayout audioTopInformation;

  @NonNull
  public final ImageView imageMini;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final SeekBar scrubCtrl;

  @NonNull
  public final TextView seekbarFinish;

  @NonNull
  public final TextView seekbarStart;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FragmentAudioplayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView assetImage,
      @NonNull AudioControllerBinding audioController, @NonNull LinearLayout audioTopInformation,
      @NonNull ImageView imageMini, @NonNull Toolbar mainToolbar, @NonNull SeekBar scrubCtrl,
      @NonNull TextView seekbarFinish, @NonNull TextView seekbarStart,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.assetImage = assetImage;
    this.audioController = audioController;
    this.audioTopInformation = audioTopInformation;
    this.imageMini = imageMini;
    this.mainToolbar = mainToolbar;
    this.scrubCtrl = scrubCtrl;
    this.seekbarFinish = seekbarFinish;
    this.seekbarStart = seekbarStart;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audioplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioplayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Worked case: a layout with asset_image and a complete include but no audio_top_information
    // leaves id at R.id.audio_top_information. The message names that entry, not any later absent
    // one such as title_text.
    missingId: {
      id = R.id.asset_image;
      ImageView assetImage = ViewBindings.findChildViewById(rootView, id);
      if (assetImage == null) {
        break missingId;
      }

      id = R.id.audio_controller;
      // The include is taken as a plain View. Only its presence is checked before
      // AudioControllerBinding.bind casts it to LinearLayout and searches it for ffwd_media,
      // music_speed, play_media and rwnd_media.
      View audioController = ViewBindings.findChildViewById(rootView, id);
      if (audioController == null) {
        break missingId;
      }
      // If the include lacks one of its four controls, AudioControllerBinding.bind throws its own
      // NullPointerException naming that child. This happens before audio_top_information or any
      // later id here is checked, and this method's missing-id path is bypassed.
      AudioControllerBinding binding_audioController = AudioControllerBinding.bind(audioController);

      id = R.id.audio_top_information;
      LinearLayout audioTopInformation = ViewBindings.findChildViewById(rootView, id);
      if (audioTopInformation == null) {
        break missingId;
      }

      id = R.id.image_mini;
      ImageView imageMini = ViewBindings.findChildViewById(rootView, id);
      if (imageMini == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.scrub_ctrl;
      // scrubCtrl is typed SeekBar, so a view under this id of another class throws
      // ClassCastException at the assignment.
      SeekBar scrubCtrl = ViewBindings.findChildViewById(rootView, id);
      if (scrubCtrl == null) {
        break missingId;
      }

      id = R.id.seekbar_finish;
      TextView seekbarFinish = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFinish == null) {
        break missingId;
      }

      id = R.id.seekbar_start;
      TextView seekbarStart = ViewBindings.findChildViewById(rootView, id);
      if (seekbarStart == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor. seekbarFinish comes before seekbarStart and
      // subtitleText before titleText, and since each pair shares a type, a swap would compile
      // silently.
      return new FragmentAudioplayerBinding((LinearLayout) rootView, assetImage,
          binding_audioController, audioTopInformation, imageMini, mainToolbar, scrubCtrl,
          seekbarFinish, seekbarStart, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
