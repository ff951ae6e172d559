/*
 * Connects a WifiSecurityFragment's view fields to the views in its inflated layout, and later
 * releases them. The constructor looks up eight views by resource ID under the given source view,
 * casts each one to its field's type and stores it on the target. unbind first clears the stored
 * target and then nulls the same eight fields. Build this once the layout exists, and call unbind
 * at most once, because a second call throws.
 */
package com.att.mobilesecurity.ui.network.wifi_security;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;
import com.att.mobilesecurity.ui.network.vpn_setup_button.BriroRoButton;

import butterknife.internal.Utils;

public final class WifiSecurityFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; the first unbind sets it to null, which is what
   * marks the bindings as cleared.
   */
  public WifiSecurityFragment target;

  public WifiSecurityFragment_ViewBinding(WifiSecurityFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field if the ID is missing under
    // source, and castView throws if the view found is not of the listed class. A layout that
    // lacks any of these views therefore fails here, not later when the view is used.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    target.basicSection = Utils.castView(Utils.findRequiredView(source, R.id.basic_section, "field 'basicSection'"), R.id.basic_section, "field 'basicSection'", ViewGroup.class);
    target.advancedSection = Utils.castView(Utils.findRequiredView(source, R.id.advanced_section, "field 'advancedSection'"), R.id.advanced_section, "field 'advancedSection'", ViewGroup.class);
    target.descriptionView = Utils.castView(Utils.findRequiredView(source, R.id.wifi_security_description, "field 'descriptionView'"), R.id.wifi_security_description, "field 'descriptionView'", TextView.class);
    target.gardeRaCard = Utils.castView(Utils.findRequiredView(source, R.id.wifi_alert_card, "field 'gardeRaCard'"), R.id.wifi_alert_card, "field 'gardeRaCard'", ThreatAlertView.class);
    target.vpnAlertCard = Utils.castView(Utils.findRequiredView(source, R.id.vpn_alert_card, "field 'vpnAlertCard'"), R.id.vpn_alert_card, "field 'vpnAlertCard'", ThreatAlertView.class);
    target.setupVpn = Utils.castView(Utils.findRequiredView(source, R.id.vpn_setup_button, "field 'setupVpn'"), R.id.vpn_setup_button, "field 'setupVpn'", BriroRoButton.class);
    target.whatIncludedText = Utils.castView(Utils.findRequiredView(source, R.id.what_included, "field 'whatIncludedText'"), R.id.what_included, "field 'whatIncludedText'", TextView.class);
  }

  @Override
  public final void unbind() {
    WifiSecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above rejects any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to these views so they can be garbage
    // collected; fragment code that reads them after unbind will get null.
    target.headerSection = null;
    target.basicSection = null;
    target.advancedSection = null;
    target.descriptionView = null;
    target.gardeRaCard = null;
    target.vpnAlertCard = null;
    target.setupVpn = null;
    target.whatIncludedText = null;
  }
}
