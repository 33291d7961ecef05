/*
 * Ties the btn_add_tool view of menu_main, a TranslatedText, to one holder with a LinearLayout
 * root. inflate creates the root and hands it to bind, which finds the single child or throws a
 * NullPointerException naming the missing ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.menu_main: the action of the media list's toolbar that adds a tool.
 */
public final class MenuMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText btnAddTool;

  private MenuMainBinding(@NonNull LinearLayout rootView, @NonNull TranslatedText btnAddTool) {
    this.rootView = rootView;
    this.btnAddTool = btnAddTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's own root for bind. The parent only
    // shapes layout params, and attaching through addView needs it to be non-null.
    View root = inflater.inflate(R.layout.menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With one lookup, the break can only ever report btn_add_tool.
      id = R.id.btn_add_tool;
      TranslatedText btnAddTool = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTool == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout.
      return new MenuMainBinding((LinearLayout) rootView, btnAddTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
