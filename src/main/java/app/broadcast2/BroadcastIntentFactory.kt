/*
 * Builds a broadcast PendingIntent for a receiver class and action from untyped fields.
 */
package app.broadcast2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.notification3.PendingIntentFactory

class BroadcastIntentFactory {
    @JvmField
    var descriptor: Any? = null
    @JvmField
    var arguments: Any? = null
    @JvmField
    var context: Any? = null

    constructor()

    constructor(descriptor: or0.i_2, arguments: List<*>, context: BroadcastIntentFactory?) {
        this.descriptor = descriptor
        this.arguments = arguments
        this.context = context
    }

    /**
     * Uses arguments as the Context for the Intent and context as the PendingIntentFactory that
     * adjusts the flags and supplies the Context. Request code 0 makes calls with the same class
     * and action update one PendingIntent.
     */
    fun createBroadcast(clazz: Class<*>?, action: String?): PendingIntent? {
        val intent = Intent(arguments as Context?, clazz)
        intent.setAction(action)
        val factory = context as PendingIntentFactory
        val flags = factory.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        return PendingIntent.getBroadcast(
            factory.context,
            0, intent,
            flags
        )
    }
}
