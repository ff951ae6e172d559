/*
 * Unwraps a notification's value as a list and throws when the value is not one.
 */
package app.breach6

import reactive.observers.Notification2

object ItemsExtractor : Function1<Notification2<*>, List<*>> {
    override fun invoke(it: Notification2<*>): List<*> {
        return it.value as List<*> }

}
