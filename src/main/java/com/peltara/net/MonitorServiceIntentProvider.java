/*
 * Single-method interface whose implementations return an Intent from
 * providesMonitorServiceIntent.
 */
package com.peltara.net;

import android.content.Intent;

public interface MonitorServiceIntentProvider {
    Intent providesMonitorServiceIntent();
}
