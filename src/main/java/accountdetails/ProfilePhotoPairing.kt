/*
 * Pairs the settings captured at construction with each loaded photo, for the map step in
 * ProfilePhotoLoader.
 */
package accountdetails

import account2.AccountSettings
import app.util.PhotoBitmap

class ProfilePhotoPairing(val settings: AccountSettings) : (PhotoBitmap) -> Pair<AccountSettings, PhotoBitmap?> {
    override fun invoke(photo: PhotoBitmap): Pair<AccountSettings, PhotoBitmap?> {
        return Pair(settings, photo)
    }
}
