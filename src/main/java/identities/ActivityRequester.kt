/*
 * Adapts opening the app's settings screen from the held activity into a no-argument callback.
 */
package identities

import androidx.activity.ComponentActivity
import app.util.openAppSettings
import evlavan.SocialMediaThreatsViewModel

class ActivityRequester(
    val owner: SocialMediaThreatsViewModel,
    val activity: ComponentActivity,
): () -> Unit {

    override fun invoke() {
        activity.openAppSettings()
    }
}
