/*
 * Maps any Throwable to a null Intent for onErrorReturn.
 */
package app.splash

import android.content.Intent

internal val SplashPresenter.NullOnErrorMapper : kotlin.Function1<Throwable, Intent?>
    inline get() = { null }
