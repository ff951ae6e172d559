/*
 * Serves the platform autofill service by building one delegate in onCreate and routing fill and
 * save requests through it. onCreate picks the logo, description and service name by API level,
 * and both request callbacks read the delegate, so they depend on onCreate having run first. Fill
 * requests are answered asynchronously by a coroutine that holds the callback and cancellation
 * signal. Save requests are parsed synchronously into detected fields and a domain, packed into an
 * intent for the handler's activity, and returned as a pending intent sender.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.autofill

import android.app.PendingIntent
import android.app.assist.AssistStructure
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import app.autofill2.AutoFillRequestCoroutine
import app.autofill2.AutofillDelegate
import autofillcore.AutofillHandler
import com.att.mobilesecurity.R
import com.elrilio.shared.interfaces.AutofillResult
import coroutines.launch
import graphics.CallLogAllStateProvider
import kotlinx.coroutines.g_2
import resources.DrawableResources

class MivaLorAutofillServiceAutofillService: AutofillService() {
    private lateinit var sdkDVSecurityAutoFillDelegate : AutofillDelegate

    companion object {
        private const val ACCOUNT_DESCRIPTION: String = "Select stored account"
        private const val DEFAULT_DESCRIPTION: String = "Auto fill with Active Armor"
    }
    override fun onCreate() {
        super.onCreate()

        // True for Q and below, while the branch below tests equality with Q; for example, API 28
        // passes atMostQ as true yet takes the else branch's logo, description and name.
        val atMostQ = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        val icon: Bitmap
        val description: String
        val serviceName: String
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // The !! throws if the drawable or bitmap is null, so service creation fails instead
            // of continuing without an icon.
            icon = DrawableResources.getDrawable(applicationContext, R.drawable.ic_aa_logo_icon)
                ?.let { CallLogAllStateProvider.drawableToBitmap(it) }!!
            // On Q the description is left empty, while every other level uses
            // DEFAULT_DESCRIPTION.
            description = ""
            serviceName = getString(R.string.autofill_service_name)

        } else {
            icon = DrawableResources.getDrawable(applicationContext, R.drawable.ic_aa_logo)
                ?.let { CallLogAllStateProvider.drawableToBitmap(it) }!!
            description = DEFAULT_DESCRIPTION
            serviceName = getString(R.string.autofill_service_name_above_Q)
        }
        // The same bitmap fills all three icon positions.
        sdkDVSecurityAutoFillDelegate = AutofillDelegate(
            this.applicationContext, atMostQ, description,
            icon, serviceName, this, icon, icon
        )
    }

    override fun onFillRequest(fillRequest: FillRequest, cancellationSignal: CancellationSignal, fillCallback: FillCallback) {
        // onFillRequest returns immediately; answering fillCallback is left to the launched
        // coroutine, which also receives the cancellation signal.
        g_2.b().launch(
            block = AutoFillRequestCoroutine(sdkDVSecurityAutoFillDelegate, fillRequest, cancellationSignal, fillCallback)
        )
    }

    override fun onSaveRequest(saveRequest: SaveRequest, saveCallback: SaveCallback) {
        val handler = sdkDVSecurityAutoFillDelegate.handler
        val service = handler.service
        try {
            val result: AutofillResult = handler.requestParser.parseRequest(saveRequest)
            val detectedFields: List<Pair<String, AssistStructure.ViewNode>> = result.detectedFields
            val intent = Intent(service, handler.activityClass)
            AutofillHandler.putDetectedField(detectedFields, intent, "password", "password")
            AutofillHandler.putDetectedField(detectedFields, intent, "username", "username")
            // A second call with username as the first key, this time paired with emailAddress.
            AutofillHandler.putDetectedField(detectedFields, intent, "username", "emailAddress")
            // The !! throws when no domain was parsed; the catch below turns that into onFailure,
            // so a save without a domain is refused.
            val domain = result.domainData.domain!!
            intent.putExtra("accountUrl", domain)
            intent.putExtra("method", "account-capture")
            saveCallback.onSuccess(
                PendingIntent.getActivity(
                    service,
                    handler.requestCode++,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ).intentSender
            )
        } catch (e: Exception) {
            // Any exception from parsing, field copying or the missing domain yields this same
            // fixed message; the exception itself is discarded.
            saveCallback.onFailure("Auto fill error please contact support")
        }
    }

}
