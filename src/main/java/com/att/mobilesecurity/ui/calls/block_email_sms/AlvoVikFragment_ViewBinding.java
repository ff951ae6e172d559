/*
 * Binds the layout, header, toggle, status and description views of AlvoVikFragment from a root
 * view through typed Butter Knife lookups, and unbind nulls them. The constructor must run before
 * the fragment reads these fields. Unbind works once per instance: after it, the fields are null
 * and the binding no longer holds the fragment.
 */
package com.att.mobilesecurity.ui.calls.block_email_sms;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class AlvoVikFragment_ViewBinding implements Unbinder {
  public AlvoVikFragment target;

  public AlvoVikFragment_ViewBinding(AlvoVikFragment target, View source) {
    this.target = target;

    // Each field is found by id and cast to the listed class. If any id is missing, or its view
    // has another type, construction throws and the fields after it stay unset.
    target.parentLayout = Utils.castView(Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'"), R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    target.toggle = Utils.castView(Utils.findRequiredView(source, R.id.block_email_sms_toggle, "field 'toggle'"), R.id.block_email_sms_toggle, "field 'toggle'", SwitchCompat.class);
    target.status = Utils.castView(Utils.findRequiredView(source, R.id.block_email_sms_status_pending, "field 'status'"), R.id.block_email_sms_status_pending, "field 'status'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.block_email_sms_text_description, "field 'description'"), R.id.block_email_sms_text_description, "field 'description'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Reading and then clearing target makes a second unbind throw "Bindings already cleared."
    // before any field is touched.
    AlvoVikFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.headerSection = null;
    target.toggle = null;
    target.status = null;
    target.description = null;
  }
}
