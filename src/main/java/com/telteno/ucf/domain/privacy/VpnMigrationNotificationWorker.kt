/*
 * A WorkManager task that returns success only when the provisioning notifier reports the app in
 * the foreground, and failure otherwise.
 */
package com.telteno.ucf.domain.privacy

import android.content.Context
import androidx.core.os.bundleOf
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import migration.MigrationConfig
import org.koin.core.component.KoinComponent
import app.error.ProvisioningNotifier

class VpnMigrationNotificationWorker(context : Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    override fun doWork(): ListenableWorker.Result {
        // Both dependencies are resolved from Koin on every run, not passed in through the
        // constructor.
        val provisioningNotifier = getKoin().get<ProvisioningNotifier>()
        val migrationConfig = getKoin().get<MigrationConfig>()
        MigrationConfig.Defaults.Companion
        // The deep link arguments are built but not passed on.
        bundleOf(
            Pair(
                "intent_extra_deep_link_arguments",
                44
            )
        )
        // WorkManager does not retry a Failure result. It marks the work as failed.
        if(provisioningNotifier.isForeground) return ListenableWorker.Result.Success()
        return ListenableWorker.Result.Failure()
    }
}
