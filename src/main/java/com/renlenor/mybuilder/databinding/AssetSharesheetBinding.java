/*
 * Holds only the root View of its layout, typed as a plain View, so bind does no cast and no child
 * lookup. inflate either attaches that root to a parent or leaves it detached, and the root is the
 * only view a caller can reach, through getRoot.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.asset_sharesheet, the share bar of the asset details. It holds no
 * children, so bind only wraps the root.
 */
public final class AssetSharesheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AssetSharesheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetSharesheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSharesheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.asset_sharesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetSharesheetBinding bind(@NonNull View rootView) {
    // This is bind's only check. A null root throws at once, since the annotation is not enforced
    // at run time and no later lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AssetSharesheetBinding(rootView);
  }
}
