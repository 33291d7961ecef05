/*
 * Turns the fragment_notification_settings layout into an object of typed view references. inflate
 * loads the layout and hands its root to bind, which looks up eleven child views by id in a fixed
 * order and passes them with the root to the private constructor. The first id that finds no view
 * ends bind with a NullPointerException naming it, so a returned binding never holds a null view.
 * Callers then reach the root through getRoot and the children through the public final fields.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.PaintedSwitch;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the passed view to LinearLayout, so a root of
     * another class fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is set once, from a lookup in bind that has already been checked against
     * null.
     */
    @NonNull
    public final TranslatedText emailNotificationsIndicatorText;

    @NonNull
    public final LinearLayout emailNotificationsLineItem;

    @NonNull
    public final TranslatedText emailNotificationsText;

    @NonNull
    public final TranslatedText labelNotifications;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final RelativeLayout notificationsLineItem;

    @NonNull
    public final PaintedSwitch notificationsSwitch;

    @NonNull
    public final TranslatedText smsNotificationsIndicatorText;

    @NonNull
    public final TranslatedText smsNotificationsText;

    @NonNull
    public final TapMaterialButton testNotifications;

    @NonNull
    public final LinearLayout textNotificationsLineItem;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it stores the
     * references without checking them again.
     */
    private FragmentNotificationSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TranslatedText emailNotificationsIndicatorText,
            @NonNull LinearLayout emailNotificationsLineItem,
            @NonNull TranslatedText emailNotificationsText,
            @NonNull TranslatedText labelNotifications, @NonNull Toolbar mainToolbar,
            @NonNull RelativeLayout notificationsLineItem,
            @NonNull PaintedSwitch notificationsSwitch,
            @NonNull TranslatedText smsNotificationsIndicatorText,
            @NonNull TranslatedText smsNotificationsText,
            @NonNull TapMaterialButton testNotifications,
            @NonNull LinearLayout textNotificationsLineItem) {
        this.rootView = rootView;
        this.emailNotificationsIndicatorText = emailNotificationsIndicatorText;
        this.emailNotificationsLineItem = emailNotificationsLineItem;
        this.emailNotificationsText = emailNotificationsText;
        this.labelNotifications = labelNotifications;
        this.mainToolbar = mainToolbar;
        this.notificationsLineItem = notificationsLineItem;
        this.notificationsSwitch = notificationsSwitch;
        this.smsNotificationsIndicatorText = smsNotificationsIndicatorText;
        this.smsNotificationsText = smsNotificationsText;
        this.testNotifications = testNotifications;
        this.textNotificationsLineItem = textNotificationsLineItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container to build layout parameters for the
        // root, so the root's own layout_ attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing the parent still lets it supply layout
        // parameters, and attaching by hand below keeps inflate's result the layout root rather
        // than the parent, which bind needs.
        View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id lives outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        missingId: {
            id = R.id.email_notifications_indicator_text;
            // findChildViewById returns null when no view below rootView has this id. A view with
            // the id but of a class not assignable to TranslatedText throws ClassCastException at
            // this assignment instead.
            TranslatedText emailNotificationsIndicatorText = ViewBindings.findChildViewById(rootView, id);
            if (emailNotificationsIndicatorText == null) {
                break missingId;
            }

            id = R.id.email_notifications_line_item;
            LinearLayout emailNotificationsLineItem = ViewBindings.findChildViewById(rootView, id);
            if (emailNotificationsLineItem == null) {
                break missingId;
            }

            id = R.id.email_notifications_text;
            TranslatedText emailNotificationsText = ViewBindings.findChildViewById(rootView, id);
            if (emailNotificationsText == null) {
                break missingId;
            }

            id = R.id.label_notifications;
            TranslatedText labelNotifications = ViewBindings.findChildViewById(rootView, id);
            if (labelNotifications == null) {
                break missingId;
            }

            // Lookups stop at the first failure, so if both main_toolbar and test_notifications
            // are absent, only main_toolbar is reported.
            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.notifications_line_item;
            RelativeLayout notificationsLineItem = ViewBindings.findChildViewById(rootView, id);
            if (notificationsLineItem == null) {
                break missingId;
            }

            id = R.id.notifications_switch;
            PaintedSwitch notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationsSwitch == null) {
                break missingId;
            }

            id = R.id.sms_notifications_indicator_text;
            TranslatedText smsNotificationsIndicatorText = ViewBindings.findChildViewById(rootView, id);
            if (smsNotificationsIndicatorText == null) {
                break missingId;
            }

            id = R.id.sms_notifications_text;
            TranslatedText smsNotificationsText = ViewBindings.findChildViewById(rootView, id);
            if (smsNotificationsText == null) {
                break missingId;
            }

            id = R.id.test_notifications;
            TapMaterialButton testNotifications = ViewBindings.findChildViewById(rootView, id);
            if (testNotifications == null) {
                break missingId;
            }

            id = R.id.text_notifications_line_item;
            LinearLayout textNotificationsLineItem = ViewBindings.findChildViewById(rootView, id);
            if (textNotificationsLineItem == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view.
            return new FragmentNotificationSettingsBinding((LinearLayout) rootView,
                    emailNotificationsIndicatorText, emailNotificationsLineItem, emailNotificationsText,
                    labelNotifications, mainToolbar, notificationsLineItem, notificationsSwitch,
                    smsNotificationsIndicatorText, smsNotificationsText, testNotifications,
                    textNotificationsLineItem);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so a missing toolbar gives a message ending in id/main_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
