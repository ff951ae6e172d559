package identity.data

import app.rx.functions.ResultCallable
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl
import rx.internal.util.m_2

internal class IdentityCacheLoadTask(private val mIdentityCacheManager: IdentityCacheManagerImpl) : ResultCallable<m_2<*>> {

    /**
     * Reads cachedAllDocuments at each call and wraps the current value in m_2.
     */
    override fun call(): m_2<*> {
        return m_2(mIdentityCacheManager.cachedAllDocuments)
    }

}
