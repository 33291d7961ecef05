/*
 * The constructor maps the layout's 18 views into an array, hands them to the superclass, and
 * marks the binding dirty. setSelectedMedia, or setVariable with the selectedMedia id, stores the
 * value, raises a dirty bit and asks for a rebind. executeBindings then takes and clears the bits
 * under the lock, and pushes the current media state into three views.
 */
package com.renlenor.mybuilder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.BR;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.pulse.FollowUpNowFragment;
import com.renlenor.mybuilder.features.pulse.models.MessageMedia;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * The binding of fragment_followup_now: selectedMedia sets the image (through the "url" binding
 * adapter) and the title, and shows them with the remove button only while a media is selected.
 */
public class FragmentFollowupNowBindingImpl extends FragmentFollowupNowBinding {
  /**
   * Maps view ids to slots in the array that mapBindings fills; slots 1 to 3 hold the three views
   * executeBindings changes, and slot 0 is cast to the CoordinatorLayout root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivImage, 1);
    sViewsWithIds.put(R.id.tvAssetTitle, 2);
    sViewsWithIds.put(R.id.bRemove, 3);
    sViewsWithIds.put(R.id.app_bar, 4);
    sViewsWithIds.put(R.id.bBrowse, 5);
    sViewsWithIds.put(R.id.bCopy, 6);
    sViewsWithIds.put(R.id.bEmail, 7);
    sViewsWithIds.put(R.id.bMarkAsCompleted, 8);
    sViewsWithIds.put(R.id.bSms, 9);
    sViewsWithIds.put(R.id.etMessage, 10);
    sViewsWithIds.put(R.id.main_toolbar, 11);
    sViewsWithIds.put(R.id.rvMedia, 12);
    sViewsWithIds.put(R.id.tvBarTitle, 13);
    sViewsWithIds.put(R.id.tvDescription, 14);
    sViewsWithIds.put(R.id.tvFollowupDisabledDescription, 15);
    sViewsWithIds.put(R.id.tvFollowupDisabledTitle, 16);
    sViewsWithIds.put(R.id.tvHeader, 17);
  }

  // dirty flag 0x1L: selectedMedia; 0x2L: the first binding
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentFollowupNowBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private FragmentFollowupNowBindingImpl(Object bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count, and casts each array slot to its view's type in the
    // superclass's parameter order.
    super(bindingComponent, root, 0,
        (AppBarLayout) bindings[4],
        (AccentedText) bindings[5],
        (TranslatedText) bindings[6],
        (TranslatedText) bindings[7],
        (TapMaterialButton) bindings[8],
        (TranslatedText) bindings[3],
        (TranslatedText) bindings[9],
        (EditText) bindings[10],
        (ImageView) bindings[1],
        (CoordinatorLayout) bindings[0],
        (Toolbar) bindings[11],
        (RecyclerView) bindings[12],
        (TextView) bindings[2],
        (TranslatedText) bindings[13],
        (TranslatedText) bindings[14],
        (TranslatedText) bindings[15],
        (TranslatedText) bindings[16],
        (TranslatedText) bindings[17]);
    // Sets the initial dirty bit, so the first executeBindings applies the state for a null
    // selectedMedia.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending selectedMedia bit is replaced; 0x2 alone still
      // passes the 0x3 mask in executeBindings, so a full pass follows.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any dirty bit remains, whether from construction or from a set, until
      // executeBindings clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any other id, so a caller can tell the variable is not part of this
    // layout.
    if (BR.selectedMedia == variableId) {
      setSelectedMedia((MessageMedia) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing here triggers a rebind.
    return false;
  }

  @Override
  public void setSelectedMedia(@Nullable MessageMedia SelectedMedia) {
    // The value is stored before the bit is set, so the pass that sees the bit also reads this
    // value.
    this.mSelectedMedia = SelectedMedia;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are read and cleared in one locked step; a set that arrives during the pass raises a
      // new bit and requests another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageMedia selectedMedia = mSelectedMedia;
    String selectedMediaUrl = null;
    String selectedMediaTitle = null;
    boolean selectedMediaJavaLangObjectNull = false;
    int selectedMediaJavaLangObjectNullViewGONEViewVISIBLE = 0;

    // The 0x3 mask covers both bits. Right after construction the flags are 0x2 and selectedMedia
    // is null, so visibility becomes GONE and url and title stay null.
    if ((dirtyFlags & 0x3L) != 0) {
      selectedMediaJavaLangObjectNull = (selectedMedia) == (null);
      selectedMediaJavaLangObjectNullViewGONEViewVISIBLE = ((selectedMediaJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
      if (selectedMedia != null) {
        selectedMediaUrl = selectedMedia.getUrl();
        selectedMediaTitle = selectedMedia.getTitle();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      this.bRemove.setVisibility(selectedMediaJavaLangObjectNullViewGONEViewVISIBLE);
      this.ivImage.setVisibility(selectedMediaJavaLangObjectNullViewGONEViewVISIBLE);
      FollowUpNowFragment.loadImage(this.ivImage, selectedMediaUrl);
      this.tvAssetTitle.setText(selectedMediaTitle);
      this.tvAssetTitle.setVisibility(selectedMediaJavaLangObjectNullViewGONEViewVISIBLE);
    }
  }
}
