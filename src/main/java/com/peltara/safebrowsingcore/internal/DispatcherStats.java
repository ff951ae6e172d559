/*
 * Immutable value of three dispatcher event counters, readable as public final fields or through
 * accessors annotated with snake_case names; equality, hashing and text form all derive from just
 * these three counts.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class DispatcherStats extends NetworkStatsSnapshot.DispatcherStats {

  public final long writeEvents;
  public final long readEvents;
  public final long errorEvents;

  public DispatcherStats(long writeEvents, long readEvents, long errorEvents) {
    this.writeEvents = writeEvents;
    this.readEvents = readEvents;
    this.errorEvents = errorEvents;
  }

  @Override
  @SerializedName("error_events")
  public final long errorEvents() {
    return errorEvents;
  }

  @Override
  @SerializedName("read_events")
  public final long readEvents() {
    return readEvents;
  }

  @Override
  @SerializedName("write_events")
  public final long writeEvents() {
    return writeEvents;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any NetworkStatsSnapshot.DispatcherStats, not only this class, and reads the other
    // side through its accessors, so two different subclasses with equal counts compare equal.
    if (o instanceof NetworkStatsSnapshot.DispatcherStats) {
      NetworkStatsSnapshot.DispatcherStats that = (NetworkStatsSnapshot.DispatcherStats) o;
      return writeEvents == that.writeEvents()
          && readEvents == that.readEvents()
          && errorEvents == that.errorEvents();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long to an int by XORing its high and low halves; for 4294967297 both halves are
    // 1, so it contributes 0.
    h ^= (int) ((writeEvents >>> 32) ^ writeEvents);
    h *= 1000003;
    h ^= (int) ((readEvents >>> 32) ^ readEvents);
    h *= 1000003;
    h ^= (int) ((errorEvents >>> 32) ^ errorEvents);
    return h;
  }

  @Override
  public final String toString() {
    return "DispatcherStats{writeEvents=" + writeEvents + ", readEvents=" + readEvents
        + ", errorEvents=" + errorEvents + "}";
  }
}
