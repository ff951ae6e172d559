/*
 * Archives the breach for one identity asset and reports the outcome. It runs as a suspending
 * block on a CoroutineScope, and the result of archiveBreach decides what follows. Success logs
 * the asset type and shows the alert_dismissed snackbar. An error logs the error code and shows
 * the error sheet through setFailedState, and any other result is ignored.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import kotlinx.coroutines.CoroutineScope
import result.ArchiveResult

/**
 * Archives the breach of the identity asset and reports the outcome.
 */
class DismissIdentityAssetAction(
    private val viewModel: AlertListViewModel,
    private val docId: String,
    private val userInfoType: SdkDVSecurityUserInfoType
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The docId given at construction picks the breach to archive.
        viewModel.breachManager.archiveBreach(docId).also {
            when(it) {
                is ArchiveResult.SuccessResult -> {
                    // The asset's text is placed in the success log line.
                    AlertListViewModel.LOG.info("${userInfoType.text} breach is successfully archived")
                    val message = viewModel.resourceManager.getString(R.string.alert_dismissed)
                    AlertListViewModel.showMessage(message)
                }
                is ArchiveResult.ErrorResult -> {
                    AlertListViewModel.LOG.error("error while archiving driver license breach", it.errorCode)
                    // Sets showErrorBottomSheet and starts the coroutine that dismisses it.
                    AlertListViewModel.setFailedState(viewModel)
                }
                else -> {}
            }
        }

    }
}
