/*
 * Exposes one Date; both descending comparators cast their arguments to this type and read it.
 */
package app.calllog5;

import java.util.Date;

public interface Timestamped extends Marker {
    Date getDate();
}
