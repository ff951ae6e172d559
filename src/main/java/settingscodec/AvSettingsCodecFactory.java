package settingscodec;

/**
 * Provider returning a new AvSettingsCodec on every get() call.
 */
public final class AvSettingsCodecFactory implements ro0.d_2 {
    public static final AvSettingsCodecFactory INSTANCE = new AvSettingsCodecFactory();

    @Override
    public Object get() {
        return new AvSettingsCodec();
    }
}
