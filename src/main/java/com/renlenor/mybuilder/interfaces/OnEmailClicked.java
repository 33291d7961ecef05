package com.renlenor.mybuilder.interfaces;

/** Hears a tap on an email (or another one-line value) of a list. */
public interface OnEmailClicked {
    void onEmailClick(String email);
}
