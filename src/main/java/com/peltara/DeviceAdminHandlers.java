/*
 * Assigns a ThreatHolder to a DeviceAdminReceiver's mHandler field.
 */
package com.peltara;

import app.di2.ThreatHolder;

public final class DeviceAdminHandlers {

  public static void setHandler(DeviceAdminReceiver dar, ThreatHolder holder) {
    dar.mHandler = holder;
  }
}
