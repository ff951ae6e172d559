/*
 * Holder for a list of history entries. The public field stays null until assigned.
 */
package billing2;

import java.util.ArrayList;

public final class BillingHistoryResponse {
    public ArrayList<BillingHistoryEntry> records;
}
