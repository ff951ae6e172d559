/*
 * A final class whose hashCode override throws a NullPointerException whenever it is called.
 */
package account.subscription;

public final class Digest2 {
  @Override
  public final int hashCode() {
    throw null;
  }
}
