/*
 * Spam text list item that also carries a Date.
 */
package melvario;

import java.util.Date;

public interface DatedItem extends SpamTextListItem {
    Date getDate();
}
