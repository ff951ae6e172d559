/*
 * Binds three views of MyIdentityProfileFragment's layout to its fields and nulls them in unbind.
 * It implements Unbinder directly with no parent binding, so nothing beyond these three views is
 * bound or released here.
 */
package com.att.mobilesecurity.ui.my_identity.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class MyIdentityProfileFragment_ViewBinding implements Unbinder {
  public MyIdentityProfileFragment target;

  public MyIdentityProfileFragment_ViewBinding(MyIdentityProfileFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    target.emailText = Utils.castView(Utils.findRequiredView(source, R.id.email_text, "field 'emailText'"), R.id.email_text, "field 'emailText'", TextView.class);
    // The edit button is bound as a TextView, so a layout whose view under this id is not a
    // TextView fails when the binding is built.
    target.editProfileButton = Utils.castView(Utils.findRequiredView(source, R.id.edit_profile_button, "field 'editProfileButton'"), R.id.edit_profile_button, "field 'editProfileButton'", TextView.class);
  }

  @Override
  public final void unbind() {
    MyIdentityProfileFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.emailText = null;
    target.editProfileButton = null;
  }
}
