/*
 * Runs as a WorkManager job that reports an app install or uninstall, or a status message, to a
 * DIS endpoint. doWork reads the action name from the input Data and dispatches. Install and
 * uninstall build a DisPayload and share doSendMivonix, while the status action posts its message
 * unchanged. Both sending paths read the URL, headers, params and user agent from the same input
 * keys and hand them to a DisClient. They map the HTTP status to the worker result: 200 succeeds,
 * any other status fails, and an IOException asks WorkManager to retry. The status code goes into
 * the output Data under KEY_HTTP_RESULT on success and on failure.
 */
package com.telteno.ucf.services.dis

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import appinfo.AppInfo
import http.RequestConfig
import java.io.IOException
import java.net.HttpURLConnection
import logging.Logger2
import network.HttpsConnectionFactory
import org.koin.core.component.KoinComponent
import remote.DisClient

class DisWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams), KoinComponent {
    
    companion object {
        const val WORKER_TAG = "dis_worker"

        /**
         * Input key naming which of the three ACTION_ values to run.
         */
        const val KEY_ACTION_NAME = "key_action_name"
        const val ACTION_UNINSTALL_MIVONIX_AUTH = "action_uninstall_mivonix_auth"
        const val ACTION_INSTALL_MIVONIX_AUTH = "action_install_mivonix_auth"
        const val ACTION_SEND_PSB_STATUS_UPSTREAM = "action_send_psb_status_upstream"

        const val KEY_DIS_URL = "key_dis_url"
        const val KEY_HEADERS = "key_headers"
        const val KEY_PARAMS = "key_params"
        const val KEY_USER_AGENT = "key_user_agent"
        const val KEY_PSB_STATUS_MESSAGE = "key_psb_status_message"
        const val KEY_SAFE_OPERATOR = "key_safe_operator"

        /**
         * Package name read by the install and uninstall actions.
         */
        const val KEY_PACKAGE_NAME = "key_packagename"
        const val KEY_AUTO_BLOCK = "key_auto_block"
        /**
         * Output key holding the HTTP status of the post, readable from the finished work's Data.
         */
        const val KEY_HTTP_RESULT = "key_http_result"

        private  const val LOG_TAG = "DisWorker"

        private const val DIS_APP_NOTIFICATION_PATH = "dis/v1/topic/app-list-update/contentformat/client-v1"
        private const val DIS_APP_NOTIFICATION_PATH_MIVONIX_AUTH = "topic/app-list-update/contentformat/client-v1"
        private const val DIS_PSB_STATUS_MESSAGE_PATH = "topic/status/contentformat/psb-mobile-status-message-v1"
    }
    
    
    override fun doWork(): ListenableWorker.Result {
        Logger2.log("I", LOG_TAG, "doWork()")
        // A missing action fails the work without retry, as does an unknown name in the when
        // below.
        val actionName = inputData.getString(KEY_ACTION_NAME)
                ?: return ListenableWorker.Result.Failure()
        return when (actionName) {
            ACTION_UNINSTALL_MIVONIX_AUTH -> sendUninstall()
            ACTION_INSTALL_MIVONIX_AUTH -> sendInstall()
            ACTION_SEND_PSB_STATUS_UPSTREAM -> sendPsbStatusUpstream()
            else -> ListenableWorker.Result.Failure()
        }
    }

    private fun sendUninstall(): ListenableWorker.Result {
        val packageName: String? = inputData.getString(KEY_PACKAGE_NAME)
        if (packageName != null) {
            packageName.isBlank()
        }
        val uninstalledApps = ArrayList<String>()
        // Only the id from AppInfo.idOf is reported, with no label or store.
        uninstalledApps.add(AppInfo.idOf(packageName))
        return doSend(DisPayload(null, uninstalledApps, null))
    }

    private fun sendInstall(): ListenableWorker.Result {
        val packageName: String? = inputData.getString(KEY_PACKAGE_NAME)
        val autoBlock = inputData.getBoolean(KEY_AUTO_BLOCK, false)
        if (packageName != null) {
            packageName.isBlank()
        }
        val installedApp = AppInfo(packageName, applicationContext)
        val installedApps = ArrayList<AppInfo>()
        installedApps.add(installedApp)
        val autoBlockedApps = ArrayList<String>()
        if (autoBlock) {
            // The same id that keys this app in installed_apps, so both entries in one payload
            // refer to one app.
            autoBlockedApps.add(installedApp.id)
        }
        return doSend(DisPayload(installedApps, null, autoBlockedApps))
    }

    private fun sendPsbStatusUpstream(): ListenableWorker.Result {
        val url = inputData.getString(KEY_DIS_URL)
        val headers = inputData.getString(KEY_HEADERS)
        val params = inputData.getString(KEY_PARAMS)
        val userAgent = inputData.getString(KEY_USER_AGENT)
        // A missing or empty URL fails at once, before any network object is built; headers,
        // params and user agent may be null.
        if (url == null || url.isEmpty()) {
            return ListenableWorker.Result.Failure()
        }
        val connectionFactory = HttpsConnectionFactory.getInstance()
        val requestConfig = RequestConfig()
        val dedrClient = DisClient(url, headers, params, connectionFactory, userAgent, requestConfig)
        // Required input: if it is absent, !! throws before the try, so the exception leaves
        // doWork instead of becoming Retry.
        val psbStatusMessage = inputData.getString(KEY_PSB_STATUS_MESSAGE)!!
        return try {
            // The message is posted as given, while the app actions wrap their data in DisPayload
            // JSON.
            val httpResponseCode = dedrClient.post(DIS_PSB_STATUS_MESSAGE_PATH, psbStatusMessage)
            val outputData = Data.Builder()
                    .putInt(KEY_HTTP_RESULT, httpResponseCode)
                    .build()
            // Example: a 204 is not HTTP_OK, so it yields Failure carrying 204.
            if (HttpURLConnection.HTTP_OK == httpResponseCode) ListenableWorker.Result.Success(outputData) else ListenableWorker.Result.Failure(outputData)
        } catch (e: IOException) {
            // Only IOException becomes Retry; any other exception from post propagates out of
            // doWork.
            ListenableWorker.Result.Retry()
        }
    }

    private fun doSend(sendingData: DisPayload): ListenableWorker.Result {
        // Both app actions reach the sender through this single call.
        return doSendMivonix(sendingData)
    }

    private fun doSendMivonix(sendingData: DisPayload): ListenableWorker.Result {
        val url = inputData.getString(KEY_DIS_URL)
        val headers = inputData.getString(KEY_HEADERS)
        val params = inputData.getString(KEY_PARAMS)
        val userAgent = inputData.getString(KEY_USER_AGENT)
        if (url == null || url.isEmpty()) {
            return ListenableWorker.Result.Failure()
        }
        val connectionFactory = HttpsConnectionFactory.getInstance()
        val requestConfig = RequestConfig()
        val dedrClient = DisClient(url, headers, params, connectionFactory, userAgent, requestConfig)
        // Used as the tenant name in the payload; if it is absent, !! throws before the try and
        // the request is never made.
        val safeOperator = inputData.getString(KEY_SAFE_OPERATOR)!!
        return try {
            val paramUrl = sendingData.toJson(safeOperator)
            // App list updates go to the mivonix-auth topic path relative to the configured DIS
            // URL.
            val httpResponseCode = dedrClient.post(DIS_APP_NOTIFICATION_PATH_MIVONIX_AUTH, paramUrl)
            val outputData = Data.Builder()
                    .putInt(KEY_HTTP_RESULT, httpResponseCode)
                    .build()
            // Same status mapping as the status path: only 200 is Success, and both outcomes carry
            // the code.
            if (HttpURLConnection.HTTP_OK == httpResponseCode) ListenableWorker.Result.Success(outputData) else ListenableWorker.Result.Failure(outputData)
        } catch (e: IOException) {
            ListenableWorker.Result.Retry()
        }
    }
}
