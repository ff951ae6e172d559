/*
 * Bundles the dialog presenter, dialog factory and logger that DowngradeErrorHandler uses.
 */
package downgrade

import app.dialog3.DialogPresenter
import app.dialogs.DialogFactory
import com.peltara.shaded.slf4j.Logger

class DowngradeErrorDeps(
    val dialogPresenter: DialogPresenter,
    val dialogs: DialogFactory,
    val logger: Logger,
)
