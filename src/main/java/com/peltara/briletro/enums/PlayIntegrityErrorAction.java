/*
 * Wire protocol-buffer enum with two constants, numbered 1 and 2; getValue, not the ordinal,
 * supplies the encoded number.
 */
package com.peltara.briletro.enums;

import com.squareup.wire.ProtoEnum;

public enum PlayIntegrityErrorAction
    implements ProtoEnum
{
  DETECT_ON_ERROR(1),
  IGNORE_ON_ERROR(2);
  
  private final int value;
  
  private PlayIntegrityErrorAction(int value)
  {
    this.value = value;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
}
