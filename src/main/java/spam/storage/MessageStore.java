/*
 * Storage contract for spam messages: insert, delete by unique id, and observe the message list.
 */
package spam.storage;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MessageStore {

    void insert(SpamMessageEntity message);

    void deleteByUniqueId(String messageId);

    Flow<List<SpamMessageEntity>> observeMessages();
}
