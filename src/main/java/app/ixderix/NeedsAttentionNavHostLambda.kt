/*
 * Composable content that draws an up button; clicking it pops the navigation back stack, or
 * finishes the activity when nothing could be popped.
 */
package app.ixderix

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.ui2.UpIconButton

internal class NeedsAttentionNavHostLambda(
    val activity: ComponentActivity,
    val navController: NavController
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        UpIconButton(
            onClick = FinishActivityIfNoBackStack(activity, navController)
        )
    }
}
