package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.ProtoEnum;

/**
 * What the device did with a categorized URL: let it through (NONE), blocked it, or redirected the
 * user to a warning from which they may proceed. Stored and sent by its value.
 */
public enum URLDeviceResponse
    implements ProtoEnum
{
  NONE(0),
  BLOCKED(1),
  REDIRECTED_USER_MAY_PROCEED(2);

  private final int value;

  private URLDeviceResponse(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
