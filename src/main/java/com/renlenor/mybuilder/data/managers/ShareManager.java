/*
 * Fetches the share account type on an IO thread and hands the result to the responder on the main
 * thread; a failure only shows the error's message in a short toast.
 */
package com.renlenor.mybuilder.data.managers;

import android.content.Context;
import android.widget.Toast;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.data.AccountResponder;
import com.renlenor.mybuilder.enums.ShareAccountType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Asks the API what kind of account the user shares media with. */
public class ShareManager {
    public void getShareAccountType(Context context, AccountResponder responder) {
        // A missing "account_type" passes null to ShareAccountType.fromValue and a missing
        // "shares" count becomes 0, so the responder is still called when the JSON omits either
        // field.
        App.getApiManager().getApiService().getAccountType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> responder.onGetAccountTypeComplete(
                                ShareAccountType.fromValue(result.has("account_type") ? result.get("account_type").getAsString() : null),
                                result.has("shares") ? result.get("shares").getAsInt() : 0),
                        e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
