package accountdetails

import app.util.PhotoBitmap
import kotlinx.coroutines.flow.update

// Puts a loaded photo into the profile UI state
class PhotoStateUpdater(val viewModel: ProfileViewModel2) : (PhotoBitmap) -> Unit {
    override fun invoke(photo: PhotoBitmap) {
        // update retries on concurrent writes; only the photo field changes.
        viewModel._uiState.update { it.copy(photo = photo) }
    }
}
