/*
 * Binds the alert-details screen to the activity, and the base binding class binds the shared
 * screen views first. The constructor looks up twenty views under the root view. These include
 * containers, title and body texts, a RecyclerView, two buttons and the three date and source
 * texts, and each is stored in a field on the activity. Every lookup is a required one, so the
 * layout must contain all twenty IDs, or construction throws an error that names the field. Unbind
 * nulls all twenty fields, then calls the base unbind. Like the constructor, it must run only
 * once.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

public final class EltaBexDetailsActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Shadows the base class's reference with the concrete activity type, so the details fields can
   * be reached.
   */
  public EltaBexDetailsActivity target;

  public EltaBexDetailsActivity_ViewBinding(EltaBexDetailsActivity target,
      View source) {
    // Must come first, so that the base views are bound before the details views.
    super(target, source);

    this.target = target;

    // Kept as an uncast View, like descriptionView and dividerView below, so the layout may use
    // any view class for these containers.
    target.alertDetailsView = Utils.findRequiredView(source, R.id.breach_report_details_alert_details, "field 'alertDetailsView'");
    target.alertIconImage = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_alert_icon, "field 'alertIconImage'"), R.id.breach_report_details_alert_icon, "field 'alertIconImage'", ImageView.class);
    target.detailsTitle = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_title, "field 'detailsTitle'"), R.id.breach_report_details_title, "field 'detailsTitle'", TextView.class);
    target.descriptionView = Utils.findRequiredView(source, R.id.breach_report_details_description_container, "field 'descriptionView'");
    target.dividerView = Utils.findRequiredView(source, R.id.breach_report_details_description_container_divider, "field 'dividerView'");
    // The text views from here on are cast with castView, which throws unless the found view is a
    // TextView or a subclass of one.
    target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_description, "field 'descriptionText'"), R.id.breach_report_details_description, "field 'descriptionText'", TextView.class);
    target.profileDataTypeText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_profile_data_type, "field 'profileDataTypeText'"), R.id.breach_report_details_profile_data_type, "field 'profileDataTypeText'", TextView.class);
    target.profileDataText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_profile_data, "field 'profileDataText'"), R.id.breach_report_details_profile_data, "field 'profileDataText'", TextView.class);
    target.longDescriptionTitleText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_title_for_long_description, "field 'longDescriptionTitleText'"), R.id.breach_report_details_title_for_long_description, "field 'longDescriptionTitleText'", TextView.class);
    target.longDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_long_description, "field 'longDescriptionText'"), R.id.breach_report_details_long_description, "field 'longDescriptionText'", TextView.class);
    target.actionsTitleText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_title_for_actions, "field 'actionsTitleText'"), R.id.breach_report_details_title_for_actions, "field 'actionsTitleText'", TextView.class);
    // Must be a RecyclerView, since the field's type is RecyclerView.
    target.howToProtectRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_actions, "field 'howToProtectRecyclerView'"), R.id.breach_report_details_actions, "field 'howToProtectRecyclerView'", RecyclerView.class);
    target.whatIsAtRiskTitleText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_what_is_at_risk_title, "field 'whatIsAtRiskTitleText'"), R.id.breach_report_details_what_is_at_risk_title, "field 'whatIsAtRiskTitleText'", TextView.class);
    target.whatIsAtRiskText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_what_is_at_risk, "field 'whatIsAtRiskText'"), R.id.breach_report_details_what_is_at_risk, "field 'whatIsAtRiskText'", TextView.class);
    target.moreInfoText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_more_info, "field 'moreInfoText'"), R.id.breach_report_details_more_info, "field 'moreInfoText'", TextView.class);
    // The dismiss button is cast to Button, while the remind-later control below only has to be a
    // TextView.
    target.dismissButton = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_dismiss_button, "field 'dismissButton'"), R.id.breach_report_details_dismiss_button, "field 'dismissButton'", Button.class);
    target.remindLaterButton = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_remind_me_later_button, "field 'remindLaterButton'"), R.id.breach_report_details_remind_me_later_button, "field 'remindLaterButton'", TextView.class);
    // The last three lookups bind the breach date, the leak date and the source texts.
    target.dateOfBreachText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_date_of_breach, "field 'dateOfBreachText'"), R.id.breach_report_details_date_of_breach, "field 'dateOfBreachText'", TextView.class);
    target.dateOfLeakText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_date_of_leak, "field 'dateOfLeakText'"), R.id.breach_report_details_date_of_leak, "field 'dateOfLeakText'", TextView.class);
    target.sourceText = Utils.castView(Utils.findRequiredView(source, R.id.breach_report_details_source, "field 'sourceText'"), R.id.breach_report_details_source, "field 'sourceText'", TextView.class);
  }

  @Override
  public final void unbind() {
    EltaBexDetailsActivity target = this.target;
    // Fails on a repeated unbind, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertDetailsView = null;
    target.alertIconImage = null;
    target.detailsTitle = null;
    target.descriptionView = null;
    target.dividerView = null;
    target.descriptionText = null;
    target.profileDataTypeText = null;
    target.profileDataText = null;
    target.longDescriptionTitleText = null;
    target.longDescriptionText = null;
    target.actionsTitleText = null;
    target.howToProtectRecyclerView = null;
    target.whatIsAtRiskTitleText = null;
    target.whatIsAtRiskText = null;
    target.moreInfoText = null;
    target.dismissButton = null;
    target.remindLaterButton = null;
    target.dateOfBreachText = null;
    target.dateOfLeakText = null;
    target.sourceText = null;

    // Called last, so that the base class clears its own fields and its own stored target.
    super.unbind();
  }
}
