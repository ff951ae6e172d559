/*
 * Connects the nine views of an EnterNumberDialog (next and cancel buttons, name and number edit
 * fields, their input layouts, two hint labels and the title) to the dialog's fields, then
 * releases them on unbind. The edit fields are cast to OneAppTextInputEditText, so the layout must
 * declare that custom type under those ids or construction fails. The constructor must receive the
 * dialog's inflated content as source before any of these fields is read; after unbind all nine
 * are null again.
 */
package com.att.mobilesecurity.ui.calls.enter_number_dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class EnterNumberDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null first, so a repeated unbind is rejected.
   */
  public EnterNumberDialog target;

  public EnterNumberDialog_ViewBinding(EnterNumberDialog target, View source) {
    this.target = target;

    // castView uses the id and field name only to build its error message; the class argument is
    // what gets checked against the found view.
    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_next_button, "field 'nextButton'"), R.id.dialog_select_number_next_button, "field 'nextButton'", Button.class);
    target.cancelButton = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_cancel_button, "field 'cancelButton'"), R.id.dialog_select_number_cancel_button, "field 'cancelButton'", Button.class);
    target.numberEditText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_number_edit, "field 'numberEditText'"), R.id.dialog_select_number_number_edit, "field 'numberEditText'", OneAppTextInputEditText.class);
    target.nameEditText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_name_edit, "field 'nameEditText'"), R.id.dialog_select_number_name_edit, "field 'nameEditText'", OneAppTextInputEditText.class);
    target.numberInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_number_input, "field 'numberInputLayout'"), R.id.dialog_select_number_number_input, "field 'numberInputLayout'", TextInputLayout.class);
    target.nameInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_name_input, "field 'nameInputLayout'"), R.id.dialog_select_number_name_input, "field 'nameInputLayout'", TextInputLayout.class);
    // numberHintTextVew, nameHintTextVew and titleTextVew keep the spelling of the dialog's own
    // fields, because the binding assigns them by name.
    target.numberHintTextVew = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_number_hint, "field 'numberHintTextVew'"), R.id.dialog_select_number_number_hint, "field 'numberHintTextVew'", TextView.class);
    target.nameHintTextVew = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_name_hint, "field 'nameHintTextVew'"), R.id.dialog_select_number_name_hint, "field 'nameHintTextVew'", TextView.class);
    target.titleTextVew = Utils.castView(Utils.findRequiredView(source, R.id.dialog_select_number_title, "field 'titleTextVew'"), R.id.dialog_select_number_title, "field 'titleTextVew'", TextView.class);
  }

  @Override
  public final void unbind() {
    EnterNumberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views, so they are neither used nor
    // held once the dialog's view is gone.
    target.nextButton = null;
    target.cancelButton = null;
    target.numberEditText = null;
    target.nameEditText = null;
    target.numberInputLayout = null;
    target.nameInputLayout = null;
    target.numberHintTextVew = null;
    target.nameHintTextVew = null;
    target.titleTextVew = null;
  }
}
