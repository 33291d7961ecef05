/*
 * Holds typed references to the views of the inner_settings_scroll layout, whose root is a
 * ScrollView, so callers need no per-view findViewById calls. Either inflate overload creates the
 * layout and then calls bind, or bind can be called directly on a root that is already inflated.
 * bind looks up each required child by ID in a fixed order and stops at the first one that is
 * absent. Two children are divider layouts, and each is wrapped in its own VerticalDividerBinding
 * rather than kept as a raw view. Once built, every field is final and non-null, so the object is
 * a fixed set of references taken at bind time.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.PaintedSwitch;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Each public field
 * follows a layout ID turned into camel case, for example account_management_label becomes
 * accountManagementLabel, while IDs already in camel case such as headingText keep their name.
 */
public final class InnerSettingsScrollBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed view to ScrollView only
   * when it builds the object, after all lookups succeed, so a root of another class fails there
   * with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TranslatedText accountManagementLabel;

  @NonNull
  public final TextView brandedText;

  @NonNull
  public final TapMaterialButton clearCache;

  @NonNull
  public final TranslatedText copyright;

  @NonNull
  public final TranslatedText dataProcessing;

  @NonNull
  public final TapMaterialButton debug;

  @NonNull
  public final TapMaterialButton deleteAccount;

  @NonNull
  public final TranslatedText displayOrderLabel;

  @NonNull
  public final TranslatedText displayOrderText;

  @NonNull
  public final TapMaterialButton dump;

  @NonNull
  public final TranslatedText feedLabel;

  /**
   * Holds the binding built from the divider view found under feed_label_divider, not the divider
   * view itself.
   */
  @NonNull
  public final VerticalDividerBinding feedLabelDivider;

  @NonNull
  public final TranslatedText headingText;

  @NonNull
  public final TranslatedText hideAndDeleteLabel;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final LinearLayout llContactsContainer;

  @NonNull
  public final LinearLayout llFeedContainer;

  @NonNull
  public final LinearLayout llToolsContainer;

  @NonNull
  public final TapMaterialButton logOutLabel;

  @NonNull
  public final TranslatedText mediaShareLabel;

  @NonNull
  public final TranslatedText nextStep;

  /**
   * Like feedLabelDivider, this holds the nested binding for next_step_divider rather than the raw
   * view.
   */
  @NonNull
  public final VerticalDividerBinding nextStepDivider;

  @NonNull
  public final TranslatedText notificationsLabel;

  @NonNull
  public final TranslatedText paymentMethod;

  @NonNull
  public final TranslatedText peopleLabel;

  @NonNull
  public final TranslatedText policyClientLabel;

  @NonNull
  public final TranslatedText privacyPolicyLabel;

  @NonNull
  public final RelativeLayout rlCellularDataContainer;

  @NonNull
  public final PaintedSwitch sCellular;

  @NonNull
  public final TranslatedText settingsFeedback;

  @NonNull
  public final TapMaterialButton shareAppLabel;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final FrameLayout subscriptions;

  @NonNull
  public final TapMaterialButton subscriptionsLabel;

  @NonNull
  public final TranslatedText syncType;

  @NonNull
  public final LinearLayout syncTypeLayout;

  @NonNull
  public final TranslatedText syncTypeTitle;

  @NonNull
  public final TranslatedText termsConditionsLabel;

  @NonNull
  public final TranslatedText timeZoneLabel;

  @NonNull
  public final TranslatedText tvCellular;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final TranslatedText versionLabel;

  @NonNull
  public final TranslatedText versionValue;

  @NonNull
  public final TapMaterialButton wipe;

  @NonNull
  public final TapMaterialButton wipeRemote;

  /**
   * Private, so instances come only from bind, which has already rejected every null. The
   * parameter order must match the call in bind exactly. Many neighbouring parameters share a
   * type, for example several TranslatedText in a row, so a swapped pair would still compile but
   * wire two fields to each other's views.
   */
  private InnerSettingsScrollBinding(@NonNull ScrollView rootView,
      @NonNull TranslatedText accountManagementLabel, @NonNull TextView brandedText,
      @NonNull TapMaterialButton clearCache, @NonNull TranslatedText copyright,
      @NonNull TranslatedText dataProcessing, @NonNull TapMaterialButton debug,
      @NonNull TapMaterialButton deleteAccount, @NonNull TranslatedText displayOrderLabel,
      @NonNull TranslatedText displayOrderText, @NonNull TapMaterialButton dump,
      @NonNull TranslatedText feedLabel, @NonNull VerticalDividerBinding feedLabelDivider,
      @NonNull TranslatedText headingText, @NonNull TranslatedText hideAndDeleteLabel,
      @NonNull LinearLayout itemsContainer, @NonNull LinearLayout llContactsContainer,
      @NonNull LinearLayout llFeedContainer, @NonNull LinearLayout llToolsContainer,
      @NonNull TapMaterialButton logOutLabel, @NonNull TranslatedText mediaShareLabel,
      @NonNull TranslatedText nextStep, @NonNull VerticalDividerBinding nextStepDivider,
      @NonNull TranslatedText notificationsLabel, @NonNull TranslatedText paymentMethod,
      @NonNull TranslatedText peopleLabel, @NonNull TranslatedText policyClientLabel,
      @NonNull TranslatedText privacyPolicyLabel, @NonNull RelativeLayout rlCellularDataContainer,
      @NonNull PaintedSwitch sCellular, @NonNull TranslatedText settingsFeedback,
      @NonNull TapMaterialButton shareAppLabel, @NonNull LinearLayout sort,
      @NonNull FrameLayout subscriptions, @NonNull TapMaterialButton subscriptionsLabel,
      @NonNull TranslatedText syncType, @NonNull LinearLayout syncTypeLayout,
      @NonNull TranslatedText syncTypeTitle, @NonNull TranslatedText termsConditionsLabel,
      @NonNull TranslatedText timeZoneLabel, @NonNull TranslatedText tvCellular,
      @NonNull LinearLayout version, @NonNull TranslatedText versionLabel,
      @NonNull TranslatedText versionValue, @NonNull TapMaterialButton wipe,
      @NonNull TapMaterialButton wipeRemote) {
    // Plain one-to-one assignments with no checks, because bind passes only views it has already
    // found.
    this.rootView = rootView;
    this.accountManagementLabel = accountManagementLabel;
    this.brandedText = brandedText;
    this.clearCache = clearCache;
    this.copyright = copyright;
    this.dataProcessing = dataProcessing;
    this.debug = debug;
    this.deleteAccount = deleteAccount;
    this.displayOrderLabel = displayOrderLabel;
    this.displayOrderText = displayOrderText;
    this.dump = dump;
    this.feedLabel = feedLabel;
    this.feedLabelDivider = feedLabelDivider;
    this.headingText = headingText;
    this.hideAndDeleteLabel = hideAndDeleteLabel;
    this.itemsContainer = itemsContainer;
    this.llContactsContainer = llContactsContainer;
    this.llFeedContainer = llFeedContainer;
    this.llToolsContainer = llToolsContainer;
    this.logOutLabel = logOutLabel;
    this.mediaShareLabel = mediaShareLabel;
    this.nextStep = nextStep;
    this.nextStepDivider = nextStepDivider;
    this.notificationsLabel = notificationsLabel;
    this.paymentMethod = paymentMethod;
    this.peopleLabel = peopleLabel;
    this.policyClientLabel = policyClientLabel;
    this.privacyPolicyLabel = privacyPolicyLabel;
    this.rlCellularDataContainer = rlCellularDataContainer;
    this.sCellular = sCellular;
    this.settingsFeedback = settingsFeedback;
    this.shareAppLabel = shareAppLabel;
    this.sort = sort;
    this.subscriptions = subscriptions;
    this.subscriptionsLabel = subscriptionsLabel;
    this.syncType = syncType;
    this.syncTypeLayout = syncTypeLayout;
    this.syncTypeTitle = syncTypeTitle;
    this.termsConditionsLabel = termsConditionsLabel;
    this.timeZoneLabel = timeZoneLabel;
    this.tvCellular = tvCellular;
    this.version = version;
    this.versionLabel = versionLabel;
    this.versionValue = versionValue;
    this.wipe = wipe;
    this.wipeRemote = wipeRemote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // This is the view to place in a container when the binding came from the single-argument
    // inflate, since that overload attaches nothing.
    return rootView;
  }

  @NonNull
  public static InnerSettingsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not turned into
    // LayoutParams, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerSettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach
    // set, LayoutInflater.inflate returns the parent instead of the new root, and bind needs the
    // layout's own root. Passing parent still lets the root's layout_ attributes produce
    // LayoutParams that match that container.
    View root = inflater.inflate(R.layout.inner_settings_scroll, parent, false);
    // parent is dereferenced on this path, so a non-null parent is required whenever
    // attachToParent is true. addView runs before bind, so a missing ID is reported after the root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerSettingsScrollBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // returned null.
    int id;
    // The labeled block is the single failure exit. Any lookup that returns null breaks out and
    // skips the constructor call. When all lookups succeed, the return at the end of the block
    // means the code after it is never reached.
    missingId: {
      id = R.id.account_management_label;
      // findChildViewById searches the root's child views, so an ID set on the root itself would
      // not be found here. The generic result is cast to the declared type on assignment, so a
      // view with the right ID but the wrong class raises ClassCastException instead of the
      // missing-ID error.
      TranslatedText accountManagementLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountManagementLabel == null) {
        break missingId;
      }

      id = R.id.branded_text;
      TextView brandedText = ViewBindings.findChildViewById(rootView, id);
      if (brandedText == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TapMaterialButton clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.copyright;
      TranslatedText copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.data_processing;
      TranslatedText dataProcessing = ViewBindings.findChildViewById(rootView, id);
      if (dataProcessing == null) {
        break missingId;
      }

      id = R.id.debug;
      TapMaterialButton debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.delete_account;
      TapMaterialButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.display_order_label;
      TranslatedText displayOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (displayOrderLabel == null) {
        break missingId;
      }

      id = R.id.display_order_text;
      TranslatedText displayOrderText = ViewBindings.findChildViewById(rootView, id);
      if (displayOrderText == null) {
        break missingId;
      }

      id = R.id.dump;
      TapMaterialButton dump = ViewBindings.findChildViewById(rootView, id);
      if (dump == null) {
        break missingId;
      }

      id = R.id.feed_label;
      TranslatedText feedLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedLabel == null) {
        break missingId;
      }

      id = R.id.feed_label_divider;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // handed to VerticalDividerBinding.bind on the next step.
      View feedLabelDivider = ViewBindings.findChildViewById(rootView, id);
      if (feedLabelDivider == null) {
        break missingId;
      }
      // Built inside the block right after the null check, so anything VerticalDividerBinding.bind
      // throws propagates directly rather than through the missingId exit below.
      VerticalDividerBinding binding_feedLabelDivider = VerticalDividerBinding.bind(feedLabelDivider);

      id = R.id.headingText;
      TranslatedText headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.hide_and_delete_label;
      TranslatedText hideAndDeleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (hideAndDeleteLabel == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.llContactsContainer;
      LinearLayout llContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContactsContainer == null) {
        break missingId;
      }

      id = R.id.llFeedContainer;
      LinearLayout llFeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedContainer == null) {
        break missingId;
      }

      id = R.id.llToolsContainer;
      LinearLayout llToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llToolsContainer == null) {
        break missingId;
      }

      id = R.id.log_out_label;
      TapMaterialButton logOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (logOutLabel == null) {
        break missingId;
      }

      id = R.id.media_share_label;
      TranslatedText mediaShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediaShareLabel == null) {
        break missingId;
      }

      id = R.id.next_step;
      TranslatedText nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.next_step_divider;
      View nextStepDivider = ViewBindings.findChildViewById(rootView, id);
      if (nextStepDivider == null) {
        break missingId;
      }
      // Same handling as the feed label divider. Only the nested binding goes to the constructor;
      // the raw View is dropped.
      VerticalDividerBinding binding_nextStepDivider = VerticalDividerBinding.bind(nextStepDivider);

      id = R.id.notifications_label;
      TranslatedText notificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TranslatedText paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.people_label;
      TranslatedText peopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (peopleLabel == null) {
        break missingId;
      }

      id = R.id.policy_client_label;
      TranslatedText policyClientLabel = ViewBindings.findChildViewById(rootView, id);
      if (policyClientLabel == null) {
        break missingId;
      }

      id = R.id.privacy_policy_label;
      TranslatedText privacyPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLabel == null) {
        break missingId;
      }

      id = R.id.rlCellularDataContainer;
      RelativeLayout rlCellularDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCellularDataContainer == null) {
        break missingId;
      }

      id = R.id.sCellular;
      PaintedSwitch sCellular = ViewBindings.findChildViewById(rootView, id);
      if (sCellular == null) {
        break missingId;
      }

      id = R.id.settings_feedback;
      TranslatedText settingsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingsFeedback == null) {
        break missingId;
      }

      id = R.id.share_app_label;
      TapMaterialButton shareAppLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareAppLabel == null) {
        break missingId;
      }

      id = R.id.sort;
      LinearLayout sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.subscriptions;
      FrameLayout subscriptions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptions == null) {
        break missingId;
      }

      id = R.id.subscriptions_label;
      TapMaterialButton subscriptionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsLabel == null) {
        break missingId;
      }

      id = R.id.sync_type;
      TranslatedText syncType = ViewBindings.findChildViewById(rootView, id);
      if (syncType == null) {
        break missingId;
      }

      id = R.id.sync_type_layout;
      LinearLayout syncTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncTypeLayout == null) {
        break missingId;
      }

      id = R.id.sync_type_title;
      TranslatedText syncTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTypeTitle == null) {
        break missingId;
      }

      id = R.id.terms_conditions_label;
      TranslatedText termsConditionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsLabel == null) {
        break missingId;
      }

      id = R.id.time_zone_label;
      TranslatedText timeZoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLabel == null) {
        break missingId;
      }

      id = R.id.tvCellular;
      TranslatedText tvCellular = ViewBindings.findChildViewById(rootView, id);
      if (tvCellular == null) {
        break missingId;
      }

      id = R.id.version;
      LinearLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_label;
      TranslatedText versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.version_value;
      TranslatedText versionValue = ViewBindings.findChildViewById(rootView, id);
      if (versionValue == null) {
        break missingId;
      }

      id = R.id.wipe;
      TapMaterialButton wipe = ViewBindings.findChildViewById(rootView, id);
      if (wipe == null) {
        break missingId;
      }

      id = R.id.wipeRemote;
      TapMaterialButton wipeRemote = ViewBindings.findChildViewById(rootView, id);
      if (wipeRemote == null) {
        break missingId;
      }

      // Reached only when all 45 lookups returned a view. The argument list follows the
      // constructor's parameter order, with the two nested bindings in place of their raw divider
      // views.
      return new InnerSettingsScrollBinding((ScrollView) rootView, accountManagementLabel,
          brandedText, clearCache, copyright, dataProcessing, debug, deleteAccount,
          displayOrderLabel, displayOrderText, dump, feedLabel, binding_feedLabelDivider,
          headingText, hideAndDeleteLabel, itemsContainer, llContactsContainer, llFeedContainer,
          llToolsContainer, logOutLabel, mediaShareLabel, nextStep, binding_nextStepDivider,
          notificationsLabel, paymentMethod, peopleLabel, policyClientLabel, privacyPolicyLabel,
          rlCellularDataContainer, sCellular, settingsFeedback, shareAppLabel, sort, subscriptions,
          subscriptionsLabel, syncType, syncTypeLayout, syncTypeTitle, termsConditionsLabel,
          timeZoneLabel, tvCellular, version, versionLabel, versionValue, wipe, wipeRemote);
    }
    // Turns the numeric ID left in id into its full resource name. For example, if the dump lookup
    // failed, id equals R.id.dump and the name takes the form package:id/dump, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object. Only the first missing view in lookup order is reported: if both
    // clear_cache and wipe are absent, the message names clear_cache.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
