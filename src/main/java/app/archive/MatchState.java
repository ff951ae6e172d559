package app.archive;

/**
 * Where a stream matcher, or one pattern's match, stands: not begun, matching, waiting for more
 * input, or done.
 */
public enum MatchState {
    START,
    MATCHING,
    NEEDS_INPUT,
    FINAL
}
