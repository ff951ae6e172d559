package app.elrelor;

import app.spamfilter.MessageData;

import kotlinx.coroutines.flow.Flow;

public interface StoreProvider {
    Flow<AccessTokenResult> fetchAccessToken();

    Flow<RefreshTokenResult> fetchRefreshToken();

    /**
     * The verdict is fetched per message, unlike the two token calls above.
     */
    Flow<FilterResult> messageFilterMessage(MessageData messageData);
}
