package standin.push

import android.content.Context
import app.push.token.PushToken
import app.push.token.PushTokenRefresher
import java.util.UUID
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Stand-in for the push service's registration (Firebase Cloud Messaging, which can't be had
 * here): the device's FCM registration id is made on this device when first asked for and kept in
 * the "push_token" preferences; refresh replaces it. observeToken gives the current token and each
 * new one.
 */
class LocalPushTokens(context: Context) : PushTokenRefresher {
    private val preferences = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)
    private val tokens = BehaviorSubject.create<PushToken>()

    @Synchronized
    override fun getToken(): PushToken {
        val id = preferences.getString(REGISTRATION_ID, null) ?: return newToken()
        return PushToken(id, TYPE)
    }

    override fun observeToken(): Observable<PushToken> = Observable.defer { tokens.startWith(token) }.distinctUntilChanged()

    @Synchronized
    override fun refresh() {
        newToken()
    }

    private fun newToken(): PushToken {
        val token = PushToken(UUID.randomUUID().toString(), TYPE)
        preferences.edit().putString(REGISTRATION_ID, token.registrationId).apply()
        tokens.onNext(token)
        return token
    }

    private companion object {
        const val REGISTRATION_ID = "registration_id"
        const val TYPE = "FCM"
    }
}
