package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.ProtoEnum;

/**
 * What the user did on a safe-browsing warning: went back to safety or ignored the warning and
 * went on. Sent by its value.
 */
public enum URLUserActionType
    implements ProtoEnum
{
  BACK_TO_SAFETY(0),
  WARNING_IGNORED(1);

  private final int value;

  private URLUserActionType(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
