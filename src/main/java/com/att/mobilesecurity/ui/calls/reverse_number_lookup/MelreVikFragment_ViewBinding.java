/*
 * Finds the header, the number input and edit views, the hint and the error spacing view in a
 * source view, and assigns them to a MelreVikFragment. Unbind sets them back to null so the
 * fragment holds no views after teardown. Construction must come before any use of the fields, and
 * unbind works only once.
 */
package com.att.mobilesecurity.ui.calls.reverse_number_lookup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class MelreVikFragment_ViewBinding implements Unbinder {
  public MelreVikFragment target;

  public MelreVikFragment_ViewBinding(MelreVikFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header_network_call_preferences, "field 'headerSection'"), R.id.header_network_call_preferences, "field 'headerSection'", FeatureSectionHeader.class);
    target.numberEditText = Utils.castView(Utils.findRequiredView(source, R.id.select_number_number_edit, "field 'numberEditText'"), R.id.select_number_number_edit, "field 'numberEditText'", OneAppTextInputEditText.class);
    target.numberInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.select_number_number_input, "field 'numberInputLayout'"), R.id.select_number_number_input, "field 'numberInputLayout'", TextInputLayout.class);
    target.numberHintTextVew = Utils.castView(Utils.findRequiredView(source, R.id.select_number_number_hint, "field 'numberHintTextVew'"), R.id.select_number_number_hint, "field 'numberHintTextVew'", TextView.class);
    // errorMarginBottom is taken as a plain View with no cast, so any view class at that id is
    // accepted and only its presence is checked.
    target.errorMarginBottom = Utils.findRequiredView(source, R.id.error_margin_bottom, "field 'errorMarginBottom'");
  }

  @Override
  public final void unbind() {
    MelreVikFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated unbind hits the check above
    // and throws instead of clearing the fields twice.
    this.target = null;

    target.headerSection = null;
    target.numberEditText = null;
    target.numberInputLayout = null;
    target.numberHintTextVew = null;
    target.errorMarginBottom = null;
  }
}
