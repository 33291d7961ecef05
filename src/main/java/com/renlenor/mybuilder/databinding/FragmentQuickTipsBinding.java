/*
 * Turns the fragment_quick_tips layout, with a LinearLayout root, into an object of typed
 * references for an app bar, a toolbar, seven LinearLayout containers and seven TranslatedText
 * views. inflate loads the layout and passes its root to bind, which looks up sixteen views by id
 * in a fixed order and builds the binding only when all are found. The first missing id ends bind
 * with a NullPointerException that names it. getRoot and the public final fields give callers
 * direct access afterwards.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentQuickTipsBinding implements ViewBinding {
    /**
     * Only reachable through getRoot. bind casts the given view to LinearLayout, so a root of
     * another class throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TranslatedText feed;

    @NonNull
    public final TranslatedText learn;

    @NonNull
    public final TranslatedText livestream;

    @NonNull
    public final LinearLayout llFeedContainer;

    @NonNull
    public final LinearLayout llLearnContainer;

    @NonNull
    public final LinearLayout llLiveStreamContainer;

    @NonNull
    public final LinearLayout llPeopleContainer;

    @NonNull
    public final LinearLayout llSocialShareContainer;

    @NonNull
    public final LinearLayout llSwipeContainer;

    @NonNull
    public final LinearLayout llToolsContainer;

    @NonNull
    public final Toolbar mainToolbar;

    /**
     * Field names follow their ids, with underscores removed and the next letter raised, so
     * my_tool becomes myTool, while camel-case ids such as llFeedContainer keep their spelling.
     */
    @NonNull
    public final TranslatedText myTool;

    @NonNull
    public final TranslatedText people;

    @NonNull
    public final TranslatedText socialshare;

    @NonNull
    public final TranslatedText swipe;

    /**
     * Private, so a binding exists only after bind has found all sixteen views; the references are
     * stored unchanged.
     */
    private FragmentQuickTipsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TranslatedText feed, @NonNull TranslatedText learn,
            @NonNull TranslatedText livestream, @NonNull LinearLayout llFeedContainer,
            @NonNull LinearLayout llLearnContainer, @NonNull LinearLayout llLiveStreamContainer,
            @NonNull LinearLayout llPeopleContainer, @NonNull LinearLayout llSocialShareContainer,
            @NonNull LinearLayout llSwipeContainer, @NonNull LinearLayout llToolsContainer,
            @NonNull Toolbar mainToolbar, @NonNull TranslatedText myTool,
            @NonNull TranslatedText people, @NonNull TranslatedText socialshare,
            @NonNull TranslatedText swipe) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.feed = feed;
        this.learn = learn;
        this.livestream = livestream;
        this.llFeedContainer = llFeedContainer;
        this.llLearnContainer = llLearnContainer;
        this.llLiveStreamContainer = llLiveStreamContainer;
        this.llPeopleContainer = llPeopleContainer;
        this.llSocialShareContainer = llSocialShareContainer;
        this.llSwipeContainer = llSwipeContainer;
        this.llToolsContainer = llToolsContainer;
        this.mainToolbar = mainToolbar;
        this.myTool = myTool;
        this.people = people;
        this.socialshare = socialshare;
        this.swipe = swipe;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root, the object inflate passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentQuickTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, LayoutInflater cannot build layout parameters for the root, so its
        // layout_ attributes are dropped and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuickTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the return value the layout root, which bind needs,
        // while a non-null parent still supplies layout parameters; attaching is done by hand
        // next.
        View root = inflater.inflate(R.layout.fragment_quick_tips, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuickTipsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is kept outside the labeled block so that a break leaves it holding the id of the
        // lookup that failed, for the message after the block.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById returns null when no view below rootView has this id, which
            // triggers the break. A view of the wrong class throws ClassCastException at this
            // assignment instead.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.feed;
            TranslatedText feed = ViewBindings.findChildViewById(rootView, id);
            if (feed == null) {
                break missingId;
            }

            id = R.id.learn;
            TranslatedText learn = ViewBindings.findChildViewById(rootView, id);
            if (learn == null) {
                break missingId;
            }

            id = R.id.livestream;
            TranslatedText livestream = ViewBindings.findChildViewById(rootView, id);
            if (livestream == null) {
                break missingId;
            }

            id = R.id.llFeedContainer;
            LinearLayout llFeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (llFeedContainer == null) {
                break missingId;
            }

            id = R.id.llLearnContainer;
            LinearLayout llLearnContainer = ViewBindings.findChildViewById(rootView, id);
            if (llLearnContainer == null) {
                break missingId;
            }

            id = R.id.llLiveStreamContainer;
            LinearLayout llLiveStreamContainer = ViewBindings.findChildViewById(rootView, id);
            if (llLiveStreamContainer == null) {
                break missingId;
            }

            id = R.id.llPeopleContainer;
            LinearLayout llPeopleContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPeopleContainer == null) {
                break missingId;
            }

            id = R.id.llSocialShareContainer;
            LinearLayout llSocialShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSocialShareContainer == null) {
                break missingId;
            }

            id = R.id.llSwipeContainer;
            LinearLayout llSwipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSwipeContainer == null) {
                break missingId;
            }

            id = R.id.llToolsContainer;
            LinearLayout llToolsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llToolsContainer == null) {
                break missingId;
            }

            id = R.id.main_toolbar;
            Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            id = R.id.my_tool;
            TranslatedText myTool = ViewBindings.findChildViewById(rootView, id);
            if (myTool == null) {
                break missingId;
            }

            id = R.id.people;
            TranslatedText people = ViewBindings.findChildViewById(rootView, id);
            if (people == null) {
                break missingId;
            }

            id = R.id.socialshare;
            TranslatedText socialshare = ViewBindings.findChildViewById(rootView, id);
            if (socialshare == null) {
                break missingId;
            }

            // This is the last lookup. The exception names only the first id found missing, so
            // with both people and swipe absent the message mentions people.
            id = R.id.swipe;
            TranslatedText swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view, so no null reaches the
            // constructor.
            return new FragmentQuickTipsBinding((LinearLayout) rootView, appBar, feed, learn,
                    livestream, llFeedContainer, llLearnContainer, llLiveStreamContainer, llPeopleContainer,
                    llSocialShareContainer, llSwipeContainer, llToolsContainer, mainToolbar, myTool,
                    people, socialshare, swipe);
        }
        // getResourceName returns the package:type/entry name, so a missing swipe view gives a
        // message ending in id/swipe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
