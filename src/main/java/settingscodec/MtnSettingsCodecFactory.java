package settingscodec;

/**
 * Provider returning a new MtnSettingsCodec on every get() call.
 */
public final class MtnSettingsCodecFactory implements ro0.d_2 {
  public static final MtnSettingsCodecFactory INSTANCE = new MtnSettingsCodecFactory();

  @Override
  public Object get() {
    return new MtnSettingsCodec();
  }
}
