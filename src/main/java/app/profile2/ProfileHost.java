/*
 * Exposes a profile view model; the nested factory builds a host provider for a given profile
 * marker.
 */
package app.profile2;

import app.init2.Provider;
import com.att.mobilesecurity.compose.profile.ProfileMarker;
import com.att.mobilesecurity.compose.profile.ProfileViewModel;

public interface ProfileHost {


    interface ProfileHostFactory extends Provider<ProfileHost> {
        Provider<ProfileHost> createHost(ProfileMarker marker);
    }

    ProfileViewModel getViewModel();


}
