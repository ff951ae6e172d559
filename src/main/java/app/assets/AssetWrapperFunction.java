package app.assets;

import digest.DigestKey;

/**
 * Function that wraps a {@link DigestKey} in an {@link AssetMapWrapper}.
 */
public final class AssetWrapperFunction implements com.google.common.base.Function<Object, Object> {
    /**
     * Input must be a DigestKey, or ClassCastException is thrown. A null input fails in the
     * AssetMapWrapper constructor.
     */
    @Override
    public final Object apply(Object input) {
        DigestKey key = (DigestKey) input;
        return new AssetMapWrapper(key);
    }
}
