package providers;

/**
 * Ids of the device and installation sent in request headers.
 */
public interface IdProvider {
    String getDeviceUserId();

    String getAdvertisementId();

    String getFirebaseAccountId();

    String getInstallationId();
}
