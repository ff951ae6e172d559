/*
 * Binds the single ThreatAlertView of an alert row into a PriteNoAlertViewHolder and clears it on
 * unbind.
 */
package com.att.mobilesecurity.ui.my_identity.priteno;

import android.view.View;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.ThreatAlertView;

import butterknife.internal.Utils;

public final class PriteNoAlertViewHolder_ViewBinding implements Unbinder {
  public PriteNoAlertViewHolder target;

  public PriteNoAlertViewHolder_ViewBinding(PriteNoAlertViewHolder target,
      View source) {
    this.target = target;

    target.alertView = Utils.castView(Utils.findRequiredView(source, R.id.alert_view, "field 'alertView'"), R.id.alert_view, "field 'alertView'", ThreatAlertView.class);
  }

  @Override
  public final void unbind() {
    PriteNoAlertViewHolder target = this.target;
    // target is nulled right after this check, so unbind works once; a second call throws rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertView = null;
  }
}
