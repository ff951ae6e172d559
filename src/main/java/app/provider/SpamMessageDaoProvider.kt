/*
 * Provider that, depending on its index, either casts the wrapped provider's object to a task
 * executor or uses it as a Context to build or reuse the shared spam message Room database,
 * returning that database's message DAO.
 */
package app.provider

import android.content.Context
import androidx.room.Room
import checks.ProvisionChecks
import com.telteno.spamtextprotection.storage.SpamMessageDatabase
import javax.inject.Provider
import sms.spamfilter.RalvetixAccessTokenTaskExecutor
import spam.storage.MessageDatabaseHolder
import javax.inject.Provider as InstanceProvider

public class SpamMessageDaoProvider(
    private val module: BindingModule,
    private val provider: InstanceProvider,
    private val index: Int
) : Provider {
    override fun get(): Any {
        return when (index) {
            0 -> this.provider.get() as RalvetixAccessTokenTaskExecutor
            else -> {
                // For any non-zero index, the wrapped provider must supply a Context, or this cast
                // throws.
                val context = this.provider.get() as Context
                // Shared database instance, created once with double-checked locking
                val database = MessageDatabaseHolder.instance ?: synchronized(MessageDatabaseHolder) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a database; only the first stores its instance in the
                    // holder.
                    MessageDatabaseHolder.instance
                        ?: Room.databaseBuilder(context, SpamMessageDatabase::class.java, "spam_message").build()
                            .also { MessageDatabaseHolder.instance = it }
                }
                val dao = database.messageDao()
                // The DAO is returned only once requireProvided(dao) has returned.
                ProvisionChecks.requireProvided(dao)
                dao
            }
        }
    }
}
