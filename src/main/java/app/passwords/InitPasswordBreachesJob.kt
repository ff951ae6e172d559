/*
 * Combines the breached-password flow with the accounts flow and runs PasswordBreachCollector on
 * each combined update; collection suspends until both flows finish.
 */
package app.passwords

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class InitPasswordBreachesJob(val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val breaches = viewModel.breachRepository.getBreachedPasswords()
        combine(breaches, viewModel.accounts, PasswordBreachCollector(viewModel))
            .collect(UnitCollector)
    }
}
