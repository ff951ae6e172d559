/*
 * Password kinds whose getValue returns the wire number, not the ordinal; PASSWORD_TYPE_RAW
 * encodes as 11001.
 */
package platform.auth.types;

import com.squareup.wire.ProtoEnum;

/**
 * Type of password.
 */
public enum PasswordType implements ProtoEnum {

  PASSWORD_TYPE_NONE(11000),

  PASSWORD_TYPE_RAW(11001),

  PASSWORD_TYPE_HASHED(11002);

  private final int value;

  private PasswordType(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
