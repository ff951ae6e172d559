/*
 * The constructor lets the base category binding attach its own views first, then resolves each of
 * the nine views by resource id. Unbind clears those nine fields and then calls the base unbind.
 * The binding holds the activity only from construction until the single allowed unbind.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the dictionary entry's icon, its security-impact row and two title/description pairs onto
 * TelraTecContentActivity.
 */
public final class TelraTecContentActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses the null as its already-cleared check.
   */
  public TelraTecContentActivity target;

  public TelraTecContentActivity_ViewBinding(TelraTecContentActivity target,
      View source) {
    // Base fields are bound before any field here, from the same source view.
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException with the quoted field description if the id is
    // absent, and castView throws if the found view is not of the given class. Every one of these
    // views is therefore required in the layout.
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.threat_dictionary_content_icon, "field 'icon'"), R.id.threat_dictionary_content_icon, "field 'icon'", ImageView.class);
    target.securityImpactTitleTextView = Utils.castView(Utils.findRequiredView(source, R.id.security_impact_title_text, "field 'securityImpactTitleTextView'"), R.id.security_impact_title_text, "field 'securityImpactTitleTextView'", TextView.class);
    target.securityImpactIcon = Utils.castView(Utils.findRequiredView(source, R.id.security_impact_icon, "field 'securityImpactIcon'"), R.id.security_impact_icon, "field 'securityImpactIcon'", ImageView.class);
    target.securityImpactValue = Utils.castView(Utils.findRequiredView(source, R.id.security_impact_value, "field 'securityImpactValue'"), R.id.security_impact_value, "field 'securityImpactValue'", TextView.class);
    // The impact container is bound as a LinearLayout, so the view under this id must be one or a
    // subclass of it.
    target.securityImpactTitleContainer = Utils.castView(Utils.findRequiredView(source, R.id.security_impact_title_container, "field 'securityImpactTitleContainer'"), R.id.security_impact_title_container, "field 'securityImpactTitleContainer'", LinearLayout.class);
    target.contentTitleText = Utils.castView(Utils.findRequiredView(source, R.id.content_title_text, "field 'contentTitleText'"), R.id.content_title_text, "field 'contentTitleText'", TextView.class);
    target.contentDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.content_description_text, "field 'contentDescriptionText'"), R.id.content_description_text, "field 'contentDescriptionText'", TextView.class);
    target.contentTitleSecondaryText = Utils.castView(Utils.findRequiredView(source, R.id.content_title_secondary_text, "field 'contentTitleSecondaryText'"), R.id.content_title_secondary_text, "field 'contentTitleSecondaryText'", TextView.class);
    target.contentDescriptionSecondaryText = Utils.castView(Utils.findRequiredView(source, R.id.content_description_secondary_text, "field 'contentDescriptionSecondaryText'"), R.id.content_description_secondary_text, "field 'contentDescriptionSecondaryText'", TextView.class);
  }

  @Override
  public final void unbind() {
    TelraTecContentActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the activity no longer shows them.
    target.icon = null;
    target.securityImpactTitleTextView = null;
    target.securityImpactIcon = null;
    target.securityImpactValue = null;
    target.securityImpactTitleContainer = null;
    target.contentTitleText = null;
    target.contentDescriptionText = null;
    target.contentTitleSecondaryText = null;
    target.contentDescriptionSecondaryText = null;

    // The base binding is released last.
    super.unbind();
  }
}
