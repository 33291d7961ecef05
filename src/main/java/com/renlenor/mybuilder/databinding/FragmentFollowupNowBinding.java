/*
 * Holds the views of the fragment_followup_now layout for data binding: one final reference for
 * each view with an ID and one bindable MessageMedia variable. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout's ID. The object
 * returned must be a concrete subclass, because this class is abstract, and that subclass supplies
 * setSelectedMedia. getSelectedMedia reads the protected field shared with it.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.pulse.models.MessageMedia;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public abstract class FragmentFollowupNowBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AccentedText bBrowse;

  @NonNull
  public final TranslatedText bCopy;

  @NonNull
  public final TranslatedText bEmail;

  @NonNull
  public final TapMaterialButton bMarkAsCompleted;

  @NonNull
  public final TranslatedText bRemove;

  @NonNull
  public final TranslatedText bSms;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CoordinatorLayout linearLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvAssetTitle;

  @NonNull
  public final TranslatedText tvBarTitle;

  @NonNull
  public final TranslatedText tvDescription;

  @NonNull
  public final TranslatedText tvFollowupDisabledDescription;

  @NonNull
  public final TranslatedText tvFollowupDisabledTitle;

  @NonNull
  public final TranslatedText tvHeader;

  @Bindable
  protected MessageMedia mSelectedMedia;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which must be constructed first. Each
   * view argument is stored unchanged in a final field, so the references cannot be swapped after
   * construction.
   */
  protected FragmentFollowupNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AccentedText bBrowse, TranslatedText bCopy, TranslatedText bEmail,
      TapMaterialButton bMarkAsCompleted, TranslatedText bRemove, TranslatedText bSms,
      EditText etMessage, ImageView ivImage, CoordinatorLayout linearLayout, Toolbar mainToolbar,
      RecyclerView rvMedia, TextView tvAssetTitle, TranslatedText tvBarTitle,
      TranslatedText tvDescription, TranslatedText tvFollowupDisabledDescription,
      TranslatedText tvFollowupDisabledTitle, TranslatedText tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bBrowse = bBrowse;
    this.bCopy = bCopy;
    this.bEmail = bEmail;
    this.bMarkAsCompleted = bMarkAsCompleted;
    this.bRemove = bRemove;
    this.bSms = bSms;
    this.etMessage = etMessage;
    this.ivImage = ivImage;
    this.linearLayout = linearLayout;
    this.mainToolbar = mainToolbar;
    this.rvMedia = rvMedia;
    this.tvAssetTitle = tvAssetTitle;
    this.tvBarTitle = tvBarTitle;
    this.tvDescription = tvDescription;
    this.tvFollowupDisabledDescription = tvFollowupDisabledDescription;
    this.tvFollowupDisabledTitle = tvFollowupDisabledTitle;
    this.tvHeader = tvHeader;
  }

  /**
   * Abstract, so how the new value reaches the field and the views is decided by the concrete
   * subclass. Null is an allowed argument.
   */
  public abstract void setSelectedMedia(@Nullable MessageMedia selectedMedia);

  @Nullable
  public MessageMedia getSelectedMedia() {
    return mSelectedMedia;
  }

  @NonNull
  public static FragmentFollowupNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form, with DataBindingUtil's default binding component
    // filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowupNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID is fixed here, so every inflate overload yields a binding for
    // fragment_followup_now only.
    return ViewDataBinding.<FragmentFollowupNowBinding>inflateInternal(inflater, R.layout.fragment_followup_now, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFollowupNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent and the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowupNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowupNowBinding>inflateInternal(inflater, R.layout.fragment_followup_now, null, false, component);
  }

  @NonNull
  public static FragmentFollowupNowBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated fragment_followup_now layout, because the
    // layout ID passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowupNowBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding, which is cast here. The cast depends on the
    // binding created for this layout ID being of this type.
    return (FragmentFollowupNowBinding)bind(component, view, R.layout.fragment_followup_now);
  }
}
