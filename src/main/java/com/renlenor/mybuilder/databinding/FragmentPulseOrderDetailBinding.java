/*
 * Turns the fragment_pulse_order_detail layout, whose root is a CoordinatorLayout, into an object
 * of typed references for its app bar, toolbar, the RecyclerView rvOrders and a set of TextView
 * and TranslatedText children. inflate loads the layout and hands its root to bind. bind looks up
 * twenty-three views by id in a fixed order, reuses the root itself for the linearLayout field,
 * and calls the private constructor only after every lookup has found a view. The first missing id
 * ends bind with a NullPointerException naming it. getRoot and the public final fields then return
 * the same objects for the binding's whole life.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentPulseOrderDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the public linearLayout field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Not looked up by id. bind fills it with the root view cast to CoordinatorLayout, so despite
     * its name it is a CoordinatorLayout and the same reference getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout linearLayout;

    @NonNull
    public final LinearLayout llBvContainer;

    @NonNull
    public final Toolbar mainToolbar;

    @NonNull
    public final RecyclerView rvOrders;

    @NonNull
    public final TextView tvAddressValue;

    @NonNull
    public final TranslatedText tvBarTitle;

    /**
     * Plain TextView fields such as tvBv sit beside TranslatedText fields such as tvBvLabel. Each
     * declared type here must be the class of the view with that id in the layout, or a superclass
     * of it.
     */
    @NonNull
    public final TextView tvBv;

    @NonNull
    public final TranslatedText tvBvLabel;

    @NonNull
    public final TranslatedText tvBvValue;

    @NonNull
    public final TranslatedText tvCvLabel;

    @NonNull
    public final TranslatedText tvCvValue;

    @NonNull
    public final TextView tvDeliveryValue;

    @NonNull
    public final TextView tvIbv;

    @NonNull
    public final TranslatedText tvIbvLabel;

    @NonNull
    public final TranslatedText tvIbvValue;

    @NonNull
    public final TextView tvOrder;

    @NonNull
    public final TextView tvOrderSource;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvPurchaseDate;

    @NonNull
    public final TranslatedText tvQvLabel;

    @NonNull
    public final TranslatedText tvQvValue;

    @NonNull
    public final TranslatedText tvSubtotalLabel;

    @NonNull
    public final TranslatedText tvSubtotalValue;

    /**
     * Private, so instances come only from bind once all lookups have succeeded; the references
     * are stored as given.
     */
    private FragmentPulseOrderDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout linearLayout,
            @NonNull LinearLayout llBvContainer, @NonNull Toolbar mainToolbar,
            @NonNull RecyclerView rvOrders, @NonNull TextView tvAddressValue,
            @NonNull TranslatedText tvBarTitle, @NonNull TextView tvBv,
            @NonNull TranslatedText tvBvLabel, @NonNull TranslatedText tvBvValue,
            @NonNull TranslatedText tvCvLabel, @NonNull TranslatedText tvCvValue,
            @NonNull TextView tvDeliveryValue, @NonNull TextView tvIbv,
            @NonNull TranslatedText tvIbvLabel, @NonNull TranslatedText tvIbvValue,
            @NonNull TextView tvOrder, @NonNull TextView tvOrderSource,
            @NonNull TextView tvOrderStatus, @NonNull TextView tvPurchaseDate,
            @NonNull TranslatedText tvQvLabel, @NonNull TranslatedText tvQvValue,
            @NonNull TranslatedText tvSubtotalLabel, @NonNull TranslatedText tvSubtotalValue) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.linearLayout = linearLayout;
        this.llBvContainer = llBvContainer;
        this.mainToolbar = mainToolbar;
        this.rvOrders = rvOrders;
        this.tvAddressValue = tvAddressValue;
        this.tvBarTitle = tvBarTitle;
        this.tvBv = tvBv;
        this.tvBvLabel = tvBvLabel;
        this.tvBvValue = tvBvValue;
        this.tvCvLabel = tvCvLabel;
        this.tvCvValue = tvCvValue;
        this.tvDeliveryValue = tvDeliveryValue;
        this.tvIbv = tvIbv;
        this.tvIbvLabel = tvIbvLabel;
        this.tvIbvValue = tvIbvValue;
        this.tvOrder = tvOrder;
        this.tvOrderSource = tvOrderSource;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPurchaseDate = tvPurchaseDate;
        this.tvQvLabel = tvQvLabel;
        this.tvQvValue = tvQvValue;
        this.tvSubtotalLabel = tvSubtotalLabel;
        this.tvSubtotalValue = tvSubtotalValue;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Typed as CoordinatorLayout so callers can use it without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentPulseOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not applied, since LayoutInflater
        // has no container to build layout parameters from, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPulseOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root rather than the parent.
        // The parent, if given, still supplies layout parameters, and attaching happens below.
        View root = inflater.inflate(R.layout.fragment_pulse_order_detail, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPulseOrderDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A break from this block leaves the id of the failed lookup in id; a return from inside
        // it skips the throw below.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches only the views below rootView and returns null when none
            // has this id. A found view of the wrong class throws ClassCastException at the
            // assignment rather than giving null.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The cast comes after the app_bar lookup. With no app_bar, the NullPointerException
            // for app_bar wins. With app_bar present, a root that is not a CoordinatorLayout
            // throws ClassCastException here, before the remaining ids are checked.
            CoordinatorLayout linearLayout = (CoordinatorLayout) rootView;

            id = R.id.llBvContainer;
            LinearLayout llBvContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBvContainer == null) {
                break missingId;
            }

            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.rvOrders;
            RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
            if (rvOrders == null) {
                break missingId;
            }

            id = R.id.tvAddressValue;
            TextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressValue == null) {
                break missingId;
            }

            id = R.id.tvBarTitle;
            TranslatedText tvBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBarTitle == null) {
                break missingId;
            }

            id = R.id.tvBv;
            TextView tvBv = ViewBindings.findChildViewById(rootView, id);
            if (tvBv == null) {
                break missingId;
            }

            id = R.id.tvBvLabel;
            TranslatedText tvBvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBvLabel == null) {
                break missingId;
            }

            id = R.id.tvBvValue;
            TranslatedText tvBvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBvValue == null) {
                break missingId;
            }

            id = R.id.tvCvLabel;
            TranslatedText tvCvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCvLabel == null) {
                break missingId;
            }

            id = R.id.tvCvValue;
            TranslatedText tvCvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCvValue == null) {
                break missingId;
            }

            id = R.id.tvDeliveryValue;
            TextView tvDeliveryValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryValue == null) {
                break missingId;
            }

            id = R.id.tvIbv;
            TextView tvIbv = ViewBindings.findChildViewById(rootView, id);
            if (tvIbv == null) {
                break missingId;
            }

            id = R.id.tvIbvLabel;
            TranslatedText tvIbvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvIbvLabel == null) {
                break missingId;
            }

            id = R.id.tvIbvValue;
            TranslatedText tvIbvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvIbvValue == null) {
                break missingId;
            }

            // Order matters for the message. If tvOrder and tvSubtotalValue were both missing, the
            // exception would name tvOrder, since later lookups are never reached.
            id = R.id.tvOrder;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }

            id = R.id.tvOrderSource;
            TextView tvOrderSource = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSource == null) {
                break missingId;
            }

            id = R.id.tvOrderStatus;
            TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tvPurchaseDate;
            TextView tvPurchaseDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseDate == null) {
                break missingId;
            }

            id = R.id.tvQvLabel;
            TranslatedText tvQvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvQvLabel == null) {
                break missingId;
            }

            id = R.id.tvQvValue;
            TranslatedText tvQvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvQvValue == null) {
                break missingId;
            }

            id = R.id.tvSubtotalLabel;
            TranslatedText tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtotalLabel == null) {
                break missingId;
            }

            id = R.id.tvSubtotalValue;
            TranslatedText tvSubtotalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtotalValue == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. rootView is cast again for the
            // root argument, and linearLayout carries the same object.
            return new FragmentPulseOrderDetailBinding((CoordinatorLayout) rootView, appBar,
                    linearLayout, llBvContainer, mainToolbar, rvOrders, tvAddressValue, tvBarTitle,
                    tvBv, tvBvLabel, tvBvValue, tvCvLabel, tvCvValue, tvDeliveryValue, tvIbv,
                    tvIbvLabel, tvIbvValue, tvOrder, tvOrderSource, tvOrderStatus, tvPurchaseDate,
                    tvQvLabel, tvQvValue, tvSubtotalLabel, tvSubtotalValue);
        }
        // getResourceName gives the package:type/entry form, so a missing rvOrders produces a
        // message ending in id/rvOrders.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of bind and inflate therefore get either a complete binding or this exception,
        // never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
