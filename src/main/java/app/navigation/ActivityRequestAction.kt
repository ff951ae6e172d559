/*
 * Callback that opens the app settings for whatever activity the shared Ref holder contains when
 * it is invoked, not when it is built.
 */
package app.navigation

import androidx.activity.ComponentActivity
import app.util.openAppSettings
import kotlin.jvm.internal.Ref
import personalinfo.PersonalInformationViewModel

class ActivityRequestAction(
    private val viewModel: PersonalInformationViewModel,
    private val activityRef: Ref.ObjectRef<ComponentActivity>
) : Function0<Unit> {

    override fun invoke() {
        openAppSettings(activityRef.element)
    }

}
