package app.callfilter;

public interface ItemsProvider {
    /**
     * A single event stream. Each implementation decides which objects it emits.
     */
    ip0.l_2<Object> getEvents();
}
