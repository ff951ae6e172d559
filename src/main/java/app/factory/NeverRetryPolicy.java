/*
 * Availability whose isAvailable returns false in every case.
 */
package app.factory;

import com.peltara.restclient.Availability;

public final class NeverRetryPolicy implements Availability {
    @Override
    public boolean isAvailable() {
        return false;
    }
}
