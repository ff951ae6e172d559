/*
 * Bundles the dialog presenter, dialog factory and logger that ServiceLockManager uses to show
 * lock dialogs.
 */
package app.norredor

import app.dialog.DialogFactory
import app.dialog3.DialogPresenter
import com.peltara.shaded.slf4j.Logger

class ServiceLockDialogs(
    val dialogManager: DialogPresenter,
    val dialogs: DialogFactory,
    val logger: Logger
) {
}
