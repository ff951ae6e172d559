/*
 * Suspending handler for passport details actions, in which only the NoOp action has an effect. It
 * stores a passport result under "id_document_result" on the current back stack entry and pops the
 * stack. If nothing can be popped, the activity is finished with a snackbar message in its result.
 * A null action is ignored.
 */
package app.compose.screens

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import alerts.identityMessage
import app.monitoring.items.UserInfoType
import app.passport.PassportDetailsAction
import app.passport.PassportDetailsViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The activity is held through a Ref.ObjectRef, so its element is read when invoke runs, not when
 * the handler is built.
 */
internal class PassportResultHandler(
    private val navController: NavController,
    private val activityRef: Ref.ObjectRef<ComponentActivity>,
    private val viewModel: PassportDetailsViewModel,
) : suspend (CoroutineScope, PassportDetailsAction?) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope, action: PassportDetailsAction?) {
        action?.let {
            if (it == PassportDetailsAction.NoOp) {
                val currentBackStackEntry = navController.currentBackStackEntry
                currentBackStackEntry?.savedStateHandle?.set(
                    "id_document_result",
                    IdDocumentsResult(UserInfoType.PASSPORT)
                )
                // Nothing left to pop: hand the result back to the hosting activity
                if (!navController.popBackStack()) {
                    val componentActivity = activityRef.element
                    val intent = Intent()
                    intent.putExtra("SNACKBAR_MESSAGE", identityMessage(viewModel.documentRepository, UserInfoType.PASSPORT, false, false))
                    // -1 equals Activity.RESULT_OK.
                    componentActivity.setResult(-1, intent)
                    activityRef.element.finish()
                }
            }
        }
    }
}
