package app.masterkey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import app.masterkey.setup.MasterKeySetupHost
import app.masterkey.setup.MasterKeySetupViewModel
import app.recoverykey.RecoveryKey
import com.att.mobilesecurity.application.AppComponent

/**
 * Destination content for the recovery key: the master-key graph's view model (the one that
 * created the vault and holds its recovery key), and on to the biometric step.
 */
@Composable
fun RecoveryKeyRoute(navController: NavHostController, entry: NavBackStackEntry) {
    val host: MasterKeySetupHost =
        StringHelpers.getSerializerFor(AppComponent::class.java, MasterKeySetupHost.ViewModelFactory::class.java)
            .createViewModel(Unit).get()
    val graphEntry = remember(entry) { navController.getBackStackEntry(entry.destination.parent!!.route!!) }
    val vm = viewModel<MasterKeySetupViewModel>(graphEntry, factory = ShowcaseViewModelFactory(host))
    RecoveryKey(vm) { navController.navigate("biometric_authentication") }
}
