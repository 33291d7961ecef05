/*
 * Binds a LinearLayout root holding two RecyclerViews, a LinearLayout llEditor, an EditText, two
 * Buttons and an included toolbar. The toolbar is stored as a PartialFragmentActionsToolbarBinding
 * built from the included subtree, so its children are reached through that nested object. bind
 * finds the included view and binds it, then checks the remaining six ids, constructing the outer
 * object only when all are present.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_actions: the calls to action of a video, the editor of one
 * and the list of action types, under the actions toolbar.
 */
public final class FragmentActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by PartialFragmentActionsToolbarBinding.bind from the view found under
   * R.id.actions_toolbar.
   */
  @NonNull
  public final PartialFragmentActionsToolbarBinding actionsToolbar;

  @NonNull
  public final Button bAdd;

  @NonNull
  public final Button bRemove;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final RecyclerView rvInteractions;

  private FragmentActionsBinding(@NonNull LinearLayout rootView,
      @NonNull PartialFragmentActionsToolbarBinding actionsToolbar, @NonNull Button bAdd,
      @NonNull Button bRemove, @NonNull EditText etValue, @NonNull LinearLayout llEditor,
      @NonNull RecyclerView rvActions, @NonNull RecyclerView rvInteractions) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.bAdd = bAdd;
    this.bRemove = bRemove;
    this.etValue = etValue;
    this.llEditor = llEditor;
    this.rvActions = rvActions;
    this.rvInteractions = rvInteractions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions_toolbar;
      // The included view is fetched as a plain View and only null-checked here before being
      // handed to the nested bind.
      View actionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }
      // The nested bind runs before b_add and the later ids are looked up. Anything it throws
      // therefore surfaces first, ahead of a missing b_add.
      PartialFragmentActionsToolbarBinding binding_actionsToolbar = PartialFragmentActionsToolbarBinding.bind(actionsToolbar);

      id = R.id.b_add;
      Button bAdd = ViewBindings.findChildViewById(rootView, id);
      if (bAdd == null) {
        break missingId;
      }

      id = R.id.b_remove;
      Button bRemove = ViewBindings.findChildViewById(rootView, id);
      if (bRemove == null) {
        break missingId;
      }

      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.ll_editor;
      LinearLayout llEditor = ViewBindings.findChildViewById(rootView, id);
      if (llEditor == null) {
        break missingId;
      }

      id = R.id.rv_actions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rv_interactions;
      RecyclerView rvInteractions = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractions == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is what gets stored in actionsToolbar.
      return new FragmentActionsBinding((LinearLayout) rootView, binding_actionsToolbar, bAdd,
          bRemove, etValue, llEditor, rvActions, rvInteractions);
    }
    // If actions_toolbar itself is absent, id still holds R.id.actions_toolbar and the message
    // names it. An exception from inside the nested bind propagates directly and never reaches
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
