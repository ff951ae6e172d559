/*
 * Binds five views of SafeBrowsingFragment's layout to its fields, including a custom graph view
 * and the VPN setup button, and nulls them in unbind. Each view is looked up by id in source and
 * cast to its declared type. Either step fails with an exception naming the field. The fields are
 * valid only between construction and unbind, and unbind may be called once.
 */
package com.att.mobilesecurity.ui.network.safe_browsing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;
import com.att.mobilesecurity.ui.network.safe_browsing.graph.SafeBrowsingSafetyGraph;
import com.att.mobilesecurity.ui.network.vpn_setup_button.BriroRoButton;

import butterknife.internal.Utils;

public final class SafeBrowsingFragment_ViewBinding implements Unbinder {
  public SafeBrowsingFragment target;

  public SafeBrowsingFragment_ViewBinding(SafeBrowsingFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    // The description, graph, info icon and VPN button use ids specific to this screen, while the
    // header uses R.id.header, the same id read by the other fragment bindings.
    target.setupNeededDescription = Utils.castView(Utils.findRequiredView(source, R.id.safe_browsing_setup_needed_description, "field 'setupNeededDescription'"), R.id.safe_browsing_setup_needed_description, "field 'setupNeededDescription'", TextView.class);
    target.safetyGraph = Utils.castView(Utils.findRequiredView(source, R.id.safe_browsing_safety_graph, "field 'safetyGraph'"), R.id.safe_browsing_safety_graph, "field 'safetyGraph'", SafeBrowsingSafetyGraph.class);
    target.infoIcon = Utils.castView(Utils.findRequiredView(source, R.id.safe_browsing_urls_visited_info_icon, "field 'infoIcon'"), R.id.safe_browsing_urls_visited_info_icon, "field 'infoIcon'", ImageView.class);
    // BriroRoButton has its own binding for its inner text. Only the outer view is bound here.
    target.setupVpn = Utils.castView(Utils.findRequiredView(source, R.id.safe_browsing_vpn_setup_button, "field 'setupVpn'"), R.id.safe_browsing_vpn_setup_button, "field 'setupVpn'", BriroRoButton.class);
  }

  @Override
  public final void unbind() {
    SafeBrowsingFragment target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.setupNeededDescription = null;
    target.safetyGraph = null;
    target.infoIcon = null;
    // Nulling setupVpn drops only the outer view; the button's inner text field is released
    // through its own binding.
    target.setupVpn = null;
  }
}
