/*
 * Binds the views of the fragment_rank_report layout into one object, so callers reach each child
 * through a typed field instead of repeated id lookups. Either inflate overload creates the layout
 * and hands its root to bind. bind looks up thirty-three children in a fixed order and passes
 * them, with the root cast to LinearLayout, to the private constructor. If any lookup comes back
 * null, bind throws instead of returning, so a returned binding always holds a non-null reference
 * in every field. getRoot gives back the same root the binding was built from.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Implements ViewBinding, whose contract here is getRoot; every other view is reached through the
 * public final fields, which cannot change once the constructor has run.
 */
public final class FragmentRankReportBinding implements ViewBinding {
  /**
   * Root of the tree the fields were found in; private and exposed only through getRoot, and typed
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field, starting with these six FrameLayout fields, holds the view that bind found
   * under the id of the same name.
   */
  @NonNull
  public final FrameLayout frameGvColorBar;

  @NonNull
  public final FrameLayout frameLeg1GvColorBar;

  @NonNull
  public final FrameLayout frameLeg2GvColorBar;

  @NonNull
  public final FrameLayout frameLeg3GvColorBar;

  @NonNull
  public final FrameLayout framePersonallySponsoredColorBar;

  @NonNull
  public final FrameLayout framePvColorBar;

  /**
   * The eight LinearLayout fields are looked up by id like every other child and are separate
   * references from rootView, which lives only in the private field.
   */
  @NonNull
  public final LinearLayout linearChartsParent;

  @NonNull
  public final LinearLayout linearLayoutFinished;

  @NonNull
  public final LinearLayout linearLayoutLoading;

  @NonNull
  public final LinearLayout linearLayoutSuccess;

  @NonNull
  public final LinearLayout linearPerson1ChartLayout;

  @NonNull
  public final LinearLayout linearPerson2ChartLayout;

  @NonNull
  public final LinearLayout linearPerson3ChartLayout;

  @NonNull
  public final LinearLayout linearPersonallySponsored;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Named spinnner as it stands; the field, the constructor parameter and the R.id entry all use
   * that spelling, so a rename must change the layout id as well as this code.
   */
  @NonNull
  public final Spinner spinnner;

  /**
   * The seventeen TextView fields follow; bind sets no text on them, so each shows whatever the
   * layout declares until a caller changes it.
   */
  @NonNull
  public final TextView txtLegDescription1;

  @NonNull
  public final TextView txtLegDescription2;

  @NonNull
  public final TextView txtLegDescription3;

  @NonNull
  public final TextView txtViewError;

  @NonNull
  public final TextView txtViewFootnote;

  @NonNull
  public final TextView txtViewGv;

  @NonNull
  public final TextView txtViewGvRequired;

  @NonNull
  public final TextView txtViewLeg1Gv;

  @NonNull
  public final TextView txtViewLeg1GvLabel;

  @NonNull
  public final TextView txtViewLeg2Gv;

  @NonNull
  public final TextView txtViewLeg2GvLabel;

  @NonNull
  public final TextView txtViewLeg3Gv;

  @NonNull
  public final TextView txtViewLeg3GvLabel;

  @NonNull
  public final TextView txtViewPersonallySponsored;

  @NonNull
  public final TextView txtViewPv;

  @NonNull
  public final TextView txtViewPvRequired;

  @NonNull
  public final TextView txtViewSubtitle;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so none
   * of its arguments is null; it stores them and does nothing else.
   */
  private FragmentRankReportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameGvColorBar, @NonNull FrameLayout frameLeg1GvColorBar,
      @NonNull FrameLayout frameLeg2GvColorBar, @NonNull FrameLayout frameLeg3GvColorBar,
      @NonNull FrameLayout framePersonallySponsoredColorBar,
      @NonNull FrameLayout framePvColorBar, @NonNull LinearLayout linearChartsParent,
      @NonNull LinearLayout linearLayoutFinished, @NonNull LinearLayout linearLayoutLoading,
      @NonNull LinearLayout linearLayoutSuccess, @NonNull LinearLayout linearPerson1ChartLayout,
      @NonNull LinearLayout linearPerson2ChartLayout,
      @NonNull LinearLayout linearPerson3ChartLayout,
      @NonNull LinearLayout linearPersonallySponsored, @NonNull ProgressBar progressBar,
      @NonNull Spinner spinnner, @NonNull TextView txtLegDescription1,
      @NonNull TextView txtLegDescription2, @NonNull TextView txtLegDescription3,
      @NonNull TextView txtViewError, @NonNull TextView txtViewFootnote,
      @NonNull TextView txtViewGv, @NonNull TextView txtViewGvRequired,
      @NonNull TextView txtViewLeg1Gv, @NonNull TextView txtViewLeg1GvLabel,
      @NonNull TextView txtViewLeg2Gv, @NonNull TextView txtViewLeg2GvLabel,
      @NonNull TextView txtViewLeg3Gv, @NonNull TextView txtViewLeg3GvLabel,
      @NonNull TextView txtViewPersonallySponsored, @NonNull TextView txtViewPv,
      @NonNull TextView txtViewPvRequired, @NonNull TextView txtViewSubtitle) {
    this.rootView = rootView;
    this.frameGvColorBar = frameGvColorBar;
    this.frameLeg1GvColorBar = frameLeg1GvColorBar;
    this.frameLeg2GvColorBar = frameLeg2GvColorBar;
    this.frameLeg3GvColorBar = frameLeg3GvColorBar;
    this.framePersonallySponsoredColorBar = framePersonallySponsoredColorBar;
    this.framePvColorBar = framePvColorBar;
    this.linearChartsParent = linearChartsParent;
    this.linearLayoutFinished = linearLayoutFinished;
    this.linearLayoutLoading = linearLayoutLoading;
    this.linearLayoutSuccess = linearLayoutSuccess;
    this.linearPerson1ChartLayout = linearPerson1ChartLayout;
    this.linearPerson2ChartLayout = linearPerson2ChartLayout;
    this.linearPerson3ChartLayout = linearPerson3ChartLayout;
    this.linearPersonallySponsored = linearPersonallySponsored;
    this.progressBar = progressBar;
    this.spinnner = spinnner;
    this.txtLegDescription1 = txtLegDescription1;
    this.txtLegDescription2 = txtLegDescription2;
    this.txtLegDescription3 = txtLegDescription3;
    this.txtViewError = txtViewError;
    this.txtViewFootnote = txtViewFootnote;
    this.txtViewGv = txtViewGv;
    this.txtViewGvRequired = txtViewGvRequired;
    this.txtViewLeg1Gv = txtViewLeg1Gv;
    this.txtViewLeg1GvLabel = txtViewLeg1GvLabel;
    this.txtViewLeg2Gv = txtViewLeg2Gv;
    this.txtViewLeg2GvLabel = txtViewLeg2GvLabel;
    this.txtViewLeg3Gv = txtViewLeg3Gv;
    this.txtViewLeg3GvLabel = txtViewLeg3GvLabel;
    this.txtViewPersonallySponsored = txtViewPersonallySponsored;
    this.txtViewPv = txtViewPv;
    this.txtViewPvRequired = txtViewPvRequired;
    this.txtViewSubtitle = txtViewSubtitle;
  }

  /**
   * Returns the exact root passed to bind, not a copy; for inflate results that is the newly
   * inflated layout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attach, so the root's own layout params from the
   * layout file get no parent to be resolved against.
   */
  @NonNull
  public static FragmentRankReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params during inflation; the root joins parent only when
   * attachToParent is true, and then through addView before binding.
   */
  @NonNull
  public static FragmentRankReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; attaching, when asked for, happens in the next
    // step instead.
    View root = inflater.inflate(R.layout.fragment_rank_report, parent, false);
    // With attachToParent true the root is added as the last child of parent, so parent must then
    // be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the root is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated root, for example one a caller inflated itself; it must be a
   * LinearLayout, or the cast at the return throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentRankReportBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its id.
    int id;
    // The label and the later local String share the name missingId without clashing, since Java
    // keeps labels and variables in separate namespaces; id always holds the id of the lookup in
    // progress, which is what the code after the block reports.
    missingId: {
      // Order matters for reporting: with both frameGvColorBar and txtViewError absent, the checks
      // stop here, so the exception names frameGvColorBar.
      id = R.id.frameGvColorBar;
      // findChildViewById returns the matching view cast to the variable's type, or null when none
      // has this id; a view with this id but an unrelated class throws ClassCastException at this
      // assignment rather than breaking out.
      FrameLayout frameGvColorBar = ViewBindings.findChildViewById(rootView, id);
      if (frameGvColorBar == null) {
        break missingId;
      }

      id = R.id.frameLeg1GvColorBar;
      FrameLayout frameLeg1GvColorBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLeg1GvColorBar == null) {
        break missingId;
      }

      id = R.id.frameLeg2GvColorBar;
      FrameLayout frameLeg2GvColorBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLeg2GvColorBar == null) {
        break missingId;
      }

      id = R.id.frameLeg3GvColorBar;
      FrameLayout frameLeg3GvColorBar = ViewBindings.findChildViewById(rootView, id);
      if (frameLeg3GvColorBar == null) {
        break missingId;
      }

      id = R.id.framePersonallySponsoredColorBar;
      FrameLayout framePersonallySponsoredColorBar = ViewBindings.findChildViewById(rootView, id);
      if (framePersonallySponsoredColorBar == null) {
        break missingId;
      }

      id = R.id.framePvColorBar;
      FrameLayout framePvColorBar = ViewBindings.findChildViewById(rootView, id);
      if (framePvColorBar == null) {
        break missingId;
      }

      id = R.id.linearChartsParent;
      LinearLayout linearChartsParent = ViewBindings.findChildViewById(rootView, id);
      if (linearChartsParent == null) {
        break missingId;
      }

      id = R.id.linearLayoutFinished;
      LinearLayout linearLayoutFinished = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFinished == null) {
        break missingId;
      }

      id = R.id.linearLayoutLoading;
      LinearLayout linearLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoading == null) {
        break missingId;
      }

      id = R.id.linearLayoutSuccess;
      LinearLayout linearLayoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSuccess == null) {
        break missingId;
      }

      id = R.id.linearPerson1ChartLayout;
      LinearLayout linearPerson1ChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearPerson1ChartLayout == null) {
        break missingId;
      }

      id = R.id.linearPerson2ChartLayout;
      LinearLayout linearPerson2ChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearPerson2ChartLayout == null) {
        break missingId;
      }

      id = R.id.linearPerson3ChartLayout;
      LinearLayout linearPerson3ChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearPerson3ChartLayout == null) {
        break missingId;
      }

      id = R.id.linearPersonallySponsored;
      LinearLayout linearPersonallySponsored = ViewBindings.findChildViewById(rootView, id);
      if (linearPersonallySponsored == null) {
        break missingId;
      }

      // A null result at any step, like this one for progressBar, skips every later lookup and the
      // return, and control resumes right after the block.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnner;
      Spinner spinnner = ViewBindings.findChildViewById(rootView, id);
      if (spinnner == null) {
        break missingId;
      }

      id = R.id.txtLegDescription1;
      TextView txtLegDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLegDescription1 == null) {
        break missingId;
      }

      id = R.id.txtLegDescription2;
      TextView txtLegDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLegDescription2 == null) {
        break missingId;
      }

      id = R.id.txtLegDescription3;
      TextView txtLegDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (txtLegDescription3 == null) {
        break missingId;
      }

      id = R.id.txtViewError;
      TextView txtViewError = ViewBindings.findChildViewById(rootView, id);
      if (txtViewError == null) {
        break missingId;
      }

      id = R.id.txtViewFootnote;
      TextView txtViewFootnote = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFootnote == null) {
        break missingId;
      }

      id = R.id.txtViewGv;
      TextView txtViewGv = ViewBindings.findChildViewById(rootView, id);
      if (txtViewGv == null) {
        break missingId;
      }

      id = R.id.txtViewGvRequired;
      TextView txtViewGvRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtViewGvRequired == null) {
        break missingId;
      }

      id = R.id.txtViewLeg1Gv;
      TextView txtViewLeg1Gv = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg1Gv == null) {
        break missingId;
      }

      id = R.id.txtViewLeg1GvLabel;
      TextView txtViewLeg1GvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg1GvLabel == null) {
        break missingId;
      }

      id = R.id.txtViewLeg2Gv;
      TextView txtViewLeg2Gv = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg2Gv == null) {
        break missingId;
      }

      id = R.id.txtViewLeg2GvLabel;
      TextView txtViewLeg2GvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg2GvLabel == null) {
        break missingId;
      }

      id = R.id.txtViewLeg3Gv;
      TextView txtViewLeg3Gv = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg3Gv == null) {
        break missingId;
      }

      id = R.id.txtViewLeg3GvLabel;
      TextView txtViewLeg3GvLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtViewLeg3GvLabel == null) {
        break missingId;
      }

      id = R.id.txtViewPersonallySponsored;
      TextView txtViewPersonallySponsored = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPersonallySponsored == null) {
        break missingId;
      }

      id = R.id.txtViewPv;
      TextView txtViewPv = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPv == null) {
        break missingId;
      }

      id = R.id.txtViewPvRequired;
      TextView txtViewPvRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPvRequired == null) {
        break missingId;
      }

      id = R.id.txtViewSubtitle;
      TextView txtViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSubtitle == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned non-null; the argument order must
      // match the constructor's parameter order exactly, since many neighbours share a type and a
      // swap would still compile.
      return new FragmentRankReportBinding((LinearLayout) rootView, frameGvColorBar,
          frameLeg1GvColorBar, frameLeg2GvColorBar, frameLeg3GvColorBar,
          framePersonallySponsoredColorBar, framePvColorBar, linearChartsParent,
          linearLayoutFinished, linearLayoutLoading, linearLayoutSuccess, linearPerson1ChartLayout,
          linearPerson2ChartLayout, linearPerson3ChartLayout, linearPersonallySponsored,
          progressBar, spinnner, txtLegDescription1, txtLegDescription2, txtLegDescription3,
          txtViewError, txtViewFootnote, txtViewGv, txtViewGvRequired, txtViewLeg1Gv,
          txtViewLeg1GvLabel, txtViewLeg2Gv, txtViewLeg2GvLabel, txtViewLeg3Gv, txtViewLeg3GvLabel,
          txtViewPersonallySponsored, txtViewPv, txtViewPvRequired, txtViewSubtitle);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that catches only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
