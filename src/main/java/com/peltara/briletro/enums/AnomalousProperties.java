package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * The properties of a network connection that probing or the rogue Wi-Fi check found anomalous.
 * Stored and sent by its value.
 */
public enum AnomalousProperties
    implements ProtoEnum
{
  HOST_CERTIFICATE(0),
  PROTOCOL_PARAMETERS(1),
  ROOT_OF_TRUST(2),
  PROXY_PRESENT(3),
  VPN_PRESENT(4),
  LINK_PROFILE(5),
  WIFI_BSSID(6),
  WIFI_SSID(7),
  WIFI_AP_HOST(8);

  private final int value;

  private AnomalousProperties(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
