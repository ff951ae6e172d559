/*
 * Shared factory that creates a new JsonCodec on every get() call.
 */
package account;

public final class JsonCodecFactory implements dagger.internal.Factory {
  public static final JsonCodecFactory INSTANCE = new JsonCodecFactory();

  @Override
  public Object get() {
    return new JsonCodec();
  }
}
