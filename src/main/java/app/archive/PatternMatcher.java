/*
 * Finds the first position in a byte range where any of a set of byte patterns starts. The
 * constructor builds a PatternTable and a RollingHash whose window is the shortest pattern length.
 * search hashes the first window, then rolls the hash one byte at a time. At each step it looks up
 * candidate patterns by hash and confirms each candidate byte by byte with findMatch.
 */
package app.archive;

import java.util.ArrayList;

import stream.matcher.PatternTable;
import stream.matcher.Pattern2;

/** Takes a table of patterns, and searches a buffer for any occurrence of those patterns. */
public final class PatternMatcher {
    public final PatternTable patterns;
    public final RollingHash rollingHash;
    public PatternMatcher(ArrayList<byte[]> b) {
        patterns = new PatternTable();
        patterns.build(b, null);
        // RollingHash rejects windows over 31, so every pattern set must have a shortest length of
        // 31 or less.
        rollingHash = new RollingHash(patterns.minLength);
    }
    public static final class PatternMatch {
        public final Pattern2 pattern;
        public final int offset;
        public PatternMatch(Pattern2 p, int offset) {
            this.pattern = p;
            this.offset = offset;
        }
    }
    /**
     * Returns the first candidate that fits between offset and the buffer end and matches byte for
     * byte, compared from its last byte backwards. A pattern may run past the searched len, up to
     * the end of b.
     */
    public static Pattern2 findMatch(ArrayList pats, byte[] b, int offset) {
        if (pats == null || pats.isEmpty()) return null;
        for (Pattern2 p : (ArrayList<Pattern2>) pats) {
            if (p.bytes.length <= b.length - offset) {
                boolean match = true;
                for (int j = p.bytes.length - 1; match && j > -1; j--) {
                    match = b[offset+j] == p.bytes[j];
                }
                if (match) {
                    return p;
                }
            }

        }
        return null;
    }
    public PatternMatch search(final int offset, final int len, final byte[] b) {
        // sanity check
        if (offset + len > b.length) {
            throw new IllegalArgumentException("len must not exceed length of buffer");
        }

        // early reject if we don't have enough bytes
        if (len < patterns.minLength) return null;

        // hash & scan
        rollingHash.update(offset, b);
        // Candidates are only hash matches; findMatch still compares bytes, so collisions do not
        // produce false hits.
        ArrayList pats = patterns.lookup(rollingHash.hash);
        Pattern2 p = findMatch(pats, b, offset);
        if (null != p) {
            return new PatternMatch(p, offset);
        } else {
            // With minLength 4 and offset 0, the first window covers bytes 0 to 3; i = 4 removes
            // b[0] and adds b[4], then checks start 1.
            for (int i = offset + patterns.minLength; i < offset + len; ++i) {
                int o = i - patterns.minLength;
                pats = patterns.lookup(rollingHash.roll(b[o], b[i]));
                p = findMatch(pats, b, o+1);
                if (null != p) {
                    return new PatternMatch(p, o + 1);
                }
            }
        }
        // no match
        return null;
    }
}
