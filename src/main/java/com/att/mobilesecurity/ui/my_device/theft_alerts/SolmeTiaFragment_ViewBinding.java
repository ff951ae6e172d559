/*
 * Looks up six views by id in a given root view and assigns them to fields of a SolmeTiaFragment,
 * then sets those fields back to null on unbind. The constructor performs all binding at once.
 * unbind may run only once per binding object, because it clears the stored fragment reference.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class SolmeTiaFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public SolmeTiaFragment target;

  public SolmeTiaFragment_ViewBinding(SolmeTiaFragment target, View source) {
    this.target = target;

    // findRequiredView fails if the id is not found under source, and castView fails if the view
    // is not the given class. The quoted field text is used only in those error messages.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.theft_alerts_header, "field 'headerSection'"), R.id.theft_alerts_header, "field 'headerSection'", FeatureSectionHeader.class);
    target.notEntitledViewsGroup = Utils.castView(Utils.findRequiredView(source, R.id.theft_alerts_not_entitled_group, "field 'notEntitledViewsGroup'"), R.id.theft_alerts_not_entitled_group, "field 'notEntitledViewsGroup'", Group.class);
    target.entitledViewsGroup = Utils.castView(Utils.findRequiredView(source, R.id.theft_alerts_entitled_group, "field 'entitledViewsGroup'"), R.id.theft_alerts_entitled_group, "field 'entitledViewsGroup'", Group.class);
    target.activateSolmeTiaButton = Utils.castView(Utils.findRequiredView(source, R.id.activate_theft_alerts_button, "field 'activateSolmeTiaButton'"), R.id.activate_theft_alerts_button, "field 'activateSolmeTiaButton'", Button.class);
    target.sendSolmeTiaTestEmailTextView = Utils.castView(Utils.findRequiredView(source, R.id.send_theft_alerts_test_email_text, "field 'sendSolmeTiaTestEmailTextView'"), R.id.send_theft_alerts_test_email_text, "field 'sendSolmeTiaTestEmailTextView'", Button.class);
    target.solmeTiaRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.theft_alerts_recycler_view, "field 'solmeTiaRecyclerView'"), R.id.theft_alerts_recycler_view, "field 'solmeTiaRecyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    // The local copy keeps the fragment reachable so its fields can still be cleared after
    // this.target is nulled.
    SolmeTiaFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the fragment's references to the old view hierarchy once it
    // is unbound.
    target.headerSection = null;
    target.notEntitledViewsGroup = null;
    target.entitledViewsGroup = null;
    target.activateSolmeTiaButton = null;
    target.sendSolmeTiaTestEmailTextView = null;
    target.solmeTiaRecyclerView = null;
  }
}
