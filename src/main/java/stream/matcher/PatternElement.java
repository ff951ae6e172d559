package stream.matcher;

import java.util.Optional;

/**
 * One element of a pattern's slot, as the pattern table file stores it: its type and payload,
 * and (from format 104) the begin and end offsets and the route flag.
 */
public final class PatternElement {
    public final int type;
    public final long payload;
    public final Optional begin;
    public final Optional end;
    public final boolean route;
    public final boolean active;

    public PatternElement(int type, long payload, Optional begin, Optional end, boolean route, boolean active) {
        this.type = type;
        this.payload = payload;
        this.begin = begin;
        this.end = end;
        this.route = route;
        this.active = active;
    }
}
