/*
 * Wires the calls screen's views into CallsActivity fields using Butter Knife lookups on the given
 * root view, after the base feature-category binding has bound its own fields. The constructor
 * must run before the activity reads any of these fields. Later, unbind nulls every one of them
 * and then hands off to the base class, and it can clear a given binding instance only once.
 */
package com.att.mobilesecurity.ui.calls;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton;

import butterknife.internal.Utils;

public final class CallsActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Holds the activity while bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public CallsActivity target;

  public CallsActivity_ViewBinding(CallsActivity target, View source) {
    // The superclass constructor runs first, so the base class binds its fields before this class
    // assigns the calls-specific ones.
    super(target, source);

    this.target = target;

    // Each lookup pairs findRequiredView, which throws when the id is absent from source, with
    // castView, which checks the view against the stated class; the quoted field name appears in
    // those failure messages. So a layout missing content_calls_container stops construction here,
    // and the fields below stay unassigned.
    target.callsContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_calls_container, "field 'callsContainer'"), R.id.content_calls_container, "field 'callsContainer'", LinearLayout.class);
    target.callsOrMessagesNavigationContainer = Utils.castView(Utils.findRequiredView(source, R.id.calls_and_messages_navigation_container, "field 'callsOrMessagesNavigationContainer'"), R.id.calls_and_messages_navigation_container, "field 'callsOrMessagesNavigationContainer'", LinearLayout.class);
    target.messagesContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_messages_container, "field 'messagesContainer'"), R.id.content_messages_container, "field 'messagesContainer'", LinearLayout.class);
    target.callsNavButton = Utils.castView(Utils.findRequiredView(source, R.id.calls_and_messages_feature_calls_button, "field 'callsNavButton'"), R.id.calls_and_messages_feature_calls_button, "field 'callsNavButton'", Button.class);
    target.messagesNavButton = Utils.castView(Utils.findRequiredView(source, R.id.calls_and_messages_feature_messages_button, "field 'messagesNavButton'"), R.id.calls_and_messages_feature_messages_button, "field 'messagesNavButton'", Button.class);
    target.upgradeButton = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton'"), R.id.upgrade_button, "field 'upgradeButton'", UpgradeButton.class);
    target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.hamburgerMenuButton = Utils.castView(Utils.findRequiredView(source, R.id.hamburger_button, "field 'hamburgerMenuButton'"), R.id.hamburger_button, "field 'hamburgerMenuButton'", HamburgerMenuButton.class);
    // upgradeDivider and upgradeSection are assigned straight from Utils.findRequiredView with no target class
    // passed. This differs from the typed Utils.castView step that every other field here goes through.
    target.upgradeDivider = Utils.findRequiredView(source, R.id.upgrade_to_advance_divider, "field 'upgradeDivider'");
    target.upgradeSection = Utils.findRequiredView(source, R.id.upgrade_to_advance_fragment, "field 'upgradeSection'");
    target.callsContainerScrollView = Utils.castView(Utils.findRequiredView(source, R.id.calls_container_scroll_view, "field 'callsContainerScrollView'"), R.id.calls_container_scroll_view, "field 'callsContainerScrollView'", NestedScrollView.class);
  }

  @Override
  public final void unbind() {
    // The target is read and then cleared before any field is touched, so a repeat call finds null
    // and throws instead of clearing twice.
    CallsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callsContainer = null;
    target.callsOrMessagesNavigationContainer = null;
    target.messagesContainer = null;
    target.callsNavButton = null;
    target.messagesNavButton = null;
    target.upgradeButton = null;
    target.progressScreen = null;
    target.contentContainer = null;
    target.hamburgerMenuButton = null;
    target.upgradeDivider = null;
    target.upgradeSection = null;
    target.callsContainerScrollView = null;

    // The base unbind runs last, after this class's fields are cleared, which reverses the order
    // the constructor used.
    super.unbind();
  }
}
