/*
 * Declares a Koin module of keyguard dependencies. It binds singletons for KeyguardSecureCheck,
 * KeyguardManager, DeviceLockMonitor as BreachFlowProvider and KeyguardStateViewModel as
 * LockStateProvider, plus a per-request SecureStateUseCase factory.
 */
package vault.koin

import android.app.KeyguardManager
import android.content.Context
import breach2.BreachFlowProvider
import breach2.DeviceLockMonitor
import breach2.KeyguardStateViewModel
import lockscreen.KeyguardSecureCheck
import lockscreen.SecureStateUseCase
import lockstate.LockStateProvider
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object KeyguardVaultModule {
    val vaultModule = module {

        singleOf(::KeyguardSecureCheck)

        single {
            // This needs a Context in the Koin graph, and the cast throws if the service lookup
            // returns null.
            get<Context>().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        }
        single<BreachFlowProvider> {
            DeviceLockMonitor(
                get(),
                eventTracker = get()
            )
        }

        factory {
            SecureStateUseCase(get())
        }

        single<LockStateProvider> { KeyguardStateViewModel() }
    }
}
