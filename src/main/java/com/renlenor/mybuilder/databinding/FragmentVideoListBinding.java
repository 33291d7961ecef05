/*
 * Holds typed references to the views of the fragment_video_list layout, so callers need not look
 * each one up by id. A binding comes either from inflate, which inflates the layout resource and
 * may add it to a parent, or from bind on a view that is already inflated. Both paths end in bind,
 * which finds every required child and hands them all to the private constructor. The result is
 * never partly filled: bind either returns a binding whose fields are all set, or throws.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.add_video.AutoFitTextureView;
import com.renlenor.mybuilder.ui.widgets.ColoredText;
import com.renlenor.mybuilder.ui.widgets.StyledRelativeLayout;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TitleTextEdit;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentVideoListBinding implements ViewBinding {
  /**
   * Top of the inflated layout; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout cameraBackground;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TitleTextEdit etUrl;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llUrlContainer;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final StyledRelativeLayout mediaLayout;

  @NonNull
  public final View permissionsDivider;

  @NonNull
  public final StyledRelativeLayout permissionsLayout;

  @NonNull
  public final TapMaterialButton settings;

  @NonNull
  public final ColoredText settingsDescription;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final TapMaterialButton settingsMedia;

  @NonNull
  public final ColoredText settingsMediaDescription;

  @NonNull
  public final TapMaterialButton settingsVideo;

  @NonNull
  public final ColoredText settingsVideoDescription;

  @NonNull
  public final AutoFitTextureView surface;

  @NonNull
  public final TranslatedText trim;

  @NonNull
  public final TapMaterialButton uploadFileButton;

  @NonNull
  public final StyledRelativeLayout videoLayout;

  @NonNull
  public final ColoredText videoTitle;

  private FragmentVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Barrier barrier,
      @NonNull FrameLayout cameraBackground, @NonNull ConstraintLayout contentLayout,
      @NonNull TitleTextEdit etUrl, @NonNull FrameLayout frame, @NonNull RecyclerView list,
      @NonNull LinearLayout llUrlContainer, @NonNull ConstraintLayout mainContent,
      @NonNull Toolbar mainToolbar, @NonNull StyledRelativeLayout mediaLayout,
      @NonNull View permissionsDivider, @NonNull StyledRelativeLayout permissionsLayout,
      @NonNull TapMaterialButton settings, @NonNull ColoredText settingsDescription,
      @NonNull ImageView settingsImage, @NonNull TapMaterialButton settingsMedia,
      @NonNull ColoredText settingsMediaDescription, @NonNull TapMaterialButton settingsVideo,
      @NonNull ColoredText settingsVideoDescription, @NonNull AutoFitTextureView surface,
      @NonNull TranslatedText trim, @NonNull TapMaterialButton uploadFileButton,
      @NonNull StyledRelativeLayout videoLayout, @NonNull ColoredText videoTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.cameraBackground = cameraBackground;
    this.contentLayout = contentLayout;
    this.etUrl = etUrl;
    this.frame = frame;
    this.list = list;
    this.llUrlContainer = llUrlContainer;
    this.mainContent = mainContent;
    this.mainToolbar = mainToolbar;
    this.mediaLayout = mediaLayout;
    this.permissionsDivider = permissionsDivider;
    this.permissionsLayout = permissionsLayout;
    this.settings = settings;
    this.settingsDescription = settingsDescription;
    this.settingsImage = settingsImage;
    this.settingsMedia = settingsMedia;
    this.settingsMediaDescription = settingsMediaDescription;
    this.settingsVideo = settingsVideo;
    this.settingsVideoDescription = settingsVideoDescription;
    this.surface = surface;
    this.trim = trim;
    this.uploadFileButton = uploadFileButton;
    this.videoLayout = videoLayout;
    this.videoTitle = videoTitle;
  }

  /**
   * Returns the view that bind received; mainContent holds the same reference.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and the
   * root is not attached anywhere.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, even when the caller asked to attach. The
    // parent is still passed so that the root gets layout params suited to it. Attaching happens
    // below, so root stays the inflated layout and not the parent that inflate would otherwise
    // return.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the view is added as the parent's
      // last child before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and falls through to the
    // throw below. Lookups run in a fixed order, so the first absent view is the one reported.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has this id. A view with this id but of another class fails the
      // assignment with ClassCastException instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.camera_background;
      FrameLayout cameraBackground = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackground == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etUrl;
      TitleTextEdit etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llUrlContainer;
      LinearLayout llUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUrlContainer == null) {
        break missingId;
      }

      // Assigned from rootView directly, with no id check; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.media_layout;
      StyledRelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.permissions_divider;
      // Typed as plain View, so a view of any class with this id is accepted.
      View permissionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDivider == null) {
        break missingId;
      }

      id = R.id.permissions_layout;
      StyledRelativeLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      TapMaterialButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_description;
      ColoredText settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.settings_image;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.settings_media;
      TapMaterialButton settingsMedia = ViewBindings.findChildViewById(rootView, id);
      if (settingsMedia == null) {
        break missingId;
      }

      id = R.id.settings_media_description;
      ColoredText settingsMediaDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsMediaDescription == null) {
        break missingId;
      }

      id = R.id.settings_video;
      TapMaterialButton settingsVideo = ViewBindings.findChildViewById(rootView, id);
      if (settingsVideo == null) {
        break missingId;
      }

      id = R.id.settings_video_description;
      ColoredText settingsVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsVideoDescription == null) {
        break missingId;
      }

      id = R.id.surface;
      AutoFitTextureView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.trim;
      TranslatedText trim = ViewBindings.findChildViewById(rootView, id);
      if (trim == null) {
        break missingId;
      }

      id = R.id.upload_file_button;
      TapMaterialButton uploadFileButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileButton == null) {
        break missingId;
      }

      id = R.id.video_layout;
      StyledRelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      ColoredText videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast repeats the one made for mainContent, so
      // one object fills both the root slot and the mainContent slot.
      return new FragmentVideoListBinding((ConstraintLayout) rootView, appBar, barrier,
          cameraBackground, contentLayout, etUrl, frame, list, llUrlContainer, mainContent,
          mainToolbar, mediaLayout, permissionsDivider, permissionsLayout, settings,
          settingsDescription, settingsImage, settingsMedia, settingsMediaDescription,
          settingsVideo, settingsVideoDescription, surface, trim, uploadFileButton, videoLayout,
          videoTitle);
    }
    // id still holds the value set just before the lookup that failed. For example, if frame is
    // absent, id is R.id.frame and the message ends with its resource name, in the form
    // package:id/frame.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the absent view can be traced to its entry in the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
