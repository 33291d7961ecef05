/*
 * Gives typed access to the nineteen views of the reminder configuration screen: fields named for
 * a title field with its label and counter, start and end date rows, an hour label, seven day
 * toggles, a delete button and a toolbar. inflate produces the layout, optionally attaches it to
 * parent and passes the root to bind. bind searches the root's children for each ID in turn and
 * builds the binding only once all nineteen are found; the first miss aborts with a
 * NullPointerException naming that ID's resource.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * Holds typed references to the views of R.layout.activity_reminders_config, whose root must be a
 * LinearLayout.
 */
public final class ActivityRemindersConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * deleteBtn is typed as the project's TapMaterialButton rather than a platform button, so its
   * lookup and field use that class.
   */
  @NonNull
  public final TapMaterialButton deleteBtn;

  /**
   * The seven day toggles are separate fields, not an array, so code that walks the week must list
   * them itself; they are declared alphabetically, not in week order.
   */
  @NonNull
  public final ToggleButton fridayBtn;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ToggleButton mondayBtn;

  /**
   * The end-date and start-date rows each bind three views: a LinearLayout panel, an ImageView and
   * a TextView; the ImageView keeps that type even though its name ends in Btn.
   */
  @NonNull
  public final ImageView reminderEndDateBtn;

  @NonNull
  public final LinearLayout reminderEndDatePanel;

  @NonNull
  public final TextView reminderEndDateTv;

  @NonNull
  public final TextView reminderHourTv;

  @NonNull
  public final ImageView reminderStartDateBtn;

  @NonNull
  public final LinearLayout reminderStartDatePanel;

  @NonNull
  public final TextView reminderStartDateTv;

  @NonNull
  public final TextView reminderTitleCountTv;

  /**
   * The only EditText in this binding; reminderTitleCountTv and reminderTitleLabelTv are plain
   * TextViews.
   */
  @NonNull
  public final EditText reminderTitleEt;

  @NonNull
  public final TextView reminderTitleLabelTv;

  @NonNull
  public final ToggleButton saturdayBtn;

  @NonNull
  public final ToggleButton sundayBtn;

  @NonNull
  public final ToggleButton thursdayBtn;

  @NonNull
  public final ToggleButton tuesdayBtn;

  @NonNull
  public final ToggleButton wednesdayBtn;

  /**
   * Arguments follow the alphabetical field order, so a call must pass the day toggles in that
   * order too, not in week order; the toggles all share one type, so a swap would still compile.
   */
  private ActivityRemindersConfigBinding(@NonNull LinearLayout rootView, @NonNull TapMaterialButton deleteBtn, @NonNull ToggleButton fridayBtn, @NonNull Toolbar mainToolbar, @NonNull ToggleButton mondayBtn, @NonNull ImageView reminderEndDateBtn, @NonNull LinearLayout reminderEndDatePanel, @NonNull TextView reminderEndDateTv, @NonNull TextView reminderHourTv, @NonNull ImageView reminderStartDateBtn, @NonNull LinearLayout reminderStartDatePanel, @NonNull TextView reminderStartDateTv, @NonNull TextView reminderTitleCountTv, @NonNull EditText reminderTitleEt, @NonNull TextView reminderTitleLabelTv, @NonNull ToggleButton saturdayBtn, @NonNull ToggleButton sundayBtn, @NonNull ToggleButton thursdayBtn, @NonNull ToggleButton tuesdayBtn, @NonNull ToggleButton wednesdayBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.fridayBtn = fridayBtn;
    this.mainToolbar = mainToolbar;
    this.mondayBtn = mondayBtn;
    this.reminderEndDateBtn = reminderEndDateBtn;
    this.reminderEndDatePanel = reminderEndDatePanel;
    this.reminderEndDateTv = reminderEndDateTv;
    this.reminderHourTv = reminderHourTv;
    this.reminderStartDateBtn = reminderStartDateBtn;
    this.reminderStartDatePanel = reminderStartDatePanel;
    this.reminderStartDateTv = reminderStartDateTv;
    this.reminderTitleCountTv = reminderTitleCountTv;
    this.reminderTitleEt = reminderTitleEt;
    this.reminderTitleLabelTv = reminderTitleLabelTv;
    this.saturdayBtn = saturdayBtn;
    this.sundayBtn = sundayBtn;
    this.thursdayBtn = thursdayBtn;
    this.tuesdayBtn = tuesdayBtn;
    this.wednesdayBtn = wednesdayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindersConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindersConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so parent serves only for layout parameters; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reminders_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindersConfigBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when the block is left early it holds the ID that
    // failed.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID: with both monday_btn and wednesday_btn absent,
      // the message names monday_btn, the fourth lookup, and wednesday_btn is never tried.
      id = R.id.delete_btn;
      // findChildViewById looks only below the root and returns null when the root is not a
      // ViewGroup, so such a root is reported as a missing delete_btn.
      TapMaterialButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.friday_btn;
      ToggleButton fridayBtn = ViewBindings.findChildViewById(rootView, id);
      if (fridayBtn == null) {
        break missingId;
      }

      // main_toolbar falls between the friday and monday toggles because lookups follow ID order,
      // so the toolbar check is the third.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.monday_btn;
      ToggleButton mondayBtn = ViewBindings.findChildViewById(rootView, id);
      if (mondayBtn == null) {
        break missingId;
      }

      id = R.id.reminder_end_date_btn;
      ImageView reminderEndDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (reminderEndDateBtn == null) {
        break missingId;
      }

      id = R.id.reminder_end_date_panel;
      LinearLayout reminderEndDatePanel = ViewBindings.findChildViewById(rootView, id);
      if (reminderEndDatePanel == null) {
        break missingId;
      }

      id = R.id.reminder_end_date_tv;
      TextView reminderEndDateTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderEndDateTv == null) {
        break missingId;
      }

      id = R.id.reminder_hour_tv;
      TextView reminderHourTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderHourTv == null) {
        break missingId;
      }

      id = R.id.reminder_start_date_btn;
      ImageView reminderStartDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (reminderStartDateBtn == null) {
        break missingId;
      }

      id = R.id.reminder_start_date_panel;
      LinearLayout reminderStartDatePanel = ViewBindings.findChildViewById(rootView, id);
      if (reminderStartDatePanel == null) {
        break missingId;
      }

      id = R.id.reminder_start_date_tv;
      TextView reminderStartDateTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderStartDateTv == null) {
        break missingId;
      }

      id = R.id.reminder_title_count_tv;
      TextView reminderTitleCountTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleCountTv == null) {
        break missingId;
      }

      id = R.id.reminder_title_et;
      EditText reminderTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleEt == null) {
        break missingId;
      }

      id = R.id.reminder_title_label_tv;
      TextView reminderTitleLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleLabelTv == null) {
        break missingId;
      }

      id = R.id.saturday_btn;
      ToggleButton saturdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (saturdayBtn == null) {
        break missingId;
      }

      id = R.id.sunday_btn;
      ToggleButton sundayBtn = ViewBindings.findChildViewById(rootView, id);
      if (sundayBtn == null) {
        break missingId;
      }

      id = R.id.thursday_btn;
      ToggleButton thursdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (thursdayBtn == null) {
        break missingId;
      }

      id = R.id.tuesday_btn;
      ToggleButton tuesdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayBtn == null) {
        break missingId;
      }

      id = R.id.wednesday_btn;
      ToggleButton wednesdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nineteen lookups succeed; a ViewGroup of
      // another type fails here with ClassCastException.
      return new ActivityRemindersConfigBinding((LinearLayout) rootView, deleteBtn, fridayBtn, mainToolbar, mondayBtn, reminderEndDateBtn, reminderEndDatePanel, reminderEndDateTv, reminderHourTv, reminderStartDateBtn, reminderStartDatePanel, reminderStartDateTv, reminderTitleCountTv, reminderTitleEt, reminderTitleLabelTv, saturdayBtn, sundayBtn, thursdayBtn, tuesdayBtn, wednesdayBtn);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
