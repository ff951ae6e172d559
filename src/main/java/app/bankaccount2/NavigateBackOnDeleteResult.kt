/*
 * Two outcomes usable as network state callbacks: NoResult, or a result carrying a message string.
 */
package app.bankaccount2

import app.network.viewmodel.NetworkStateCallback

internal sealed class NavigateBackOnDeleteResult : NetworkStateCallback {
    object NoResult : NavigateBackOnDeleteResult()
    data class NavigateBackOnDeleteOnResult(val message: String) : NavigateBackOnDeleteResult()
}
