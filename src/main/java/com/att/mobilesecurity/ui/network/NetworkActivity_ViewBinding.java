/*
 * Binds six views of NetworkActivity's layout to its fields, in addition to those bound by the
 * parent binding, and nulls them in unbind before handing back to the parent. The two Group fields
 * are ConstraintLayout groups, which set the visibility of the views they reference, so each
 * section can be toggled as a unit. The content container and progress screen are bound as
 * separate views. The fields are valid only between construction and unbind.
 */
package com.att.mobilesecurity.ui.network;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class NetworkActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public NetworkActivity target;

  public NetworkActivity_ViewBinding(NetworkActivity target, View source) {
    // Binds the parent class's views before these six.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming its field if the layout lacks the id or holds a
    // different view type, so every id here must exist in the layout this activity inflates.
    target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton'"), R.id.upgrade_button, "field 'upgradeButton'", UpgradeButton.class);
    target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", ConstraintLayout.class);
    target.hamburgerMenuButton = Utils.castView(Utils.findRequiredView(source, R.id.hamburger_button, "field 'hamburgerMenuButton'"), R.id.hamburger_button, "field 'hamburgerMenuButton'", HamburgerMenuButton.class);
    target.wifiSecurityGroup = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_group, "field 'wifiSecurityGroup'"), R.id.wifi_security_group, "field 'wifiSecurityGroup'", Group.class);
    target.safeBrowsingGroup = Utils.castView(Utils.findRequiredView(source, R.id.safe_browsing_group, "field 'safeBrowsingGroup'"), R.id.safe_browsing_group, "field 'safeBrowsingGroup'", Group.class);
  }

  @Override
  public final void unbind() {
    NetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The check above runs before super.unbind, so a repeated call throws before the parent is
    // touched, and the parent is never unbound twice.
    this.target = null;

    target.upgradeButton = null;
    target.progressScreen = null;
    target.contentContainer = null;
    target.hamburgerMenuButton = null;
    target.wifiSecurityGroup = null;
    target.safeBrowsingGroup = null;

    // These fields are nulled before the parent's, the reverse of the constructor's order.
    super.unbind();
  }
}
