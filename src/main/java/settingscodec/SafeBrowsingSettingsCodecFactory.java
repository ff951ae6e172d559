package settingscodec;

/**
 * Provider returning a new SafeBrowsingSettingsCodec on every get() call.
 */
public final class SafeBrowsingSettingsCodecFactory implements ro0.d_2 {
  public static final SafeBrowsingSettingsCodecFactory INSTANCE =
      new SafeBrowsingSettingsCodecFactory();

  @Override
  public Object get() {
    return new SafeBrowsingSettingsCodec();
  }
}
