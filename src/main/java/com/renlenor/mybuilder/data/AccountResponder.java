package com.renlenor.mybuilder.data;

import com.renlenor.mybuilder.enums.ShareAccountType;

/** Told the user's account type and how many shares it has, once the API answered. */
public abstract class AccountResponder {
    public abstract void onGetAccountTypeComplete(ShareAccountType accountType, int shares);
}
