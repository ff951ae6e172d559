/*
 * Wires a ThreatAlertView to six child views found by id under a root view: a ConstraintLayout
 * container, title, subtitle and description text, and positive and negative buttons. Each lookup
 * is required and cast to its declared type, so the constructor fails if the layout lacks one or
 * holds the wrong class. unbind drops the target reference and nulls all six fields. The target
 * field serves as the still-bound flag, so only the first unbind succeeds.
 */
package com.att.mobilesecurity.ui.custom_view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ThreatAlertView_ViewBinding implements Unbinder {
   public ThreatAlertView target;

   public ThreatAlertView_ViewBinding(ThreatAlertView target, View view) {
      this.target = target;
      // Although the field is named titleContainer, it is bound to the alert's container id, so it
      // refers to whatever ConstraintLayout carries that id.
      target.titleContainer = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_container, "field 'titleContainer'"), R.id.threat_alert_container, "field 'titleContainer'", ConstraintLayout.class);
      target.titleText = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_detected_title, "field 'titleText'"), R.id.threat_alert_detected_title, "field 'titleText'", TextView.class);
      target.subTitleText = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_detected_subtitle, "field 'subTitleText'"), R.id.threat_alert_detected_subtitle, "field 'subTitleText'", TextView.class);
      target.descriptionText = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_detected_description, "field 'descriptionText'"), R.id.threat_alert_detected_description, "field 'descriptionText'", TextView.class);
      target.viewPositiveButton = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_detected_positive_button, "field 'viewPositiveButton'"), R.id.threat_alert_detected_positive_button, "field 'viewPositiveButton'", Button.class);
      target.viewNegativeButton = Utils.castView(Utils.findRequiredView(view, R.id.threat_alert_detected_negative_button, "field 'viewNegativeButton'"), R.id.threat_alert_detected_negative_button, "field 'viewNegativeButton'", Button.class);
   }

   @Override
   public final void unbind() {
      ThreatAlertView target = this.target;
      if (target != null) {
         this.target = null;
         target.titleContainer = null;
         target.titleText = null;
         target.subTitleText = null;
         target.descriptionText = null;
         target.viewPositiveButton = null;
         target.viewNegativeButton = null;
      } else {
         // Reached only when unbind runs a second time on the same binding.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
