/*
 * Copies views from an inflated layout into fields of MyDeviceActivity, after the base category
 * binding has bound its own, and clears them on unbind. The constructor finds each required view
 * by id and casts it to the field's type. unbind nulls those fields and then calls the base
 * unbind, and it may run only once per binding.
 */
package com.att.mobilesecurity.ui.my_device;

import android.view.View;
import android.widget.LinearLayout;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class MyDeviceActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Stays non-null from construction until unbind, which uses it to detect a repeated call.
   */
  public MyDeviceActivity activityTarget;

  public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
    // Runs first so the base class fields are bound before this subclass's fields.
    super(target, source);

    this.activityTarget = target;

    // findRequiredView fails if the id is absent from the source, and the quoted field name
    // appears in that error.
    target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.theft_alerts_upgrade_button, "field 'upgradeButton'"), R.id.theft_alerts_upgrade_button, "field 'upgradeButton'", UpgradeButton.class);
    target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.hamburgerMenuButton = Utils.castView(Utils.findRequiredView(source, R.id.hamburger_button, "field 'hamburgerMenuButton'"), R.id.hamburger_button, "field 'hamburgerMenuButton'", HamburgerMenuButton.class);
    // Kept as a plain View, so there is no cast step.
    target.solmeTiaSection = Utils.findRequiredView(source, R.id.theft_alerts_fragment, "field 'solmeTiaSection'");
  }

  @Override
  public final void unbind() {
    MyDeviceActivity activityTarget = this.activityTarget;
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so a second unbind hits the exception above.
    this.activityTarget = null;

    activityTarget.upgradeButton = null;
    activityTarget.progressScreen = null;
    activityTarget.contentContainer = null;
    activityTarget.hamburgerMenuButton = null;
    activityTarget.solmeTiaSection = null;

    // Base fields are released only after this subclass's fields.
    super.unbind();
  }
}
