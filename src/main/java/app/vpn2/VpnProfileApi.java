package app.vpn2;

/**
 * Both calls return a raw rx.Single, so the element type is left to callers.
 */
public interface VpnProfileApi {
    rx.Single getProfiles();

    rx.Single getProfileById(String profileId);
}
