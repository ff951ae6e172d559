/*
 * WorkManager worker that does no work and reports success on every run.
 */
package com.telteno.ucf.chrome.utils

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

class ZalraRixIconWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Returning success at once means WorkManager never retries this work or marks it failed.
     */
    override fun doWork(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }


    companion object {
        private const val LOG_TAG = "ZalraRixIconWorker"
        const val WORK_NAME: String = "chrome_protection_icon_worker"
    }
}
