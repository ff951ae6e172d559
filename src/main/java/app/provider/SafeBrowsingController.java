/*
 * Contract for starting and stopping a component, setting its user id, enabling, disabling and
 * clearing it, and observing SpamMessageEntity lists and a count as coroutine Flows.
 */
package app.provider;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import spam.storage.SpamMessageEntity;

public interface SafeBrowsingController {
    void start();

    void stop();

    void setUserId(String userId);

    Flow<List<SpamMessageEntity>> observeSpamMessages();

    void clear();

    Flow<Integer> observeSpamCount();

    boolean isEnabled();

    void enable();

    void disable();

    void setSafeBrowsingEnabled(boolean enabled);
}
