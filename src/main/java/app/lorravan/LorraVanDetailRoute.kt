/*
 * Builds the call report detail screen from a navigation back stack entry. It decodes the phone
 * number and the optional analytics metadata from Base64 strings that hold serialized objects. It
 * then builds a Dagger subcomponent bound to that number and gets the view model through it.
 * Finally it passes the collected state, an up-navigation action and a screen-view action to
 * LorraVanScreen.
 */
package app.lorravan

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.di.ComponentProvider
import com.att.mobilesecurity.analytics.eventtracking.screenviewevents.CallDetailsViewEvent
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

class LorraVanDetailRoute(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing phoneNumber argument fails with IllegalStateException, and a payload of
        // another type fails the cast with ClassCastException.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber")?.let { encoded ->
            ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)).use { bytes ->
                ObjectInputStream(bytes).use { it.readObject() as HiyaPhoneNumber }
            }
        } ?: error("phoneNumber not provided")

        // Absent metadata gives null, and with null the screen-view action later sends nothing.
        val analyticsMetaData = backStackEntry.arguments?.getString("analyticsMetaData")?.let { encoded ->
            ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)).use { bytes ->
                ObjectInputStream(bytes).use { it.readObject() as CallDetailsViewEvent.CallDetailsMetaData }
            }
        }

        // The result of rememberViewModel() must implement ComponentProvider or this cast throws.
        // The subcomponent is bound to the decoded number and a new ConnectivityComponent.
        val component = rememberViewModel().run {
            val appComponent = (this as ComponentProvider).getAppComponent()
            appComponent
                .subcomponentFactory(HiyaCallComponent.HiyaCallComponentFactory::class.java)
                .phoneNumber(data = phoneNumber)
                .connectivityModule(module = ConnectivityComponent())
                .build()
        }

        // The factory is only used when no view model exists yet for the current owner, and later
        // calls return the same instance.
        val viewModel: LorraVanViewModel = viewModel(factory = DaggerViewModelFactory(component))
        val state by viewModel.state.collectAsStateWithLifecycle()
        return LorraVanScreen(
            state = state,
            onUpClick = NavigateUpAction(navController),
            sendScreenViewEvent = SendCallReportEventAction(viewModel, analyticsMetaData),
        )
    }
}
