package com.renlenor.mybuilder.interfaces;

import android.widget.EditText;
import android.widget.Spinner;

/** What a time picker hands back to its host: its views to fill first, then the picked time. */
public interface OnTimePicked {
    /** hour is 1 to 12, partOfDay "AM" or "PM". */
    void onTimeSet(int hour, int minute, String partOfDay);

    /** Lets the host fill the picker's hour, minute (quarters) and AM/PM before it shows. */
    void onInit(Spinner minute, EditText etHour, Spinner partOfDay);
}
