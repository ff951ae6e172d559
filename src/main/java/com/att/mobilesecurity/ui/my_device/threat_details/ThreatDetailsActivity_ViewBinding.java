/*
 * Wires the views of the threat-details screen into fields of a ThreatDetailsActivity and later
 * releases them. The constructor first lets the base category binding attach its own views, then
 * looks up each view in the source hierarchy by resource id and casts it to the field's type.
 * Unbind reverses this, clearing this class's fields before handing off to the base unbind. The
 * constructor must run before unbind, and unbind may run only once per instance.
 */
package com.att.mobilesecurity.ui.my_device.threat_details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class ThreatDetailsActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, and that null is the check that
   * the bindings were already released.
   */
  public ThreatDetailsActivity target;

  public ThreatDetailsActivity_ViewBinding(ThreatDetailsActivity target, View source) {
    // The base binding runs first, with the same target and source, so the parent's fields are
    // populated before this class's fields.
    super(target, source);

    this.target = target;

    // Each lookup goes through findRequiredView, which throws IllegalStateException naming the
    // quoted field when the id is absent from source, and castView, which throws when the view
    // found is not the expected class. A layout lacking any of these fifteen views therefore fails
    // at bind time instead of leaving a null field.
    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_title, "field 'titleText'"), R.id.threat_details_title, "field 'titleText'", TextView.class);
    target.firstThreatDetailsText = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_risk_subtext, "field 'firstThreatDetailsText'"), R.id.threat_details_risk_subtext, "field 'firstThreatDetailsText'", TextView.class);
    target.secondThreatDetailsText = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_how_to_protect_subtext, "field 'secondThreatDetailsText'"), R.id.threat_details_how_to_protect_subtext, "field 'secondThreatDetailsText'", TextView.class);
    target.thirdThreatDetailsText = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_alert_anymore, "field 'thirdThreatDetailsText'"), R.id.threat_details_alert_anymore, "field 'thirdThreatDetailsText'", TextView.class);
    target.thirdThreatDetailsSubText = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_alert_anymore_subtext, "field 'thirdThreatDetailsSubText'"), R.id.threat_details_alert_anymore_subtext, "field 'thirdThreatDetailsSubText'", TextView.class);
    target.threatDetailsDate = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_date, "field 'threatDetailsDate'"), R.id.threat_details_date, "field 'threatDetailsDate'", TextView.class);
    target.threatDetailsAppInfo = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_app_info, "field 'threatDetailsAppInfo'"), R.id.threat_details_app_info, "field 'threatDetailsAppInfo'", TextView.class);
    target.threatDetailsPrimaryButton = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_primary_action, "field 'threatDetailsPrimaryButton'"), R.id.threat_details_primary_action, "field 'threatDetailsPrimaryButton'", Button.class);
    // The secondary action is bound as a TextView, not a Button, so any TextView under this id
    // satisfies the cast.
    target.threatDetailsSecondaryButton = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_secondary_action, "field 'threatDetailsSecondaryButton'"), R.id.threat_details_secondary_action, "field 'threatDetailsSecondaryButton'", TextView.class);
    target.threatDetailsTitleContainer = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_title_container, "field 'threatDetailsTitleContainer'"), R.id.threat_details_title_container, "field 'threatDetailsTitleContainer'", ConstraintLayout.class);
    target.threatDetailsNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.threat_alert_name_container, "field 'threatDetailsNameContainer'"), R.id.threat_alert_name_container, "field 'threatDetailsNameContainer'", LinearLayout.class);
    target.threatDetailsAppName = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_app_name, "field 'threatDetailsAppName'"), R.id.threat_details_app_name, "field 'threatDetailsAppName'", TextView.class);
    target.threatDetailsAppVersion = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_app_version, "field 'threatDetailsAppVersion'"), R.id.threat_details_app_version, "field 'threatDetailsAppVersion'", TextView.class);
    target.threatDetailsAppIcon = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_app_icon, "field 'threatDetailsAppIcon'"), R.id.threat_details_app_icon, "field 'threatDetailsAppIcon'", ImageView.class);
    // Group is a ConstraintLayout helper whose visibility applies to the views it references.
    target.threatDetailsAppInfoGroup = Utils.castView(Utils.findRequiredView(source, R.id.threat_details_app_info_group, "field 'threatDetailsAppInfoGroup'"), R.id.threat_details_app_info_group, "field 'threatDetailsAppInfoGroup'", Group.class);
  }

  @Override
  public final void unbind() {
    ThreatDetailsActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeat call always hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree so those views can be
    // collected after the screen is torn down.
    target.titleText = null;
    target.firstThreatDetailsText = null;
    target.secondThreatDetailsText = null;
    target.thirdThreatDetailsText = null;
    target.thirdThreatDetailsSubText = null;
    target.threatDetailsDate = null;
    target.threatDetailsAppInfo = null;
    target.threatDetailsPrimaryButton = null;
    target.threatDetailsSecondaryButton = null;
    target.threatDetailsTitleContainer = null;
    target.threatDetailsNameContainer = null;
    target.threatDetailsAppName = null;
    target.threatDetailsAppVersion = null;
    target.threatDetailsAppIcon = null;
    target.threatDetailsAppInfoGroup = null;

    // The base binding is released last, reversing the constructor's order.
    super.unbind();
  }
}
