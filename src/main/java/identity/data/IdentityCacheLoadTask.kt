package identity.data

import app.rx.functions.ResultCallable
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl
import rx.internal.util.ScalarSynchronousObservable

internal class IdentityCacheLoadTask(private val mIdentityCacheManager: IdentityCacheManagerImpl) : ResultCallable<ScalarSynchronousObservable<*>> {

    /**
     * Reads cachedAllDocuments at each call and wraps the current value in ScalarSynchronousObservable.
     */
    override fun call(): ScalarSynchronousObservable<*> {
        return ScalarSynchronousObservable.create(mIdentityCacheManager.cachedAllDocuments)
    }

}
