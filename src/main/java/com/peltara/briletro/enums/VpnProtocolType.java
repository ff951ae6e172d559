package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * The protocol of a VPN that a network context reports; the probing code always reports it unknown.
 */
public enum VpnProtocolType
    implements ProtoEnum
{
  VPN_PROTOCOL_UNKNOWN(0);

  private final int value;

  private VpnProtocolType(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
