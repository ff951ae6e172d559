package av.scan

import app.result.Outcome
import io.reactivex.rxjava3.core.Observer

/**
 * The answer to a request to uninstall a package: the system uninstaller's result code
 * (Activity.RESULT_OK when the package went).
 */
object CancelResult {
    /** Receives the result codes of one package's uninstall requests. */
    interface Listener : Observer<Outcome<Int>>
}
