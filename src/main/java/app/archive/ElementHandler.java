package app.archive;

import stream.matcher.Pattern2;

/** Told of each pattern that a matcher finds, with the position where it was found. */
public interface ElementHandler {
    void handle(Pattern2 pattern, int position);
}
