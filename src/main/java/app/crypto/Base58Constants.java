/*
 * Holds one shared BigInteger constant with the value 58.
 */
package app.crypto;

import java.math.BigInteger;

public final class Base58Constants {
  public static final BigInteger FIFTY_EIGHT = BigInteger.valueOf(58L);
}
