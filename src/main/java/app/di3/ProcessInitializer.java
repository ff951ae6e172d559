package app.di3;

import app.snapcrypto.SnapCryptoKeys;

/**
 * Repeated calls add nothing, since class initialization runs only once.
 */
public final class ProcessInitializer implements SnapCryptoKeys {
    @Override // app.snapcrypto.SnapCryptoKeys
    public final void initialize() {
        // Reading the constant makes sure InitializerConstants is initialized.
        int i = InitializerConstants.DEFAULT_VALUE;
    }
}
