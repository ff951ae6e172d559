/*
 * A Dagger factory that chooses what to provide by id. Id 0 yields the dependency's ServiceImpl,
 * and any other id yields the AppDatabase DAO built from the dependency's Context.
 */
package app.hiya

import android.content.Context
import database.AppDatabase
import service.ServiceImpl

class ProviderFactory<T>(
    val module: DataModule,
    dependency: dagger.internal.Factory<*>,
    val id: Int
) : dagger.internal.Factory<T> {

    val dependency: javax.inject.Provider<*> = dependency

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        when (id) {
            0 -> {
                // This cast throws ClassCastException if the dependency yields another type, while
                // the cast to T is unchecked.
                val impl = dependency.get() as ServiceImpl
                return impl as T
            }
            else -> {
                val context = dependency.get() as Context
                val dao = AppDatabase.getInstance(context).dao()
                // Provided values must not be null
                ba.c_2.e(dao)
                return dao as T
            }
        }
    }
}
