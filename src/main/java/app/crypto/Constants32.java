/*
 * Holds one shared BigInteger constant with the value 32.
 */
package app.crypto;

import java.math.BigInteger;

public final class Constants32 {
  public static final BigInteger THIRTY_TWO = BigInteger.valueOf(32L);
}
