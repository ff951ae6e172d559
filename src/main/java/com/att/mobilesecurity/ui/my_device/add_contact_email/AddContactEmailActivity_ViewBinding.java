/*
 * Binds nine views of the add-contact-email screen: a description, a save button, a not-now text,
 * and an email entry and a confirm-email entry, each made of an edit text, its layout and a group.
 * The superclass binds the base activity views first and releases them last. The subclass fields
 * are therefore valid only between construction and unbind.
 */
package com.att.mobilesecurity.ui.my_device.add_contact_email;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class AddContactEmailActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  public AddContactEmailActivity target;

  public AddContactEmailActivity_ViewBinding(AddContactEmailActivity target, View source) {
    // Passing the same source lets the superclass find its own views in the shared layout before
    // these fields are filled.
    super(target, source);

    this.target = target;

    // Every lookup throws an IllegalStateException with the quoted field text if the id is missing
    // or the view cannot be cast. All nine ids must therefore exist in the inflated layout.
    target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.screen_description_text, "field 'descriptionText'"), R.id.screen_description_text, "field 'descriptionText'", TextView.class);
    target.saveButton = Utils.castView(Utils.findRequiredView(source, R.id.add_email_save_button, "field 'saveButton'"), R.id.add_email_save_button, "field 'saveButton'", Button.class);
    target.notNowTextView = Utils.castView(Utils.findRequiredView(source, R.id.add_email_not_now_text, "field 'notNowTextView'"), R.id.add_email_not_now_text, "field 'notNowTextView'", TextView.class);
    target.emailInputEditText = Utils.castView(Utils.findRequiredView(source, R.id.email_input_edit_text, "field 'emailInputEditText'"), R.id.email_input_edit_text, "field 'emailInputEditText'", TextInputEditText.class);
    target.emailInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.email_input_layout, "field 'emailInputLayout'"), R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailInputGroup = Utils.castView(Utils.findRequiredView(source, R.id.email_input_group, "field 'emailInputGroup'"), R.id.email_input_group, "field 'emailInputGroup'", ViewGroup.class);
    target.confirmEmailInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.email_input_layout_confirm_email, "field 'confirmEmailInputLayout'"), R.id.email_input_layout_confirm_email, "field 'confirmEmailInputLayout'", TextInputLayout.class);
    target.confirmEmailInputEditText = Utils.castView(Utils.findRequiredView(source, R.id.email_input_edit_text_confirm_email, "field 'confirmEmailInputEditText'"), R.id.email_input_edit_text_confirm_email, "field 'confirmEmailInputEditText'", TextInputEditText.class);
    target.confirmEmailInputGroup = Utils.castView(Utils.findRequiredView(source, R.id.email_input_group_confirm_email, "field 'confirmEmailInputGroup'"), R.id.email_input_group_confirm_email, "field 'confirmEmailInputGroup'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    AddContactEmailActivity target = this.target;
    // A second call finds this.target already null and throws, so super.unbind is not reached
    // twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionText = null;
    target.saveButton = null;
    target.notNowTextView = null;
    target.emailInputEditText = null;
    target.emailInputLayout = null;
    target.emailInputGroup = null;
    target.confirmEmailInputLayout = null;
    target.confirmEmailInputEditText = null;
    target.confirmEmailInputGroup = null;

    // This runs after the subclass fields are nulled, so the base binding clears its views last.
    super.unbind();
  }
}
