/*
 * Binds the single OK Button of a BriroRoExplainerActivity from the given view and nulls it again
 * in unbind, which throws if called twice.
 */
package com.att.mobilesecurity.ui.network.vpn_setup_explainer;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BriroRoExplainerActivity_ViewBinding implements Unbinder {

  public BriroRoExplainerActivity target;

  public BriroRoExplainerActivity_ViewBinding(BriroRoExplainerActivity target, View view) {
    this.target = target;

    // Throws if R.id.ok_button is absent from view or is not a Button.
    target.okButton = Utils.castView(Utils.findRequiredView(view, R.id.ok_button, "field 'okButton'"),
        R.id.ok_button, "field 'okButton'", Button.class);
  }

  @Override
  public void unbind() {
    BriroRoExplainerActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okButton = null;
  }
}
