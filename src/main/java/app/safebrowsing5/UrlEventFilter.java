package app.safebrowsing5;

import com.peltara.net.UrlEvent;

/**
 * Predicate contract that reports whether a given UrlEvent matches.
 */
public interface UrlEventFilter {
    boolean matches(UrlEvent urlEvent);
}
