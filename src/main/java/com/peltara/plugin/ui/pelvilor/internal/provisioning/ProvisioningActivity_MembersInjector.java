/*
 * Static setters that write each of ProvisioningActivity's six injected fields directly, which
 * works only because those fields are package-private and this class shares their package. Each
 * setter assigns the given value as is, with no null check. The setters can run in any order,
 * since none of them reads another field.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.plugin.ui.pelvilor.internal.provisioning.leaves.TermsLeafFactory;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.plugin.ui.common.navigation.AppNavigator;
import com.peltara.plugin.ui.common.navigation.IntentLauncher;
import com.peltara.plugin.ui.common.navigation.Navigator;

public final class ProvisioningActivity_MembersInjector implements d.b_2<ProvisioningActivity> {
  public static void injectLeafPresenter(ProvisioningActivity instance,
      LeafManager leafPresenter) {
    instance.leafPresenter = leafPresenter;
  }

  public static void injectTermsScreen(ProvisioningActivity instance,
      TermsLeafFactory termsScreen) {
    instance.termsScreen = termsScreen;
  }

  public static void injectNavigator(ProvisioningActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectIntentLauncher(ProvisioningActivity instance,
      IntentLauncher intentLauncher) {
    instance.intentLauncher = intentLauncher;
  }

  public static void injectAppNavigator(ProvisioningActivity instance,
      AppNavigator appNavigator) {
    instance.appNavigator = appNavigator;
  }

  public static void injectPresenter(ProvisioningActivity instance,
      ProvisioningPresenter presenter) {
    // presenter must be assigned before onCreate calls handleIntent on it.
    instance.presenter = presenter;
  }
}
