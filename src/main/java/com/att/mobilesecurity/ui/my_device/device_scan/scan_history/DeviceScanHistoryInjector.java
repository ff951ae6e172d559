/*
 * Lets the scan-history activity receive its dependencies: a factory takes a ScanHistoryViewHolder
 * module and returns AppComponent's subcomponent builder, and inject fills the activity.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.scan_history;

import com.att.mobilesecurity.application.AppComponent;

import app.rx.dispatch.ScanHistoryViewHolder;

import app.init2.Provider;

public interface DeviceScanHistoryInjector
{

   interface DeviceScanHistorySubcomponentFactory extends Provider<DeviceScanHistoryInjector>
   {

      AppComponent.DeviceScanHistorySubcomponentBuilder withModule(ScanHistoryViewHolder cardViewsHolder);
   }

   void inject(DeviceScanHistoryActivity activity);
}
