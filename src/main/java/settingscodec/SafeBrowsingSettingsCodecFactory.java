/*
 * Shared factory that creates a new SafeBrowsingSettingsCodec on every get() call.
 */
package settingscodec;

public final class SafeBrowsingSettingsCodecFactory implements dagger.internal.Factory {
  public static final SafeBrowsingSettingsCodecFactory INSTANCE =
      new SafeBrowsingSettingsCodecFactory();

  @Override
  public Object get() {
    return new SafeBrowsingSettingsCodec();
  }
}
