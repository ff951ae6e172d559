/*
 * Stateless shared factory: each get() returns a new VpnCertificateHelper with its own logger
 * lookup.
 */
package app.vpn3;

public final class VpnCertificateHelperFactory implements dagger.internal.Factory {
    public static final VpnCertificateHelperFactory INSTANCE = new VpnCertificateHelperFactory();

    @Override
    public final Object get() {
        return new VpnCertificateHelper();
    }
}
