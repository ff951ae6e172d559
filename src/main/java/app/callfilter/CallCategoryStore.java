/*
 * Holds a status and a set of call categories through paired setters and getters; only the getters
 * declare checked failures, so reads can fail while writes cannot.
 */
package app.callfilter;

import com.quavidex.client.companion.data.CallCategory;
import com.quavidex.client.companion.data.Status;
import com.quavidex.client.companion.exception.HiyaException;

import java.io.IOException;
import java.util.Set;

public interface CallCategoryStore {
    void setStatus(Status status);

    Status getStatus2() throws HiyaException, IOException;

    void setCategories(Set<CallCategory> categories);

    Set<CallCategory> getCategories() throws HiyaException, IOException;
}
