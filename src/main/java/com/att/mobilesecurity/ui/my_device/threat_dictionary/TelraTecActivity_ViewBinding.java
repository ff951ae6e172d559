/*
 * Attaches the four views of the threat-dictionary screen to a TelraTecActivity after the base
 * category binding has attached its own. Unbind detaches them before the base releases its share.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the dictionary list and its three text headers onto TelraTecActivity. Unlike the
 * other bindings here, this class is not final.
 */
public class TelraTecActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  public TelraTecActivity target;

  public TelraTecActivity_ViewBinding(TelraTecActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class makes these lookups throw IllegalStateException
    // naming the field, so the layout must contain all four views.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.threat_dictionary_recycler_view, "field 'recyclerView'"), R.id.threat_dictionary_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scanYourAppsTextView = Utils.castView(Utils.findRequiredView(source, R.id.scan_your_apps_text_view, "field 'scanYourAppsTextView'"), R.id.scan_your_apps_text_view, "field 'scanYourAppsTextView'", TextView.class);
    target.howDoesItWorkTextView = Utils.castView(Utils.findRequiredView(source, R.id.how_does_it_work_text_view, "field 'howDoesItWorkTextView'"), R.id.how_does_it_work_text_view, "field 'howDoesItWorkTextView'", TextView.class);
    target.threatDeviceScanTitle = Utils.castView(Utils.findRequiredView(source, R.id.threat_device_scan_title, "field 'threatDeviceScanTitle'"), R.id.threat_device_scan_title, "field 'threatDeviceScanTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    TelraTecActivity target = this.target;
    // Throws on a second unbind because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.scanYourAppsTextView = null;
    target.howDoesItWorkTextView = null;
    target.threatDeviceScanTitle = null;

    // The base binding is released only after this class's four fields are cleared.
    super.unbind();
  }
}
