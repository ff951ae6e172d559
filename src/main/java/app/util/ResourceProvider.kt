/*
 * Looks up strings from the context; getString forwards to getString3, and getQuantityString2
 * passes count both to pick the plural form and as the format argument.
 */
package app.util

import android.content.Context

class ResourceProvider(private val context: Context) {

    fun getFormattedString(resourceId: Int, vararg args: Any?): String = context.getString(resourceId).format(*args)

    fun getString3(resourceId: Int): String = context.getString(resourceId)

    fun getString(resourceId: Int): String = getString3(resourceId)

    fun getQuantityString2(resourceId: Int, count: Int): String = context.resources.getQuantityString(resourceId, count, count)
}
