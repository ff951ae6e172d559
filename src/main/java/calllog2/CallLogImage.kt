/*
 * Holds the images for one call log row: an icon, its resource ID, an optional contact picture
 * with its URI, and a round color.
 */
package calllog2

import android.content.Context
import android.graphics.drawable.Drawable

import app.callback2.ServiceStarter

data class CallLogImage(val icon: Drawable?,
                        val iconId: Int,
                        val contactIcon: Drawable?,
                        val contactIconUri: String?,
                        val roundColor: Int) {

    /**
     * Resolves the drawable from iconId through ServiceStarter and leaves both contact fields
     * null.
     */
    constructor(context: Context, iconId: Int, roundColor: Int)
            : this(ServiceStarter.getDrawable(context, iconId), iconId, null, null, roundColor)

    /**
     * Returns a copy that keeps icon, iconId and roundColor and replaces both contact fields;
     * passing nulls clears them.
     */
    fun withContactIcon(contactIcon: Drawable?, contactIconUri: String?): CallLogImage {
        return CallLogImage(icon, iconId, contactIcon, contactIconUri, roundColor)
    }
}
