package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

/**
 * The client's response to an assessed threat, as a threat report carries it; NO_ASSESSMENT when
 * no assessment was found. Sent by its value.
 */
public enum Response
    implements ProtoEnum
{
  NO_ASSESSMENT(0),
  NO_ACTION(1),
  MONITOR(2),
  ALERT(3),
  QUARANTINE(4),
  REMOVE(5),
  UPDATE(6),
  IGNORE(7),
  UNIGNORE(8),
  IGNORED_SCAN(9);

  private final int value;

  private Response(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
