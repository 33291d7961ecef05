package com.renlenor.mybuilder.interfaces;

/** Hears a tap on a phone number of a list, to call it or to text it. */
public interface OnPhoneClicked {
    void onPhoneClick(String number);

    void onMessageClick(String number);
}
