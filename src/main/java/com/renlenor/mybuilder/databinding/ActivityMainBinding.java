/*
 * View binding for the activity_main layout. Its root is kept as a plain View with no cast. bind()
 * requires bottom, mini_audio_controller, tabs and viewpager, and throws if one is absent.
 * mini_audio_controller is wrapped in its own nested binding. click_container, second_container
 * and second_container_overlay are looked up without checks and stored as null when absent, so
 * callers must null-check those three fields before use.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.BottomNavigation.BottomNavigationView;
import com.renlenor.mybuilder.ui.widgets.NonSwipableViewPager;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class, so bind() accepts any root type and getRoot() returns
   * it uncast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottom;

  /**
   * May be null: bind() stores whatever the lookup returns.
   */
  @Nullable
  public final View clickContainer;

  @NonNull
  public final MiniAudioControllerBinding miniAudioController;

  /**
   * May be null; bind() never checks it.
   */
  @Nullable
  public final FrameLayout secondContainer;

  /**
   * May be null, like secondContainer.
   */
  @Nullable
  public final FrameLayout secondContainerOverlay;

  @NonNull
  public final BottomNavigationView tabs;

  @NonNull
  public final NonSwipableViewPager viewpager;

  private ActivityMainBinding(@NonNull View rootView, @NonNull LinearLayout bottom,
      @Nullable View clickContainer, @NonNull MiniAudioControllerBinding miniAudioController,
      @Nullable FrameLayout secondContainer, @Nullable FrameLayout secondContainerOverlay,
      @NonNull BottomNavigationView tabs, @NonNull NonSwipableViewPager viewpager) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.clickContainer = clickContainer;
    this.miniAudioController = miniAudioController;
    this.secondContainer = secondContainer;
    this.secondContainerOverlay = secondContainerOverlay;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the checked lookups can break out. Each one sets id first, so the error path names the
    // view that failed.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // Optional in some layout variants
      View clickContainer = ViewBindings.findChildViewById(rootView, R.id.click_container);

      id = R.id.mini_audio_controller;
      View miniAudioController = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioController == null) {
        break missingId;
      }
      // The nested bind() runs its own checks on the included view and may throw before the
      // remaining views are looked up.
      MiniAudioControllerBinding binding_miniAudioController = MiniAudioControllerBinding.bind(miniAudioController);

      // The id is not written to id and this result is never tested, so a null here never reaches
      // the error path.
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, R.id.second_container);

      FrameLayout secondContainerOverlay = ViewBindings.findChildViewById(rootView, R.id.second_container_overlay);

      id = R.id.tabs;
      BottomNavigationView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View-typed field.
      return new ActivityMainBinding(rootView, bottom, clickContainer, binding_miniAudioController,
          secondContainer, secondContainerOverlay, tabs, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
