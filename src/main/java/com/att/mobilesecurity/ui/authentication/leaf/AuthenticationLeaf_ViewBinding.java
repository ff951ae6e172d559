/*
 * Copies an AuthenticationLeaf's views out of a root view: header and title texts, the
 * phone-number and PIN inputs with their layouts, an error hint, the resend texts, and the next
 * and back controls. unbind nulls the same fields again. The constructor must run first so that
 * unbind has a target. Clearing that target makes any second unbind throw.
 */
package com.att.mobilesecurity.ui.authentication.leaf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class AuthenticationLeaf_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; a null value here is what marks the
     * bindings as already released.
     */
    public AuthenticationLeaf target;

    public AuthenticationLeaf_ViewBinding(AuthenticationLeaf authenticationLeaf, View view) {
        this.target = authenticationLeaf;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type; fields assigned before a failing lookup stay set on the leaf.
        authenticationLeaf.authHeader = Utils.castView(Utils.findRequiredView(view, R.id.auth_header, "field 'authHeader'"), R.id.auth_header, "field 'authHeader'", TextView.class);
        authenticationLeaf.authTitle = Utils.castView(Utils.findRequiredView(view, R.id.auth_title, "field 'authTitle'"), R.id.auth_title, "field 'authTitle'", TextView.class);
        // The number and PIN inputs must be OneAppTextInputEditText views and their wrappers
        // TextInputLayout; a plain EditText at these ids would fail the cast.
        authenticationLeaf.inputNumberField = Utils.castView(Utils.findRequiredView(view, R.id.input_number_field, "field 'inputNumberField'"), R.id.input_number_field, "field 'inputNumberField'", OneAppTextInputEditText.class);
        // The field name and id differ here (inputPhoneLayout against input_number_layout); the
        // message string names the field, so a lookup error points at the Java side, not the
        // layout id.
        authenticationLeaf.inputPhoneLayout = Utils.castView(Utils.findRequiredView(view, R.id.input_number_layout, "field 'inputPhoneLayout'"), R.id.input_number_layout, "field 'inputPhoneLayout'", TextInputLayout.class);
        authenticationLeaf.inputPinField = Utils.castView(Utils.findRequiredView(view, R.id.input_pin_field, "field 'inputPinField'"), R.id.input_pin_field, "field 'inputPinField'", OneAppTextInputEditText.class);
        authenticationLeaf.inputPinLayout = Utils.castView(Utils.findRequiredView(view, R.id.input_pin_layout, "field 'inputPinLayout'"), R.id.input_pin_layout, "field 'inputPinLayout'", TextInputLayout.class);
        authenticationLeaf.errorHintTextVew = Utils.castView(Utils.findRequiredView(view, R.id.error_hint_text, "field 'errorHintTextVew'"), R.id.error_hint_text, "field 'errorHintTextVew'", TextView.class);
        authenticationLeaf.notReceivePin = Utils.castView(Utils.findRequiredView(view, R.id.did_not_receive_pin, "field 'notReceivePin'"), R.id.did_not_receive_pin, "field 'notReceivePin'", TextView.class);
        authenticationLeaf.resendCodeText = Utils.castView(Utils.findRequiredView(view, R.id.resend_code, "field 'resendCodeText'"), R.id.resend_code, "field 'resendCodeText'", TextView.class);
        authenticationLeaf.sendingCode = Utils.castView(Utils.findRequiredView(view, R.id.sending_code, "field 'sendingCode'"), R.id.sending_code, "field 'sendingCode'", TextView.class);
        // The next button and back text use the ob_next and ob_back ids, so any layout for this
        // leaf must define both.
        authenticationLeaf.authButton = Utils.castView(Utils.findRequiredView(view, R.id.ob_next, "field 'authButton'"), R.id.ob_next, "field 'authButton'", Button.class);
        authenticationLeaf.backLinkText = Utils.castView(Utils.findRequiredView(view, R.id.ob_back, "field 'backLinkText'"), R.id.ob_back, "field 'backLinkText'", TextView.class);
    }

    @Override
    public final void unbind() {
        AuthenticationLeaf authenticationLeaf = this.target;
        if (authenticationLeaf != null) {
            // target is nulled before the fields so that every later unbind call takes the
            // exception path.
            this.target = null;
            // Dropping each view reference keeps the leaf from holding its views once bindings are
            // released; the fields nulled here must match those assigned in the constructor.
            authenticationLeaf.authHeader = null;
            authenticationLeaf.authTitle = null;
            authenticationLeaf.inputNumberField = null;
            authenticationLeaf.inputPhoneLayout = null;
            authenticationLeaf.inputPinField = null;
            authenticationLeaf.inputPinLayout = null;
            authenticationLeaf.errorHintTextVew = null;
            authenticationLeaf.notReceivePin = null;
            authenticationLeaf.resendCodeText = null;
            authenticationLeaf.sendingCode = null;
            authenticationLeaf.authButton = null;
            authenticationLeaf.backLinkText = null;
            return;
        }
        // Reached only when target is already null, meaning unbind already ran on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
