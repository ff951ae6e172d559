/*
 * Wraps a one-argument Kotlin function as an RxJava Action1 so it can be passed to operators such
 * as doOnSuccess; the chain functions in this package use index 0. Every branch of call invokes
 * the function exactly once with the received value, so the index never changes what the function
 * gets.
 */
package subscription.removal

import app.newsroom.NewsroomLoadedLibraryFeature
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager
import feature.gate.SafeBrowsingSettingsSync
import rx.functions.Action1

internal class IndexedBrandingCallAdapter<T>(private val callbackIndex: Int,
        private val function: Function1<T, Unit>) : Action1<T> {
    override fun call(o: T) {
        @Suppress("ComplexMethod", "MagicNumber")
        when (callbackIndex) {
            0 -> {
                function.invoke(o)
            }
            1 -> {
                function.invoke(o)
            }
            3 -> {
                NewsroomLoadedLibraryFeature.log
                function.invoke(o)
            }
            4 -> {
                function.invoke(o)
            }
            5 -> {
                function.invoke(o)
            }
            6 -> {
                function.invoke(o)
            }
            7 -> {
                function.invoke(o)
            }
            8 -> {
                ValleNoConfigDownloadManager.JOB_ID
                function.invoke(o)
            }
            9 -> {
                SafeBrowsingSettingsSync.logger
                function.invoke(o)
            }
            else -> {
                function.invoke(o)
            }
        }
    }
}
