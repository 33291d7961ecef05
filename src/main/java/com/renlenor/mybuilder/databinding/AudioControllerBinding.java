/*
 * Binds a LinearLayout that holds three ImageView controls and the TextView musicSpeed. It is used
 * on its own through inflate, and also on an included subtree found by id in a larger layout, as
 * FragmentAudioplayerBinding does. In that case this bind runs partway through the outer bind. In
 * both uses bind requires all four ids beneath the given root.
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

/**
 * View binding for R.layout.audio_controller: the speed label and the rewind, play and
 * fast-forward controls of the full audio player.
 */
public final class AudioControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ffwdMedia;

  @NonNull
  public final TextView musicSpeed;

  @NonNull
  public final ImageView playMedia;

  @NonNull
  public final ImageView rwndMedia;

  private AudioControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ffwdMedia,
      @NonNull TextView musicSpeed, @NonNull ImageView playMedia, @NonNull ImageView rwndMedia) {
    this.rootView = rootView;
    this.ffwdMedia = ffwdMedia;
    this.musicSpeed = musicSpeed;
    this.playMedia = playMedia;
    this.rwndMedia = rwndMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ffwd_media, music_speed, play_media, rwnd_media, and the first null stops the
    // search. A root lacking both play_media and rwnd_media therefore reports only play_media.
    missingId: {
      id = R.id.ffwd_media;
      ImageView ffwdMedia = ViewBindings.findChildViewById(rootView, id);
      if (ffwdMedia == null) {
        break missingId;
      }

      id = R.id.music_speed;
      TextView musicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (musicSpeed == null) {
        break missingId;
      }

      id = R.id.play_media;
      ImageView playMedia = ViewBindings.findChildViewById(rootView, id);
      if (playMedia == null) {
        break missingId;
      }

      id = R.id.rwnd_media;
      ImageView rwndMedia = ViewBindings.findChildViewById(rootView, id);
      if (rwndMedia == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. When FragmentAudioplayerBinding calls this, the
      // included view with id audio_controller must itself be a LinearLayout.
      return new AudioControllerBinding((LinearLayout) rootView, ffwdMedia, musicSpeed, playMedia,
          rwndMedia);
    }
    // getResourceName turns the stored integer id back into its name for the message, so the
    // missing child is named, not the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
