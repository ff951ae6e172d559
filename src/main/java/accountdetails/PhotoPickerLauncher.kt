/*
 * Click handler that opens the system photo picker limited to images, then logs an attempt to
 * update the profile photo. The picked Uri goes to whatever result callback the launcher was
 * registered with.
 */
package accountdetails

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.Unit
import app.account.UiElementType
import app.account.UserAction2

class PhotoPickerLauncher(
    val photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    val viewModel: ProfileViewModel2,
    val uploadName: String,
) : () -> Unit {

    override fun invoke() {
        photoLauncher.launch(
            PickVisualMediaRequest
                .Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build(),
        )
        // This runs right after launch and before any photo is chosen, so it records the attempt
        // even if the picker is cancelled.
        viewModel.logInteraction(
            uploadName,
            UiElementType.TEXT.type,
            action = UserAction2.ATTEMPT_UPDATE_PROFILE_PHOTO.value,
        )
    }
}
