package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * What asked for a probing run: a network change, the location permission being granted (which
 * makes the Wi-Fi name readable), or the periodic check. Stored and sent by its value.
 */
public enum ProbingTrigger
    implements ProtoEnum
{
  NETWORK_CHANGED(0),
  LOCATION_PERMISSION_GRANTED(1),
  PERIODIC_CHECK(2);

  private final int value;

  private ProbingTrigger(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
