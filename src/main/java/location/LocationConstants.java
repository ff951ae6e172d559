/*
 * One shared duration: five minutes in milliseconds (300000), computed with TimeUnit.
 */
package location;

import java.util.concurrent.TimeUnit;

public final class LocationConstants {

    public static final long FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5);

}
