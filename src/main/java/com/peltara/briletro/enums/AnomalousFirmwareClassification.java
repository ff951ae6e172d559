package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * What an anomalous-firmware finding is taken for: a jailbreak (rooted device) or an access
 * control violation (SELinux, sockets). Stored and sent by its value (FirmwareEventMapper reads 1
 * and 2 back; anything else is unknown).
 */
public enum AnomalousFirmwareClassification
    implements ProtoEnum
{
  ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN(0),
  JAILBREAK(1),
  ACCESS_CONTROL_VIOLATION(2);

  private final int value;

  private AnomalousFirmwareClassification(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
