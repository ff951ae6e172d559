/*
 * Connects an AccountTypeActivity to the thirteen views of its layout: a progress screen, a
 * content container, plan name and rate text, a feature list, several text views, and an upgrade
 * area with its rate and button. The constructor first lets the base binding attach its views. It
 * then looks up each id under source and casts the result to the field's class, failing at once if
 * either step goes wrong. unbind nulls exactly the fields the constructor set, in the same order,
 * and then calls the base unbind; the target15 reference limits it to one run.
 */
package com.att.mobilesecurity.ui.settings.account_type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class AccountTypeActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; null means this binding has already released its
   * views.
   */
  public AccountTypeActivity target15;

  public AccountTypeActivity_ViewBinding(AccountTypeActivity target, View source) {
    // super runs before any lookup here, so the base class's views are bound first, and a failure
    // there stops construction before any of these fields are touched.
    super(target, source);
    this.target15 = target;

    target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    // The content container only needs to be a ViewGroup here, so any layout container placed
    // under content_container passes castView.
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.accountPlanNameText = Utils.castView(Utils.findRequiredView(source, R.id.account_plan_name_text, "field 'accountPlanNameText'"), R.id.account_plan_name_text, "field 'accountPlanNameText'", TextView.class);
    target.accountPlanRateText = Utils.castView(Utils.findRequiredView(source, R.id.account_plan_rate_text, "field 'accountPlanRateText'"), R.id.account_plan_rate_text, "field 'accountPlanRateText'", TextView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.advanced_feature_recycler_view, "field 'recyclerView'"), R.id.advanced_feature_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.changeSubscriptionText = Utils.castView(Utils.findRequiredView(source, R.id.account_change_subscription_text, "field 'changeSubscriptionText'"), R.id.account_change_subscription_text, "field 'changeSubscriptionText'", TextView.class);
    target.removeSubscriptionText = Utils.castView(Utils.findRequiredView(source, R.id.account_remove_subscription_text, "field 'removeSubscriptionText'"), R.id.account_remove_subscription_text, "field 'removeSubscriptionText'", TextView.class);
    target.zeroRatedBasicDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.account_zero_rated_basic_description, "field 'zeroRatedBasicDescriptionText'"), R.id.account_zero_rated_basic_description, "field 'zeroRatedBasicDescriptionText'", TextView.class);
    target.zeroRatedAdvancedDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.account_zero_rated_advanced_description, "field 'zeroRatedAdvancedDescriptionText'"), R.id.account_zero_rated_advanced_description, "field 'zeroRatedAdvancedDescriptionText'", TextView.class);
    target.ralriLorText = Utils.castView(Utils.findRequiredView(source, R.id.compare_plans_text, "field 'ralriLorText'"), R.id.compare_plans_text, "field 'ralriLorText'", TextView.class);
    target.upgradeAccountContainer = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_account_container, "field 'upgradeAccountContainer'"), R.id.upgrade_account_container, "field 'upgradeAccountContainer'", ConstraintLayout.class);
    target.upgradeAccountRate = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_account_rate, "field 'upgradeAccountRate'"), R.id.upgrade_account_rate, "field 'upgradeAccountRate'", TextView.class);
    // If any of the thirteen lookups fails, the exception leaves the fields assigned so far set on
    // the activity and the later ones untouched.
    target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_account_button, "field 'upgradeButton'"), R.id.upgrade_account_button, "field 'upgradeButton'", UpgradeButton.class);
  }

  @Override
  public final void unbind() {
    AccountTypeActivity target = this.target15;
    // For example, if unbind is called twice, the first call nulls target15 on the next line, so
    // the second call sees null here and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target15 = null;

    target.progressScreen = null;
    target.contentContainer = null;
    target.accountPlanNameText = null;
    target.accountPlanRateText = null;
    target.recyclerView = null;
    target.changeSubscriptionText = null;
    target.removeSubscriptionText = null;
    target.zeroRatedBasicDescriptionText = null;
    target.zeroRatedAdvancedDescriptionText = null;
    target.ralriLorText = null;
    target.upgradeAccountContainer = null;
    target.upgradeAccountRate = null;
    target.upgradeButton = null;
    super.unbind();
  }
}
