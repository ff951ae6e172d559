package app.vpn2;

/**
 * Both calls return a raw rx.p_2, so the element type is left to callers.
 */
public interface VpnProfileApi {
    rx.p_2 getProfiles();

    rx.p_2 getProfileById(String profileId);
}
