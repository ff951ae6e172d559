package accountdetails

import account2.AccountSettings
import app.util.PhotoBitmap
import rx.Single

// Loads the photo named in the settings and pairs it with them; without a photo the pair holds null
class ProfilePhotoLoader(val viewModel: ProfileViewModel2) : (AccountSettings) -> Single<Pair<AccountSettings, PhotoBitmap?>> {
    override fun invoke(settings: AccountSettings): Single<Pair<AccountSettings, PhotoBitmap?>> {
        val photoUrl = settings.photoUrl
        val result: Single<Pair<AccountSettings, PhotoBitmap?>>
        // A null or empty photoUrl skips the fetch; the pair is emitted at once with a null photo,
        // so the settings still reach the UI.
        if (photoUrl != null && photoUrl.length != 0) {
            val photoSingle = viewModel.photoHelper.fetchProfile(photoUrl)
            val pairing = ProfilePhotoPairing(settings)
            result = photoSingle.map { pairing(it) }
        } else {
            val pair = Pair<AccountSettings, PhotoBitmap?>(settings, null)
            result = rx.internal.util.ScalarSynchronousSingle.create(pair)
        }
        return result
    }
}
