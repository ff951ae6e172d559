/*
 * Binds a VpnSafeBrowsingWarningActivity's OK Button, proceed TextView and URL TextView from the
 * given view, and nulls them in unbind. unbind may run only once per binding.
 */
package com.att.mobilesecurity.ui.network.vpn_warning;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class VpnSafeBrowsingWarningActivity_ViewBinding implements Unbinder {

  public VpnSafeBrowsingWarningActivity target;

  public VpnSafeBrowsingWarningActivity_ViewBinding(VpnSafeBrowsingWarningActivity target,
      View view) {
    this.target = target;

    // Each id below belongs to the safe-browsing warning layout; a missing id or wrong view type
    // throws during construction.
    target.okButton = Utils.castView(Utils.findRequiredView(view, R.id.safe_browsing_warning_ok, "field 'okButton'"),
        R.id.safe_browsing_warning_ok, "field 'okButton'", Button.class);
    target.proceedText = Utils.castView(Utils.findRequiredView(view, R.id.safe_browsing_warning_proceed, "field 'proceedText'"),
        R.id.safe_browsing_warning_proceed, "field 'proceedText'", TextView.class);
    // urlText is bound to R.id.safe_browsing_malicious_site, so the field and the id are named
    // differently.
    target.urlText = Utils.castView(Utils.findRequiredView(view, R.id.safe_browsing_malicious_site, "field 'urlText'"),
        R.id.safe_browsing_malicious_site, "field 'urlText'", TextView.class);
  }

  @Override
  public void unbind() {
    VpnSafeBrowsingWarningActivity target = this.target;
    // Throws on a repeated unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
    target.proceedText = null;
    target.urlText = null;
  }
}
