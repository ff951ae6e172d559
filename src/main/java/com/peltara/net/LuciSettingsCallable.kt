/*
 * Holds the arguments for one of two calls, with the constructor used fixing kind and which types
 * the fields carry. call() depends on that pairing when it casts the fields back. Kind 0 returns
 * null and kind 1 returns Unit.
 */
package com.peltara.net

import com.google.firebase.b_2
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.Serializable
import java.net.InetSocketAddress
import java.util.concurrent.Callable

/**
 * Either applies Luci VPN deconfliction values (kind 0) or reports a phone number
 * with a comment through the companion client (kind 1).
 */
class LuciSettingsCallable : Callable<Any?> {

    /**
     * Only the constructors set kind: 0 for the LuciManager form and 1 for the CyveRoApiImpl form.
     */
    @JvmField val kind: Int
    @JvmField val metric: Any
    @JvmField val op: Serializable
    /**
     * This holds the second InetSocketAddress for kind 0 or the comment String for kind 1.
     */
    @JvmField val extraArg: Serializable
    @JvmField val numericArg: Int

    constructor(metric: LuciManager, op: InetSocketAddress, extraArg: InetSocketAddress, numericArg: Int) {
        kind = 0
        this.metric = metric
        this.op = op
        this.extraArg = extraArg
        this.numericArg = numericArg
    }

    /**
     * Here numericArg comes before the comment string, unlike the order in the other constructor.
     */
    constructor(metric: CyveRoApiImpl, op: HiyaPhoneNumber, numericArg: Int, extraArg: String) {
        kind = 1
        this.metric = metric
        this.op = op
        this.numericArg = numericArg
        this.extraArg = extraArg
    }

    @Throws(LuciException::class)
    override fun call(): Any? {
        // Because kind is a val set only to 0 or 1, the else branch handles kind 1.
        return when (kind) {
            0 -> {
                (metric as LuciManager).getLuci().setVpnDeconflictionValues(
                    op as InetSocketAddress, extraArg as InetSocketAddress, numericArg)
                null
            }

            else -> {
                val impl = metric as CyveRoApiImpl
                val phone = op as HiyaPhoneNumber
                val comment = extraArg as String
                val client = impl.companionClient.get()
                val phoneNumber = b_2.E(phone)
                // numericArg and the comment are passed unchanged along with the number after
                // b_2.E.
                client.services.reportApi.value.reportCallSpam(phoneNumber, numericArg, comment)
                Unit
            }
        }
    }
}
