/*
 * Attaches the calls welcome leaf's guide-me button and set-up-later text view from source, then
 * clears both on unbind. Lookups run in the constructor, so source must already contain both ids.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CallsWelcomeLeaf_ViewBinding implements Unbinder {
  public CallsWelcomeLeaf target;

  public CallsWelcomeLeaf_ViewBinding(CallsWelcomeLeaf target, View source) {
    this.target = target;

    target.guideMeButton = Utils.castView(Utils.findRequiredView(source, R.id.guide_me_button, "field 'guideMeButton'"), R.id.guide_me_button, "field 'guideMeButton'", Button.class);
    // The text is cast to TextView, not Button, so the layout may use any TextView subclass for
    // this id.
    target.setupLaterText = Utils.castView(Utils.findRequiredView(source, R.id.setup_later_text, "field 'setupLaterText'"), R.id.setup_later_text, "field 'setupLaterText'", TextView.class);
  }

  @Override
  public final void unbind() {
    CallsWelcomeLeaf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideMeButton = null;
    target.setupLaterText = null;
  }
}
