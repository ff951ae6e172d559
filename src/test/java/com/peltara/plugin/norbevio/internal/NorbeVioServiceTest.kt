/*
 * Checks that the relay service's work method routes each intent to the registered handler whose
 * required permissions list its action, logs an action that no handler lists, and throws when two
 * handlers list the same action. Handlers are registered by adding them to the telemetry listeners
 * of the app component taken from the service locator.
 */
package com.peltara.plugin.norbevio.internal

import android.content.Intent
import app.di.components.ServiceLocator
import app.relay.AppComponent
import app.relay.RelayHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NorbeVioServiceTest {
    /** A handler as a part adds one to the relay: it takes the actions it lists. */
    private class Recorder(private vararg val actions: String) : RelayHandler {
        val received = mutableListOf<String?>()
        override fun handleIntent(intent: Intent) {
            received += intent.action
        }

        /**
         * The listed actions are returned as the required permissions, and the service matches an
         * intent's action against these.
         */
        override fun requiredPermissions(): Array<out String> = arrayOf(*actions)
    }

    private val registry = ServiceLocator.get(AppComponent::class.java).telemetry
    private val service = Robolectric.buildService(NorbeVioService::class.java).create().get()

    @Test
    fun sendsEachIntentToTheHandlerOfItsActionAndLogsAnUnknownOne() {
        val redeem = Recorder("redeem")
        val theft = Recorder("theft.init", "theft.alert")
        registry.listeners += listOf(redeem, theft)

        service.onHandleWork(Intent("theft.alert"))
        service.onHandleWork(Intent("redeem"))
        // No handler lists this action, so the only effect is the log line checked below.
        service.onHandleWork(Intent("unknown"))

        assertEquals(listOf("theft.alert"), theft.received)
        assertEquals(listOf("redeem"), redeem.received)
        assertTrue(ShadowLog.getLogs().any {
            it.msg.startsWith("Listener not found for service intent action:\n action = unknown")
        })
    }

    @Test(expected = IllegalArgumentException::class)
    fun twoHandlersClaimingOneActionAreRefused() {
        registry.listeners += listOf(Recorder("scream"), Recorder("scream"))

        // An action claimed by two handlers is expected to throw IllegalArgumentException rather
        // than go to either of them.
        service.onHandleWork(Intent("scream"))
    }
}
