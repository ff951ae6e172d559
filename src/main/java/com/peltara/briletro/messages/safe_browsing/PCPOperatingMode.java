package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.ProtoEnum;

/**
 * Whether the categorization service is in use, as PcpModeController switches it (disable,
 * enable) and the usage report compares it. The constants and their values are chosen: the tree
 * names none.
 */
public enum PCPOperatingMode
    implements ProtoEnum
{
  DISABLED(0),
  ENABLED(1);

  private final int value;

  private PCPOperatingMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
