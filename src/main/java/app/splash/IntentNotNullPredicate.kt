/*
 * Predicate for filter that passes only non-null Intent values through.
 */
package app.splash

import android.content.Intent

internal val SplashPresenter.IntentNotNullPredicate : kotlin.Function1<Intent?, Boolean>
    inline get() = { it != null }
