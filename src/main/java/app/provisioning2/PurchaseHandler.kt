/*
 * Runs one of four bodies chosen by the construction-time position, fed by the captured first and
 * second and the emitted value. Position 0 forwards an error and plan type to handleError.
 * Position 1 pushes every action of an IntentFilter into an rx emitter. Position 2 reads a billing
 * Purchase's JSON, tracks its acknowledged flag and requests acknowledgement when it is missing,
 * emitting true after that request path and false otherwise. Any other position publishes a
 * StringBuilder's text to a ReportPublisher's subject.
 */
package app.provisioning2

import android.content.IntentFilter
import android.text.TextUtils
import app.analytics.Analytics
import billing.BillingPurchaseListener
import com.android.billingclient.api.Purchase
import premium.provisioning.PlanType
import reports.ReportPublisher

// Shared callback for several call sites; position selects which body runs.
class PurchaseHandler(
    private val first: Any?,
    private val second: Any?,
    private val position: Int
) : rx.functions.Action1<Any?> {
    override fun call(value: Any?) {
        when (position) {
            0 -> (first as RegistrationProvisioner).handleError(value as Throwable, second as PlanType)
            1 -> {
                val filter = second as IntentFilter
                val emitter = value as rx.Emitter<Any?>
                // Emits each action string in iteration order, then calls emitter.a() once; an
                // empty filter reaches that call with no items emitted.
                val iterator = filter.actionsIterator()
                while (iterator.hasNext()) {
                    emitter.onNext(iterator.next())
                }
                emitter.a()
            }
            2 -> {
                val purchaseListener = first as BillingPurchaseListener
                val purchase = second as Purchase
                val emitter = value as rx.Emitter<Any?>
                val json = purchase.c
                // A stored state of 4 means pending, anything else purchased.
                val purchaseState = if (json.optInt("purchaseState", 1) != 4) 1 else 2
                val logger = BillingPurchaseListener.logger
                // Example: purchaseState 0, or no purchaseState at all (default 1), gives
                // purchaseState 1 and enters this branch; a stored 4 gives 2 and emits false.
                if (purchaseState == 1) {
                    // A missing acknowledged key defaults to true in all three reads, so such a
                    // purchase is logged and tracked as acknowledged and is not acknowledged
                    // again.
                    logger.info("is purchased acknowledged ? " + json.optBoolean("acknowledged", true))
                    val acknowledged = json.optBoolean("acknowledged", true).toString()
                    val eventBuilder = Analytics.eventBuilder()
                    eventBuilder.eventType(Analytics.EventType.PROCESS)
                    eventBuilder.name = "Purchase Acknowledgement State_Checked"
                    // The flag is sent as the string true or false for every purchased state,
                    // whether or not acknowledgement follows.
                    eventBuilder.putProperty("PurchaseAcknowledged", acknowledged)
                    val event = eventBuilder.build()
                    purchaseListener.analyticsTracker.track(event)
                    if (!json.optBoolean("acknowledged", true)) {
                        logger.info("acknowledging now")
                        // A null token stops the whole body with IllegalArgumentException before
                        // anything is emitted.
                        val purchaseToken = purchase.a() ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = com.android.billingclient.api.a_2()
                        params.a = purchaseToken
                        val billingClient = purchaseListener.billingClient
                        // Acknowledge unless the client is not ready, the token is empty or the call is unsupported.
                        if (!billingClient.a()) {
                            val result = com.android.billingclient.api.u_2.k
                            billingClient.i(com.android.billingclient.api.s_2.a(2, 3, result))
                            // Each failure branch passes its result both to billingClient.i and to
                            // purchaseListener.c before falling through to the emit below.
                            purchaseListener.c(result)
                        } else if (TextUtils.isEmpty(params.a)) {
                            com.google.android.gms.internal.play_billing.x_2.e("BillingClient",
                                    "Please provide a valid purchase token.")
                            val result = com.android.billingclient.api.u_2.h
                            billingClient.i(com.android.billingclient.api.s_2.a(26, 3, result))
                            purchaseListener.c(result)
                        } else if (!billingClient.l) {
                            val result = com.android.billingclient.api.u_2.b
                            billingClient.i(com.android.billingclient.api.s_2.a(27, 3, result))
                            purchaseListener.c(result)
                        } else if (billingClient.h(com.android.billingclient.api.b0_2(billingClient, params, purchaseListener), 30000L,
                                com.android.billingclient.api.c0_2(billingClient, purchaseListener, 0), billingClient.d()) == null) {
                            val result = billingClient.f()
                            billingClient.i(com.android.billingclient.api.s_2.a(25, 3, result))
                            purchaseListener.c(result)
                        }
                        // Emitted after whichever branch ran, so true means acknowledgement was
                        // needed, not that it succeeded.
                        emitter.onNext(true)
                    } else {
                        logger.info("already acknowledged")
                        // Drops LastPurchasedToken from the purchase store's preferences once the
                        // purchase reads as acknowledged, then emits false.
                        purchaseListener.purchaseStore.preferences.edit().remove("LastPurchasedToken").apply()
                        emitter.onNext(false)
                    }
                } else {
                    emitter.onNext(false)
                    // The state is recomputed for the log, and in this branch it is always 2,
                    // because only a stored 4 reaches here.
                    logger.info("handlePurchaseAcknowledgement not purchased, state =" +
                            (if (json.optInt("purchaseState", 1) == 4) 2 else 1))
                }
            }
            else -> {
                val publisher = first as ReportPublisher
                val builder = second as StringBuilder
                // Publishes a snapshot of the builder's text; toString copies, so later appends to
                // the same StringBuilder do not change what was sent.
                publisher.reportSubject.onNext(builder.toString())
            }
        }
    }
}
