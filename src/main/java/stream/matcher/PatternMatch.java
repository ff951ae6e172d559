/*
 * Tracks one candidate occurrence of a pattern that was found by hash at a buffer position. It
 * starts in START with matchStart -1, and StreamMatcher.feed later confirms or rejects it, or
 * defers it while bytes are still missing.
 */
package stream.matcher;

import app.archive.MatchState;

public final class PatternMatch {
    public final Pattern2 pattern;
    public final byte[] bytes;
    public int position;
    public MatchState state;
    public int matchStart;
    public final int length;

    public PatternMatch(Pattern2 pattern, int position) {
        this.pattern = pattern;
        this.bytes = pattern.bytes;
        this.position = position;
        int len = this.bytes.length;
        this.length = len;
        this.state = MatchState.START;
        this.matchStart = -1;
    }
}
