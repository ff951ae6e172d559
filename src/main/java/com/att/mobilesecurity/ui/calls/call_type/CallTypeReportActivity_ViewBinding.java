/*
 * Wires the call-type report screen of CallTypeReportActivity: the toolbar, the spam category
 * label and list, three radio buttons for not-spam, spam and fraud, a description input, and
 * cancel and submit buttons. The constructor assigns all nine fields from the source view in one
 * pass, and unbind nulls the same nine fields in the same order. Activity code that reads these
 * fields must run between the two calls.
 */
package com.att.mobilesecurity.ui.calls.call_type;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.google.android.material.textfield.TextInputEditText;

import butterknife.internal.Utils;

public final class CallTypeReportActivity_ViewBinding implements Unbinder {
  public CallTypeReportActivity target;

  public CallTypeReportActivity_ViewBinding(CallTypeReportActivity target, View source) {
    this.target = target;

    // findRequiredView throws if source has no view with this ID, and castView throws if the found
    // view is not the requested class. Either failure stops the whole binding and leaves the later
    // fields unset.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spamCallCategoryTextView = Utils.castView(Utils.findRequiredView(source, R.id.spam_call_category_label, "field 'spamCallCategoryTextView'"), R.id.spam_call_category_label, "field 'spamCallCategoryTextView'", TextView.class);
    target.spamCallCategoryRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.spam_call_category_recycler_view, "field 'spamCallCategoryRecyclerView'"), R.id.spam_call_category_recycler_view, "field 'spamCallCategoryRecyclerView'", RecyclerView.class);
    // The three selectors are bound as separate fields; this class neither groups them nor
    // enforces that only one is checked.
    target.notSpamRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.call_type_not_spam_selector, "field 'notSpamRadioButton'"), R.id.call_type_not_spam_selector, "field 'notSpamRadioButton'", AppCompatRadioButton.class);
    target.spamRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.call_type_spam_selector, "field 'spamRadioButton'"), R.id.call_type_spam_selector, "field 'spamRadioButton'", AppCompatRadioButton.class);
    target.fraudRadioButton = Utils.castView(Utils.findRequiredView(source, R.id.call_type_fraud_selector, "field 'fraudRadioButton'"), R.id.call_type_fraud_selector, "field 'fraudRadioButton'", AppCompatRadioButton.class);
    // The description field is typed as the Material TextInputEditText, so the layout must use
    // that class for this ID.
    target.descriptionEditText = Utils.castView(Utils.findRequiredView(source, R.id.layout_report_description_input_view, "field 'descriptionEditText'"), R.id.layout_report_description_input_view, "field 'descriptionEditText'", TextInputEditText.class);
    target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.call_type_cancel_button, "field 'cancelButton'"), R.id.call_type_cancel_button, "field 'cancelButton'", Button.class);
    target.submitButton = Utils.castView(Utils.findRequiredView(source, R.id.call_type_submit_button, "field 'submitButton'"), R.id.call_type_submit_button, "field 'submitButton'", Button.class);
  }

  @Override
  public final void unbind() {
    CallTypeReportActivity target = this.target;
    // Fails on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spamCallCategoryTextView = null;
    target.spamCallCategoryRecyclerView = null;
    target.notSpamRadioButton = null;
    target.spamRadioButton = null;
    target.fraudRadioButton = null;
    target.descriptionEditText = null;
    target.cancelButton = null;
    target.submitButton = null;
  }
}
