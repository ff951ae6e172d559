package settingscodec;

/**
 * Provider returning a new MissingDeviceSettingsCodec on every get() call.
 */
public final class MissingDeviceSettingsCodecFactory implements ro0.d_2 {
  public static final MissingDeviceSettingsCodecFactory INSTANCE =
      new MissingDeviceSettingsCodecFactory();

  @Override
  public Object get() {
    return new MissingDeviceSettingsCodec();
  }
}
