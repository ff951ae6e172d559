package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of connection a network context describes: a Wi-Fi network or a mobile carrier.
 */
public enum NetworkConnectionType
    implements ProtoEnum
{
  NETWORK_CONNECTION_TYPE_WIFI(0),
  NETWORK_CONNECTION_TYPE_MOBILE_CARRIER(1);

  private final int value;

  private NetworkConnectionType(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
