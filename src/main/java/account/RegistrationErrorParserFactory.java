/*
 * Shared factory that creates a new RegistrationErrorParser on every get() call.
 */
package account;

public final class RegistrationErrorParserFactory implements dagger.internal.Factory {
  public static final RegistrationErrorParserFactory INSTANCE = new RegistrationErrorParserFactory();

  @Override
  public Object get() {
    return new RegistrationErrorParser();
  }
}
