/*
 * Declares what the contact screen's presenter and view say to each other: the presenter loads,
 * deletes, hides and syncs a ContactDetail, and the view shows it, its missing information,
 * destination buttons, confirmations and errors.
 */
package com.renlenor.mybuilder.features.contacts.contracts;

import android.os.Bundle;

import com.renlenor.mybuilder.base.MvpPresenter;
import com.renlenor.mybuilder.base.MvpView;
import com.renlenor.mybuilder.data.remote.ContactDetail;

/** The contact screen: its view and its presenter. */
public interface ContactDetailContract {
    interface View extends MvpView {
        void updateUI(ContactDetail contactDetail);

        void initMissingInfo(ContactDetail contactDetail);

        void initDripButton();

        void showContactDeleted(String message);

        void showConfirmationDialog(Bundle b);

        void showError();

        void showDestinationButtons(boolean addDestinationButtonHot, boolean addDestinationButtonCold);

        void showMissingInfo(String contactId);
    }

    /**
     * Bound to this View type through MvpPresenter.
     */
    interface Presenter extends MvpPresenter<View> {
        void deleteContact(ContactDetail contact);

        ContactDetail getContact(String id);

        ContactDetail getContact();

        void initFirstContact();

        void openMap(String address);

        void onDripsCampaignsClick();

        void hideContact(boolean hide);

        void requestDrips();

        void checkUserDripsStatus();

        void fetchContact(String id);

        void updateRemoteContact(String contactId);

        /**
         * Overload that also takes a Runnable; the interface says nothing of when or on which
         * thread it runs.
         */
        void updateRemoteContact(String contactId, Runnable complete);
    }
}
