package spam.storage;

import vt0.z0_2;

/**
 * Data access for stored spam messages, keyed by numeric id or unique id.
 */
public interface MessageDao {

    void insert(SpamMessageEntity message);

    int deleteById(long id);

    z0_2 findById(long id);

    int deleteByUniqueId(String uniqueId);
}
