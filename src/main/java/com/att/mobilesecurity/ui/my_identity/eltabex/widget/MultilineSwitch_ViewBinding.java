/*
 * Looks up five child views of a MultilineSwitch by id in the given view and stores them in the
 * target's fields. unbind then drops the binding's own reference to the target and nulls those
 * same five fields. Until unbind runs, the binding keeps the target reachable.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.widget;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class MultilineSwitch_ViewBinding implements Unbinder {

  public MultilineSwitch target;

  public MultilineSwitch_ViewBinding(MultilineSwitch target, View view) {
    this.target = target;

    target.titleSwitch = Utils.castView(Utils.findRequiredView(view, R.id.title_switch, "field 'titleSwitch'"),
        R.id.title_switch, "field 'titleSwitch'", SwitchCompat.class);
    // The subtitle field is bound to R.id.subtitle_text, not R.id.subtitle, so field name and
    // resource id differ here.
    target.subtitle = Utils.castView(Utils.findRequiredView(view, R.id.subtitle_text, "field 'subtitle'"),
        R.id.subtitle_text, "field 'subtitle'", TextView.class);
    target.alertTitle = Utils.castView(Utils.findRequiredView(view, R.id.alert_title_text, "field 'alertTitle'"),
        R.id.alert_title_text, "field 'alertTitle'", TextView.class);
    target.alert = Utils.castView(Utils.findRequiredView(view, R.id.alert, "field 'alert'"),
        R.id.alert, "field 'alert'", TextView.class);
    // Cast to ConstraintLayout's Group rather than a TextView, so a layout with another view type
    // at R.id.alert_group fails at this point.
    target.alertGroup = Utils.castView(Utils.findRequiredView(view, R.id.alert_group, "field 'alertGroup'"),
        R.id.alert_group, "field 'alertGroup'", Group.class);
  }

  @Override
  public void unbind() {
    MultilineSwitch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any repeated call hit the exception above.
    this.target = null;

    target.titleSwitch = null;
    target.subtitle = null;
    target.alertTitle = null;
    target.alert = null;
    target.alertGroup = null;
  }
}
