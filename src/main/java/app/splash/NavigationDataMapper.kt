/*
 * Casts two untyped inputs to Boolean and Intent and builds NavigationData; a null flag fails the
 * !! check.
 */
package app.splash

import android.content.Intent

internal val SplashPresenter.NavigationDataMapper : kotlin.Function2<Any?, Any?, Any?>
    inline get() = { first, second ->
        val isUpdateRequired = first as Boolean?
        val intent = second as Intent?
        NavigationData(isUpdateRequired!!, intent)
    }
