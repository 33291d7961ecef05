/*
 * Builds the app's alert dialogs in two ways. As a DialogFragment, it takes its title, message and
 * single button label from its arguments Bundle. Its static factories instead return a created but
 * unshown AlertDialog, which the caller must show. Every string resource the factories use passes
 * through t. Most factories share two helpers: notice gives a lone OK button with no listener,
 * while confirm wires one caller listener to both a positive and a Cancel button.
 */
package com.renlenor.mybuilder.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.data.managers.LocalizationManager;
import com.renlenor.mybuilder.features.drips_campaign.interfaces.NoticeDialogListener;

/**
 * The app's confirmation and notice dialogs. As a fragment it shows the "extra_title",
 * "extra_message" and "extra_neg_button" of its arguments; the static builders make the others.
 */
public class ConfirmationDialog extends DialogFragment {
    /**
     * Set only by newInstance and kept outside the arguments Bundle; the button handler checks it
     * for null, so a dialog without one just closes.
     */
    private NoticeDialogListener listener;

    public static ConfirmationDialog newInstance(NoticeDialogListener listener, Bundle args) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.listener = listener;
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle stands in, so title and message come out null and the
        // button falls back to the translated okay text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A missing extra_neg_button, as in dialogNoContact, makes the only button read the
        // translated okay string.
        String negative = args.getString("extra_neg_button");
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("extra_title"))
                .setMessage(args.getString("extra_message"))
                .setNegativeButton(negative != null ? negative : t(requireContext(), R.string.okay), (d, w) -> {
                    if (listener != null) listener.onDialogNegativeClick();
                })
                .create();
    }

    /**
     * Looks up the resource in the given context's resources and returns what
     * LocalizationManager.translate makes of that text.
     */
    private static String t(Context context, int res) {
        return LocalizationManager.translate(context.getString(res));
    }

    /**
     * Both ids are translated here and handed to showGenericDialog, so the dialog has one OK
     * button that only dismisses.
     */
    private static AlertDialog notice(Context context, int title, int message) {
        return showGenericDialog(context, t(context, title), t(context, message));
    }

    /**
     * Title and positive label are resource ids translated here, but message is already text and
     * is shown as given. The one listener hears both buttons and tells them apart by its which
     * argument, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private static AlertDialog confirm(Context context, int title, String message, int positive,
                                       DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(t(context, title)).setMessage(message)
                .setPositiveButton(t(context, positive), listener)
                .setNegativeButton(t(context, R.string.cancel), listener).create();
    }

    public static AlertDialog contactsPermissionsRationale(Context context) {
        return notice(context, R.string.permissions_required, R.string.contacts_permission_rationale);
    }

    public static AlertDialog contactsPermissionsNeverRationale(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.permissions_required, t(context, R.string.contacts_permission_settings),
                R.string.settings, listener);
    }

    public static AlertDialog contactsDataPrivacy(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.default_data, t(context, R.string.policy_data_text), R.string.agree, listener);
    }

    public static AlertDialog contactsNotNow(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.not_now, t(context, R.string.contacts_not_now_description), R.string.not_now, listener);
    }

    /** shareAction 1 asks for a mobile phone, 2 for an email, any other for the missing info in general. */
    public static AlertDialog contactMissingInfo(Context context, int shareAction, DialogInterface.OnClickListener listener) {
        // For example shareAction 0 or 3 both fall through to missing_info_description; whichever
        // message is picked, the listener hears Edit as positive and Cancel as negative.
        int message = shareAction == 1 ? R.string.missing_phone : shareAction == 2 ? R.string.missing_email : R.string.missing_info_description;
        return confirm(context, R.string.missing_info, t(context, message), R.string.edit, listener);
    }

    /** As above; without edit (false) it only tells what is missing. */
    public static AlertDialog contactMissingInfo(Context context, int shareAction, DialogInterface.OnClickListener listener, boolean edit) {
        // With edit true the result is the same dialog as the three-argument overload; with false
        // the listener is never attached, because notice takes none.
        if (edit) return contactMissingInfo(context, shareAction, listener);
        int message = shareAction == 1 ? R.string.missing_phone : shareAction == 2 ? R.string.missing_email : R.string.missing_info_description;
        return notice(context, R.string.missing_info, message);
    }

    public static AlertDialog contactMissingInfoFilter(Context context, int shareAction, DialogInterface.OnClickListener listener) {
        return contactMissingInfo(context, shareAction, listener);
    }

    public static AlertDialog incorrectCountry(Context context) {
        // This and the next two error notices share the translated error title and differ only in
        // their message resource.
        return notice(context, R.string.error, R.string.incorrect_country);
    }

    public static AlertDialog identicalAddress(Context context) {
        return notice(context, R.string.error, R.string.identical_address);
    }

    public static AlertDialog contactAlreadyAdded(Context context) {
        return notice(context, R.string.error, R.string.contact_already_added);
    }

    public static AlertDialog verifyAddressError(Context context, String message, DialogInterface.OnClickListener listener) {
        // The caller's message is shown untranslated, since confirm only translates the title and
        // the Edit and Cancel labels.
        return confirm(context, R.string.error, message, R.string.edit, listener);
    }

    /** The contact of a link is not on this device: its button leaves. */
    public static ConfirmationDialog dialogNoContact(Context context, NoticeDialogListener listener) {
        // No extra_neg_button is put in, so the single button reads the translated okay text.
        Bundle args = new Bundle();
        args.putString("extra_title", t(context, R.string.contact_title));
        args.putString("extra_message", t(context, R.string.contact_not_found));
        ConfirmationDialog dialog = newInstance(listener, args);
        // Back presses and taps outside do not cancel it, so leaving needs the button, which
        // reaches listener.onDialogNegativeClick.
        dialog.setCancelable(false);
        return dialog;
    }

    // settings
    public static AlertDialog deleteAccountConfirmation(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.delete_account_full, t(context, R.string.delete_account_confirm), R.string.delete_account_full, listener);
    }

    /** Asks for the password in the dialog's own field, R.id.delete_password. */
    public static AlertDialog deleteAccountConfirmationWithPassword(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = confirm(context, R.string.delete_account_full, t(context, R.string.delete_password_enter), R.string.delete_account_full, listener);
        // The field is built in code and given R.id.delete_password so the listener can look it up
        // on the dialog by that id when a button is pressed.
        android.widget.EditText password = new android.widget.EditText(context);
        password.setId(R.id.delete_password);
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The view has to be set before the dialog is shown, which holds because this method only
        // creates the dialog.
        dialog.setView(password);
        return dialog;
    }

    /**
     * Each of the three sync confirmations pairs a translated OK with Cancel, both heard by the
     * listener.
     */
    public static AlertDialog confirmContactsAll(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.contacts_sync_all, t(context, R.string.contacts_sync_all_confirm), R.string.okay, listener);
    }

    public static AlertDialog confirmContactsSelect(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.contacts_sync_select, t(context, R.string.contacts_sync_select_confirm), R.string.okay, listener);
    }

    public static AlertDialog confirmContactsNone(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.contacts_sync_none, t(context, R.string.contacts_sync_none_confirm), R.string.okay, listener);
    }

    public static AlertDialog confirmSuccess(Context context, String message) {
        return showGenericDialog(context, t(context, R.string.success), message);
    }

    public static AlertDialog showLeaveTeamAlert(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.leave_team, t(context, R.string.leave_team_confirm), R.string.leave_team, listener);
    }

    public static AlertDialog showRequiredTeamCode(Context context) {
        return notice(context, R.string.team_code, R.string.team_code_required);
    }

    /** The company's sign-in is needed to show the business numbers: the positive button starts it. */
    public static AlertDialog showOauthAlert(Context context, DialogInterface.OnClickListener listener) {
        // The listener also hears Cancel, so it must check the button before starting the sign-in.
        return confirm(context, R.string.business_oauth_title, t(context, R.string.business_oauth_message),
                R.string.business_oauth_sign_in, listener);
    }

    // external contacts
    public static AlertDialog cantShipToAddress(Context context, String message) {
        return showGenericDialog(context, t(context, R.string.cant_ship_title), message);
    }

    public static AlertDialog showGenericDialog(Context context, String title, String message) {
        // Title and message are used as given with no translation; only the OK label goes through
        // t, and its null listener means pressing it just dismisses.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(t(context, R.string.okay), null).create();
    }

    /** The listener hears both buttons; the positive one sends to the unverified address. */
    public static AlertDialog showUnableVerifyAddressDialog(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.unable_verify_address_title, t(context, R.string.unable_verify_address_description),
                R.string.use_address, listener);
    }

    public static AlertDialog showMissingInformationExternalContact(Context context, String message) {
        return showGenericDialog(context, t(context, R.string.missing_info), message);
    }

    /** Only the delete button calls the listener. */
    public static AlertDialog confirmDeleteReminder(Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(t(context, R.string.delete_reminder))
                .setMessage(t(context, R.string.delete_reminder_confirm))
                .setPositiveButton(t(context, R.string.delete), listener)
                .setNegativeButton(t(context, R.string.cancel), null).create();
    }

    // media
    public static AlertDialog showVideoTooShort(Context context) {
        return notice(context, R.string.video_too_short, R.string.video_too_short_message);
    }

    public static AlertDialog confirmDiscardAddTool(Context context, int message, DialogInterface.OnClickListener listener) {
        // Here the message arrives as a resource id and is translated before confirm; title and
        // positive button both use discard.
        return confirm(context, R.string.discard, t(context, message), R.string.discard, listener);
    }

    /**
     * String.valueOf turns a null dripTitle into the text "null", while contactName goes to
     * replace directly and so must not be null. If the translated message read "CONTACT_NAME is in
     * DRIP_TITLE", the names A and B would give "A is in B".
     */
    public static AlertDialog dripAlreadyActive(Context context, String contactName, String dripTitle) {
        return showGenericDialog(context, t(context, R.string.drip_already_active),
                t(context, R.string.drip_already_active_message).replace("CONTACT_NAME", contactName).replace("DRIP_TITLE", String.valueOf(dripTitle)));
    }
}
