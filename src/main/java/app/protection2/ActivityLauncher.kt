/*
 * Starts an activity from the stored context using the Intent that intentFactory builds on each
 * execute call; the Unit input is ignored.
 */
package app.protection2

import android.content.Context
import app.cache3.CallbackUseCase
import navigation.Launcher

class ActivityLauncher(
        private val context: Context,
        private val intentFactory: Launcher, // Returns an Intent for the target activity
) : CallbackUseCase<Unit, Unit>() {
    override fun execute(input: Unit) {
        intentFactory.create().also { intent -> context.startActivity(intent) }
    }
}
