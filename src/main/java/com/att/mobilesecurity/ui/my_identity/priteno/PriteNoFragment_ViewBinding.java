/*
 * Wires twelve views from the fragment's layout into a PriteNoFragment: a section header, basic
 * and advanced section containers, an alerts list, a progress bar and TextViews for the
 * included-items text, the monitor info text and five checkbox-named fields. It implements
 * Unbinder directly, so there is no base binding to run first or last. unbind only nulls the same
 * twelve fields, after which the fragment holds no view references.
 */
package com.att.mobilesecurity.ui.my_identity.priteno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class PriteNoFragment_ViewBinding implements Unbinder {
  public PriteNoFragment target;

  public PriteNoFragment_ViewBinding(PriteNoFragment target, View source) {
    this.target = target;

    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'headerSection'"), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    // The two sections are bound only as ViewGroup, so any container type in the layout satisfies
    // the cast, and the fragment sees just the ViewGroup API on them.
    target.basicSection = Utils.castView(Utils.findRequiredView(source, R.id.basic_section, "field 'basicSection'"), R.id.basic_section, "field 'basicSection'", ViewGroup.class);
    target.whatIncludedText = Utils.castView(Utils.findRequiredView(source, R.id.what_included, "field 'whatIncludedText'"), R.id.what_included, "field 'whatIncludedText'", TextView.class);
    target.advancedSection = Utils.castView(Utils.findRequiredView(source, R.id.advanced_section, "field 'advancedSection'"), R.id.advanced_section, "field 'advancedSection'", ViewGroup.class);
    target.alertsList = Utils.castView(Utils.findRequiredView(source, R.id.alerts_list, "field 'alertsList'"), R.id.alerts_list, "field 'alertsList'", RecyclerView.class);
    // The five checkbox fields are cast to TextView, not CheckBox. A CheckBox in the layout still
    // passes because it extends TextView, but the fragment can only use TextView methods through
    // these references.
    target.emailCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.email_checkbox, "field 'emailCheckBox'"), R.id.email_checkbox, "field 'emailCheckBox'", TextView.class);
    target.phoneNumberCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_checkbox, "field 'phoneNumberCheckBox'"), R.id.phone_number_checkbox, "field 'phoneNumberCheckBox'", TextView.class);
    target.medicalIdCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.medical_id_checkbox, "field 'medicalIdCheckBox'"), R.id.medical_id_checkbox, "field 'medicalIdCheckBox'", TextView.class);
    target.passportNumberCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.passport_number_checkbox, "field 'passportNumberCheckBox'"), R.id.passport_number_checkbox, "field 'passportNumberCheckBox'", TextView.class);
    target.driverLicenseNumberCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.driver_license_number_checkbox, "field 'driverLicenseNumberCheckBox'"), R.id.driver_license_number_checkbox, "field 'driverLicenseNumberCheckBox'", TextView.class);
    target.monitorInfoText = Utils.castView(Utils.findRequiredView(source, R.id.monitor_you_info_text, "field 'monitorInfoText'"), R.id.monitor_you_info_text, "field 'monitorInfoText'", TextView.class);
    // All twelve lookups are required, so construction stops at the first id missing from source
    // with an IllegalStateException naming that field, and the fields bound before it stay set on
    // target.
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    PriteNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSection = null;
    target.basicSection = null;
    target.whatIncludedText = null;
    target.advancedSection = null;
    target.alertsList = null;
    target.emailCheckBox = null;
    target.phoneNumberCheckBox = null;
    target.medicalIdCheckBox = null;
    target.passportNumberCheckBox = null;
    target.driverLicenseNumberCheckBox = null;
    target.monitorInfoText = null;
    target.progress = null;
  }
}
