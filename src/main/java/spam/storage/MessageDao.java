/*
 * Data access contract for spam messages: insert, delete by id or unique id, and observe by id.
 */
package spam.storage;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MessageDao {

    void insert(SpamMessageEntity message);

    int deleteById(long id);

    Flow<List<SpamMessageEntity>> findById(long id);

    int deleteByUniqueId(String uniqueId);
}
