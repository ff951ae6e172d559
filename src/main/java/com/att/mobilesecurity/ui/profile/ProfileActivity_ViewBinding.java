/*
 * Connects a ProfileActivity to the views of its layout and later releases them. The constructor
 * lets the base binding attach its views first. It then finds eight views by resource id under the
 * given root and stores each one, cast to its expected type, in a field of the activity. unbind
 * clears those same eight fields and then hands off to the base unbind; it may run only once per
 * binding.
 */
package com.att.mobilesecurity.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class ProfileActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which reads it to reach the activity and then nulls
   * it, so a null value means the views were already released.
   */
  public ProfileActivity target13;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);
    this.target13 = target;

    // findRequiredView fails if the id is absent under source, and castView fails if the view
    // found is not of the given class; the quoted field name only labels those failures.
    target.toolbarTextView = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_save, "field 'toolbarTextView'"), R.id.toolbar_save, "field 'toolbarTextView'", TextView.class);
    target.nameInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.profile_input_layout_name, "field 'nameInputLayout'"), R.id.profile_input_layout_name, "field 'nameInputLayout'", TextInputLayout.class);
    target.emailInputLayout = Utils.castView(Utils.findRequiredView(source, R.id.profile_input_layout_email, "field 'emailInputLayout'"), R.id.profile_input_layout_email, "field 'emailInputLayout'", TextInputLayout.class);
    target.nameEditText = Utils.castView(Utils.findRequiredView(source, R.id.profile_edit_name, "field 'nameEditText'"), R.id.profile_edit_name, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.castView(Utils.findRequiredView(source, R.id.profile_edit_email, "field 'emailEditText'"), R.id.profile_edit_email, "field 'emailEditText'", EditText.class);
    target.addPhotoTextView = Utils.castView(Utils.findRequiredView(source, R.id.profile_add_photo, "field 'addPhotoTextView'"), R.id.profile_add_photo, "field 'addPhotoTextView'", TextView.class);
    target.photoImageView = Utils.castView(Utils.findRequiredView(source, R.id.profile_photo, "field 'photoImageView'"), R.id.profile_photo, "field 'photoImageView'", ImageView.class);
    target.photoCircle = Utils.castView(Utils.findRequiredView(source, R.id.profile_photo_circle, "field 'photoCircle'"), R.id.profile_photo_circle, "field 'photoCircle'", CircleWithBorderView.class);
  }

  @Override
  public final void unbind() {
    ProfileActivity target = this.target13;
    // A second call to unbind throws here, because the first call nulled the reference on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target13 = null;

    target.toolbarTextView = null;
    target.nameInputLayout = null;
    target.emailInputLayout = null;
    target.nameEditText = null;
    target.emailEditText = null;
    target.addPhotoTextView = null;
    target.photoImageView = null;
    target.photoCircle = null;
    super.unbind();
  }
}
