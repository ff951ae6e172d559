/*
 * Lists the contacts sync statuses that can be shown, each tied to an Android string resource id
 * for its label. getStatusText returns that id, not text, so callers resolve it through resources.
 */
package app.contacts.ui;

import com.att.mobilesecurity.R;

import kotlin.enums.EnumEntries;


public enum ContactsSyncStatus {
    ACTIVE(R.string.my_contacts_state_on),
    INACTIVE(R.string.my_contacts_state_off),
    UPLOADING(R.string.my_contacts_state_uploading);

    private static final EnumEntries<ContactsSyncStatus> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int statusText;

    private ContactsSyncStatus(int statusText) {
        this.statusText = statusText;
    }

    public static EnumEntries<ContactsSyncStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getStatusText() {
        return this.statusText;
    }
}
