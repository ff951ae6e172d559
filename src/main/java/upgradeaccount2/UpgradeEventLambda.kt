/*
 * Carries out upgrade navigation events against the activity and the navigation controller.
 * NavigateBack finishes the activity, NavigateToUrl opens the URL in a view intent, and
 * NavigateToRalriLor pushes a route built from the two charges. Any other event is ignored.
 */
package upgradeaccount2

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import org.apache.commons.lang3.StringUtils

public class UpgradeEventLambda(activity: ComponentActivity, navController: NavController) : Function1<UpgradeAccountNavEvent, Unit> {
    val activity: ComponentActivity
    val navController: NavController
    init {
        this.activity = activity
        this.navController = navController
    }
    override fun invoke(event: UpgradeAccountNavEvent) {
        if (event == UpgradeAccountNavEvent.NavigateBack) {
            activity.finish()
        } else {
            if (event is UpgradeAccountNavEvent.NavigateToUrl) {
                var someUrl: String = event.url
                // StringUtils.isEmpty is true for null or empty text, so an empty URL is only
                // logged and no activity starts.
                if (!StringUtils.isEmpty(someUrl)) {
                    activity.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse(someUrl))
                    )
                } else {
                    var message: String = "NavigateToUrl found bad url='" + someUrl + '\''
                    UpgradeAccountLogger.logger.error(message)
                }
            } else if (event is UpgradeAccountNavEvent.NavigateToRalriLor) {
                // The charges become path segments: for example, basic 4.99 and premium 9.99 give
                // upgrade_compare_plans_screen/4.99/9.99.
                navController.navigate(
                    ("upgrade_compare_plans_screen/" + event.basicCharge) + "/" + event.premiumCharge
                )
            }
        }
    }

}
