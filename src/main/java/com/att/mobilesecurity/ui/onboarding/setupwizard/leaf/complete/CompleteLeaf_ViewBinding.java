/*
 * Binds the completion leaf's done button from source and clears it in unbind. The constructor
 * throws if the id is missing or its view is not a Button.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.complete;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class CompleteLeaf_ViewBinding implements Unbinder {
  public CompleteLeaf target;

  public CompleteLeaf_ViewBinding(CompleteLeaf target, View source) {
    this.target = target;

    target.doneButton = Utils.castView(Utils.findRequiredView(source, R.id.done_button, "field 'doneButton'"), R.id.done_button, "field 'doneButton'", Button.class);
  }

  @Override
  public final void unbind() {
    CompleteLeaf target = this.target;
    // Throws on a repeat call because the first unbind has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneButton = null;
  }
}
