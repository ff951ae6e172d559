/*
 * Edits an EditTextPreference's text in a dialog. onCreate loads the value from the preference on
 * first creation, or from saved state after recreation. onBindDialogView then shows it, and
 * onDialogClosed writes the edited text back only when the dialog is confirmed.
 */
package preferences;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

public class EditTextPreferenceDialog extends androidx.preference.PreferenceDialogFragmentCompat {
    public CharSequence text;
    public EditText editText;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        editText = (EditText) view.findViewById(android.R.id.edit);

        // The layout must provide android.R.id.edit; without it, binding fails here rather than
        // later.
        if (editText == null) {
            throw new IllegalStateException(
                    "Dialog view must contain an EditText with id @android:id/edit");
        }

        editText.requestFocus();
        editText.setText(text);

        // Place cursor at the end
        editText.setSelection(editText.getText().length());

        EditTextPreference pref = (EditTextPreference) getPreference();
        // getClass() throws a NullPointerException if no preference is attached.
        pref.getClass();
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // A cancelled dialog leaves the preference unchanged.
        if (positiveResult) {
            String value = editText.getText().toString();
            EditTextPreference preference = (EditTextPreference) getPreference();
            preference.getClass();
            preference.setText(value);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            EditTextPreference preference = (EditTextPreference) getPreference();

            text = preference.getText();
        } else {
            // The key must match the one written in onSaveInstanceState.
            text = savedInstanceState.getCharSequence("EditTextPreferenceDialogFragment.text");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);

        saveInstanceState.putCharSequence("EditTextPreferenceDialogFragment.text", text);
    }
}
