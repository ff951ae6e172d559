/*
 * Holds one untyped target whose expected type depends on which callback is invoked. As an
 * activity-result callback, it forwards the billing response code and extras to the
 * ProxyBillingActivityV2's receiver, logs non-OK outcomes and finishes the activity. As the accept
 * callback, it sends a location settings request through the client's remote interface, with a
 * listener wrapping the task source.
 */
package app.billing3

import android.app.Activity.RESULT_OK
import android.os.RemoteException
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.y_2
import androidx.work.impl.WorkDatabase
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.x_2
import gu.m_2
import jv.g_2
import wu.h_2
import wu.q_2
import wu.r_2

internal class ResultCallback(private var target: Any?) : ActivityResultCallback<Any>,
    com.google.android.gms.common.api.internal.o_2 {

    constructor(workDatabase: WorkDatabase) : this(workDatabase as Any?)

    constructor() : this(null)

    override fun onActivityResult(result: Any) {

        val proxyBillingActivityV2 = target as ProxyBillingActivityV2

        val androidResult = result as ActivityResult
        val intent = androidResult.data // ActivityResult data
        // The response code is field a of what x_2.b returns for the result intent, and that
        // intent may be null.
        val responseCode: Int = x_2.b(intent, "ProxyBillingActivityV2").a

        val receiver = proxyBillingActivityV2.e
        // Without a receiver the code is dropped, but the log check and finish still run.
        if (receiver != null) {
            receiver.send(responseCode, intent?.extras)
        }
        // Either failure is enough to log, e.g. RESULT_OK with a non-OK billing code still logs
        // both values.
        if (androidResult.resultCode != RESULT_OK || responseCode != BillingResponseCode.OK) {
            x_2.e(
                "ProxyBillingActivityV2",
                String.format(
                    "External offer dialog finished with resultCode: %s and " + "billing's responseCode: %s",
                    androidResult.resultCode,
                    responseCode
                )
            )
        }

        // Anyway, finish it
        proxyBillingActivityV2.finish()
    }

    @Throws(RemoteException::class)
    override fun accept(remoteClient: Any?, taskSource: Any?) {

        val locationSettingsRequest = target as av.d_2?
        val client = remoteClient as r_2
        val taskCompletionSource = taskSource as g_2?

        val listener = y_2(taskCompletionSource, 4)

        // u() is called on the client before the request is checked and sent.
        client.u()
        m_2.a("locationSettingsRequest can't be null nor empty.", locationSettingsRequest != null)
        q_2("com.google.android.gms.location.internal.ISettingsCallbacks").let {
            it.e = listener
            (client.B() as h_2)
                .C(locationSettingsRequest, it)
        }
    }
}
