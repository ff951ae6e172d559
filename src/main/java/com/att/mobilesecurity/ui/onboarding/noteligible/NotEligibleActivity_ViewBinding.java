/*
 * Fills the activity's three view fields from the given layout and later clears them through
 * ButterKnife's Unbinder contract. The constructor needs a view tree that holds every listed id,
 * and unbind may run only once.
 */
package com.att.mobilesecurity.ui.onboarding.noteligible;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class NotEligibleActivity_ViewBinding implements Unbinder {
  public NotEligibleActivity target;

  public NotEligibleActivity_ViewBinding(NotEligibleActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field named, so a
    // layout mismatch fails at bind time rather than as a later null.
    target.reasonMessageText = Utils.castView(Utils.findRequiredView(source, R.id.reason_message_text, "field 'reasonMessageText'"), R.id.reason_message_text, "field 'reasonMessageText'", TextView.class);
    target.urlWithDetailsText = Utils.castView(Utils.findRequiredView(source, R.id.url_with_details_text, "field 'urlWithDetailsText'"), R.id.url_with_details_text, "field 'urlWithDetailsText'", TextView.class);
    target.okButton = Utils.castView(Utils.findRequiredView(source, R.id.ok_button, "field 'okButton'"), R.id.ok_button, "field 'okButton'", Button.class);
  }

  @Override
  public final void unbind() {
    NotEligibleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonMessageText = null;
    target.urlWithDetailsText = null;
    target.okButton = null;
  }
}
