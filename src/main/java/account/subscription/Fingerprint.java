/*
 * A final class whose hashCode override throws a NullPointerException whenever it is called.
 */
package account.subscription;

public final class Fingerprint {
  @Override
  public final int hashCode() {
    throw null;
  }
}
