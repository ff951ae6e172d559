/*
 * Captures the application Context when Android creates this provider, so other code can read it
 * through the static CompanionProvider.context. Every query, type, insert, delete and update call
 * is a no-op that returns null or zero.
 */
package com.quavidex.client.companion

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class CompanionProvider : ContentProvider() {

    companion object {
        /**
         * Assigned only in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException because the property is lateinit.
         */
        lateinit var context: Context
    }

    override fun onCreate(): Boolean {
        // Android attaches the Context before onCreate runs, so the !! holds here.
        Companion.context = getContext()!!
        return true
    }

    /**
     * Returns null, so callers get no rows from this provider.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
