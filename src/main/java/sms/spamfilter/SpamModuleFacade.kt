/*
 * Implements `SafeBrowsingController` by forwarding each call to a spam-module collaborator: the
 * message store, the preferences, the refresh-token schedule listener, the MMS observer, or the
 * safe-browsing subject. It keeps no state of its own beyond its logger.
 */
package sms.spamfilter

import app.animation.AppUtils
import app.provider.SafeBrowsingController
import app.refreshtoken.TokenExpiryChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.subjects.BehaviorSubject
import spam.storage.MessageStore
import spam.storage.SpamMessageEntity

class SpamModuleFacade(
    private val mmsContentObserver: SpamTextTaskListener,
    private val msgStorage: SpamTextPreferences,
    private val spamMessageRepository: MessageStore,
    private val ralvetixRTTaskExecutor: SpamTextSchedulerListener,
    private val ralvetixRefreshTokenManager: TokenExpiryChecker,
    private val isSafeBrowsingEnableInSpamModule: BehaviorSubject<Boolean>
) : SafeBrowsingController {
    private val logger = AppUtils.getLogger(SpamModuleFacade::class.java)
    /**
     * Deletes the stored messages for the given unique id, which is passed through unchanged even
     * when null.
     */
    override fun setUserId(uniqueId: String?) {
        spamMessageRepository.deleteByUniqueId(uniqueId)
    }


    /**
     * Returns the refresh-token expiry check as is, so this reports true when that token has
     * expired.
     */
    override fun isEnabled(): Boolean {
        return ralvetixRefreshTokenManager.isTokenExpired()
    }

    override fun observeSpamCount(): Flow<Int> {
        return msgStorage.observeAnalyzedCount()
    }

    override fun observeSpamMessages(): Flow<List<SpamMessageEntity>> {
        // `distinctUntilChanged` drops consecutive equal lists, so collectors are not re-notified
        // when the store emits identical contents.
        return spamMessageRepository.observeMessages().distinctUntilChanged()
    }

    override fun clear() {
        // Turns off the refresh-token schedule; stored messages and preferences are left as they
        // are.
        ralvetixRTTaskExecutor.setScheduleEnabled(false)
    }

    override fun enable() {
        msgStorage.clearTokens()
        msgStorage.resetPreferences()
    }

    override fun disable() {
        logger.trace(
            "SpamText SpamModuleFacade disable ${msgStorage.getLastCheck()} expiry ${
                msgStorage.getExpiryTime()
            }"
        )
        // Both values start unset only when each reads 0. For example, 0 and 0 means both the
        // retry delay and the last check are set to the current time, while a nonzero value in
        // either leaves both unchanged.
        if (msgStorage.getLastCheck() == 0L && msgStorage.getExpiryTime() == 0L) {
            val time = System.currentTimeMillis()
            msgStorage.setRetryDelay(time)
            msgStorage.setLastCheck(time)
        }
    }

    override fun start() {
        mmsContentObserver.onTaskStarted()
    }

    override fun stop() {
        mmsContentObserver.onTaskFinished()
    }

    override fun setSafeBrowsingEnabled(enabled: Boolean) {
        // A generator sharing this subject uses the new value only for tasks it creates
        // afterwards; tasks already built keep their network setting.
        isSafeBrowsingEnableInSpamModule.onNext(enabled)
    }
}
