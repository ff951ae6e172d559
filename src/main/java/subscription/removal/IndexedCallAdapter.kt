/*
 * Adapts a one-argument Kotlin function to an RxJava Action1 and picks a branch by callbackIndex.
 * Each branch, else included, invokes the function once with the value, so every index leads to
 * the same call.
 */
package subscription.removal

import app.newsroom.NewsroomLoadedLibraryFeature
import feature.gate.SafeBrowsingSettingsSync
import rx.functions.Action1

internal class IndexedCallAdapter<T>(private val callbackIndex: Int, private val function: Function1<T, Unit>) : Action1<T> {
    override fun call(o: T) {
        @Suppress("ComplexMethod", "MagicNumber")
        when (callbackIndex) {
            0 -> {
                function.invoke(o)
            }
            1 -> {
                function.invoke(o)
            }
            2 -> {
                NewsroomLoadedLibraryFeature.log
                function.invoke(o)
            }
            3 -> {
                function.invoke(o)
            }
            4 -> {
                function.invoke(o)
            }
            5 -> {
                function.invoke(o)
            }
            6 -> {
                SafeBrowsingSettingsSync.logger
                function.invoke(o)
            }
            else -> {
                function.invoke(o)
            }
        }
    }
}
