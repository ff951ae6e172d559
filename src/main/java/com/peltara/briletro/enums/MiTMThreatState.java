package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * The state of a man-in-the-middle threat on a network, as a network connection state reports it.
 * Sent by its value.
 */
public enum MiTMThreatState
    implements ProtoEnum
{
  ACTIVE(0);

  private final int value;

  private MiTMThreatState(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
