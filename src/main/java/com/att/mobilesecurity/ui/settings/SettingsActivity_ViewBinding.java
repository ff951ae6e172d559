/*
 * Connects a SettingsActivity to its views: the settings list, four version text views, a progress
 * screen, the scrolling content container and a hamburger menu button. Construction binds the base
 * class's views through super first. It then finds each of these eight views by resource id under
 * the source view and assigns it, cast, to the matching field of the activity. unbind nulls the
 * same eight fields before delegating to the base unbind, and it refuses to run a second time.
 */
package com.att.mobilesecurity.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton;
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen;

import butterknife.internal.Utils;

public final class SettingsActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Holds the bound activity between construction and unbind; clearing it is the only record that
   * unbinding has happened.
   */
  public SettingsActivity target14;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);
    this.target14 = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.settings_recycler, "field 'recyclerView'"), R.id.settings_recycler, "field 'recyclerView'", RecyclerView.class);
    target.textViewVersion = Utils.castView(Utils.findRequiredView(source, R.id.settings_version, "field 'textViewVersion'"), R.id.settings_version, "field 'textViewVersion'", TextView.class);
    target.textViewLuciVersion = Utils.castView(Utils.findRequiredView(source, R.id.settings_luci_version, "field 'textViewLuciVersion'"), R.id.settings_luci_version, "field 'textViewLuciVersion'", TextView.class);
    target.textViewOTAVersion = Utils.castView(Utils.findRequiredView(source, R.id.settings_ota_version, "field 'textViewOTAVersion'"), R.id.settings_ota_version, "field 'textViewOTAVersion'", TextView.class);
    target.textViewSafeWifiVersion = Utils.castView(Utils.findRequiredView(source, R.id.settings_safe_wifi_version, "field 'textViewSafeWifiVersion'"), R.id.settings_safe_wifi_version, "field 'textViewSafeWifiVersion'", TextView.class);
    target.progressScreen = Utils.castView(Utils.findRequiredView(source, R.id.progress_screen, "field 'progressScreen'"), R.id.progress_screen, "field 'progressScreen'", ProgressScreen.class);
    // The content container must be a NestedScrollView here, so a layout that puts another view
    // type under content_container makes castView fail during construction.
    target.contentContainer = Utils.castView(Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'", NestedScrollView.class);
    target.hamburgerMenuButton = Utils.castView(Utils.findRequiredView(source, R.id.hamburger_button, "field 'hamburgerMenuButton'"), R.id.hamburger_button, "field 'hamburgerMenuButton'", HamburgerMenuButton.class);
  }

  @Override
  public final void unbind() {
    SettingsActivity target = this.target14;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target14 = null;

    target.recyclerView = null;
    target.textViewVersion = null;
    target.textViewLuciVersion = null;
    target.textViewOTAVersion = null;
    target.textViewSafeWifiVersion = null;
    target.progressScreen = null;
    target.contentContainer = null;
    target.hamburgerMenuButton = null;
    // Called last, after this class's fields are cleared, so the base class releases its own views
    // only once this level is done.
    super.unbind();
  }
}
