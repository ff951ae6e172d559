/*
 * Copies the month, year and day number pickers and the positive and negative buttons out of a
 * root view into an ExpirationDatePickerDialog, then nulls them on unbind. The constructor must
 * run before unbind. unbind clears target first and throws on any repeat call.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.common;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ExpirationDatePickerDialog_ViewBinding implements Unbinder {
    public ExpirationDatePickerDialog target;

    public ExpirationDatePickerDialog_ViewBinding(ExpirationDatePickerDialog expirationDatePickerDialog, View view) {
        this.target = expirationDatePickerDialog;
        // The pickers bind in month, year, day order; if one lookup throws, the fields assigned
        // before it stay set on the dialog.
        expirationDatePickerDialog.pickerMonth = Utils.castView(Utils.findRequiredView(view, R.id.pickerMonth, "field 'pickerMonth'"), R.id.pickerMonth, "field 'pickerMonth'", NumberPicker.class);
        expirationDatePickerDialog.pickerYear = Utils.castView(Utils.findRequiredView(view, R.id.pickerYear, "field 'pickerYear'"), R.id.pickerYear, "field 'pickerYear'", NumberPicker.class);
        expirationDatePickerDialog.pickerDay = Utils.castView(Utils.findRequiredView(view, R.id.pickerDay, "field 'pickerDay'"), R.id.pickerDay, "field 'pickerDay'", NumberPicker.class);
        // Both buttons must be Button instances in the layout, or castView throws
        // IllegalStateException naming the field.
        expirationDatePickerDialog.positiveButton = Utils.castView(Utils.findRequiredView(view, R.id.positiveButton, "field 'positiveButton'"), R.id.positiveButton, "field 'positiveButton'", Button.class);
        expirationDatePickerDialog.negativeButton = Utils.castView(Utils.findRequiredView(view, R.id.negativeButton, "field 'negativeButton'"), R.id.negativeButton, "field 'negativeButton'", Button.class);
    }

    @Override
    public final void unbind() {
        ExpirationDatePickerDialog expirationDatePickerDialog = this.target;
        if (expirationDatePickerDialog != null) {
            // Nulling target before the fields is what makes a second unbind fall through to the
            // exception.
            this.target = null;
            expirationDatePickerDialog.pickerMonth = null;
            expirationDatePickerDialog.pickerYear = null;
            expirationDatePickerDialog.pickerDay = null;
            expirationDatePickerDialog.positiveButton = null;
            expirationDatePickerDialog.negativeButton = null;
            return;
        }
        // Reached when target is already null, so a repeated unbind on the same binding fails
        // instead of passing silently.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
