/*
 * Maps any Throwable to false, for use with onErrorReturn.
 */
package app.splash

internal val SplashPresenter.FalseOnErrorMapper : kotlin.Function1<Throwable, Boolean>
    inline get() = { false }
