package com.peltara.plugin.location.internal;

/**
 * One who follows the battery through a {@link batterystatus.BatteryStatusSource}; while any is
 * added, the source keeps its battery receiver registered.
 */
public interface BatteryLevelListener {
}
