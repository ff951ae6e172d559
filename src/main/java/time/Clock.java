package time;

/**
 * Module instance that AttOneAppApplication.createComponent() hands to AppComponent2; it carries no
 * state of its own and tells the time of the system clock.
 */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
