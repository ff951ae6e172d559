/*
 * Declares a store of phone numbers with labels. Its changing calls return nothing and declare no
 * checked exceptions, while its two reads return raw ArrayLists and may throw HiyaException or
 * IOException.
 */
package app.callfilter;

import com.quavidex.client.companion.data.PhoneNumber;
import com.quavidex.client.companion.exception.HiyaException;

import java.io.IOException;
import java.util.ArrayList;

public interface PhoneNumberStore {
    void addNumber(PhoneNumber number);

    void setLabel(PhoneNumber number, String label);

    /**
     * Takes the number off the block list.
     */
    void removeNumber(PhoneNumber number);

    ArrayList getNumbers() throws HiyaException, IOException;

    ArrayList getHistory() throws HiyaException, IOException;

    void clearAll();
}
