package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserAccountNameProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * Only delete and read are offered here. getAll returns Serializable through a raw continuation,
 * so callers cast.
 */
public interface UserAccountNameProfileHandler {
    Object deleteUserAccountNameProfile(String id, Continuation<? super Boolean> continuation);

    Serializable getAllUserAccountNameProfiles(Continuation continuation);

    Object getUserAccountNameProfile(String id, Continuation<? super SdkDVSecurityUserAccountNameProfile> continuation);
}
