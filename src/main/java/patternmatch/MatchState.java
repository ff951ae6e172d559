package patternmatch;

import crypto.MatchStatus;

/**
 * Managed by the StreamMatcher for tracking the state of a match for a particular pattern. */
public final class MatchState {
    public final Pattern2 pattern;

    public final byte[] data;

    public MatchStatus state;
    public int position;

    /**
     * Set to the length of the pattern.
     */
    public int limit;
    /**
     * The index at which the pattern matched, or -1.
     */
    public int matchIndex;

    /**
     * startIndex indexes the back array, and a negative value starts inside the front array.
     * matchIndex stays -1 until the bytes are verified.
     */
    public MatchState(Pattern2 pattern, int startIndex) {
        this.pattern = pattern;
        data = pattern.bytes;
        position = startIndex;
        limit = data.length;
        state = MatchStatus.START;
        matchIndex = -1;
    }
}
